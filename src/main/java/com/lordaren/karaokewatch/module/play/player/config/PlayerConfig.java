package com.lordaren.karaokewatch.module.play.player.config;

/**
 * Device latencies in ms: of the audio output (subtracted from the track position) and of the
 * recording (between playback and the mic). None is measured on this device, so both are 0.
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private int latency;
    private int recordLatency;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public int getLatency() {
        return latency;
    }

    public int getRecordLatency() {
        return recordLatency;
    }
}
