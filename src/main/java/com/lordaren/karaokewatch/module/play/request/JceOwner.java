/*
 * Marker type; JceRequest.register only logs a message when an owner lacks it.
 */
package com.lordaren.karaokewatch.module.play.request;

public interface JceOwner {
}
