/*
 * Declares an empty final class with no fields or methods.
 */
package com.lordaren.karaokewatch.module.play.ui;

public final class PlayStateSwitchMap {
}
