package com.lordaren.karaokewatch.module.play.player.model;

/**
 * A recording event for the play page: type 1 recording started, 2 prelude can be skipped (extra
 * is the time in ms to skip to), 3 start singing; 0 is no event.
 */
public class PlayerEvent {
    public int type;
    public long extra;

    public PlayerEvent() {
    }

    public PlayerEvent(int type) {
        this.type = type;
    }
}
