package com.lordaren.karaokewatch.module.play.player.model;

/**
 * A playback position in ms and whether playback is paused there.
 */
public class PlayerStatus {
    public final int position;
    public final boolean paused;

    public PlayerStatus(int position, boolean paused) {
        this.position = position;
        this.paused = paused;
    }

    @Override
    public String toString() {
        return "PlayerStatus{position=" + position + ", paused=" + paused + "}";
    }
}
