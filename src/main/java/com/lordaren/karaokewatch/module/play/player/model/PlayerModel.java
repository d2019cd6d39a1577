package com.lordaren.karaokewatch.module.play.player.model;

/**
 * What a prepared player knows of its media: the duration in ms.
 */
public class PlayerModel {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
