/*
 * Holds audio format values; AudioScorer.init reads only sampleRate, cast to int, and channels.
 */
package com.lordaren.karaokewatch.module.score;

/**
 * 音频配置
 */
public class AudioConfig {
    /**
     * 采样率：1s中采集的次数
     */
    public long sampleRate;
    /**
     * 频道数
     */
    public int channels;

    /**
     * 音频时长
     */
    public long duration;

    /**
     * 音频比特率
     */
    public int bitRate;

    @Override
    public String toString() {
        // With default values, output reads e.g. "[AudioConfig]:{sampleRate = 44100,channels =
        // 2,duration = 0, bitRate = 0}".
        return "[AudioConfig]:{sampleRate = " + sampleRate
                + ",channels = " + channels
                + ",duration = " + duration
                + ", bitRate = " + bitRate
                + "}";
    }

}
