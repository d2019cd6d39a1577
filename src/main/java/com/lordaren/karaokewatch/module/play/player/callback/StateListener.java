package com.lordaren.karaokewatch.module.play.player.callback;

/**
 * Told the codes a player output reports.
 */
public interface StateListener {
    void onPosition(int code);
}
