package com.lordaren.karaokewatch.module.play.player.interceptor;

import com.lordaren.karaokewatch.module.score.AudioConfig;

/**
 * Receives the decoded PCM a player plays: its format, each buffer, seeks (as byte positions) and
 * the end.
 */
public interface PcmListener {
    void onAudioConfig(AudioConfig config);

    void onPcm(byte[] data, int length);

    void onSeek(int oldBytePosition, int newBytePosition);

    void onRelease(boolean completed, boolean error);
}
