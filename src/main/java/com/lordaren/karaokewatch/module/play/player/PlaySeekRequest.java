/*
 * Immutable seek target in milliseconds; KaraPlaybackPlayer applies only the newest queued request
 * and converts it to a byte offset.
 */
package com.lordaren.karaokewatch.module.play.player;

public class PlaySeekRequest {
    public final int seekPosition;

    public PlaySeekRequest(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    @Override
    public String toString() {
        return "PlaySeekRequest[seekPosition: " + this.seekPosition + "]";
    }
}
