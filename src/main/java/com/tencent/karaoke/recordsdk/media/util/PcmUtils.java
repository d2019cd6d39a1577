/*
 * Converts milliseconds to a PCM byte count; 1000 ms at the defaults gives 44100 * 2 * 2 = 176400
 * bytes.
 */
package com.tencent.karaoke.recordsdk.media.util;

/**
 * PCM类的一些算法
 */
public class PcmUtils {

    /**
     * 毫秒数转换为字节数，默认44100采样率、双声道、每个采样2字节
     */
    public static int msToBytes(int ms) {
        return msToBytes(ms, 44100, 2, 2);
    }

    public static int msToBytes(int ms, int sampleRate, int channels, int bytesPerSample) {
        return (int) (sampleRate * (ms / 1000.0f)) * channels * bytesPerSample;
    }
}
