/*
 * Callbacks the playback thread sends for progress, completion and teardown; onStopped comes
 * before onStop.
 */
package com.lordaren.karaokewatch.module.play.player;

public interface PlaybackListener {
    void onComplete();

    void onSeek(int position);

    void onProgressUpdate(int progressInMs, int durationInMs);

    void onStopped(long position);

    void onStop();
}
