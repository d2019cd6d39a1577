/*
 * Declares an empty final class with no fields or methods.
 */
package com.lordaren.karaokewatch.module.play.player.resource;

public final class PlayModeSwitchMap {
}
