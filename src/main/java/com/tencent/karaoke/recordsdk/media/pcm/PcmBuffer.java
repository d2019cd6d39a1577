/*
 * Fixed-size PCM byte array with a position field and format fields defaulting to 44100 Hz, two
 * channels, two bytes per sample.
 */
package com.tencent.karaoke.recordsdk.media.pcm;

/**
 * PCM数据容器，附带采样率、声道数和每个采样的字节数
 */
public class PcmBuffer {

    public byte[] data;
    public int position;

    public int sampleRate = 44100;
    public int channels = 2;
    public int bytesPerSample = 2;

    public PcmBuffer(int bufferSize) {
        data = new byte[bufferSize];
    }
}
