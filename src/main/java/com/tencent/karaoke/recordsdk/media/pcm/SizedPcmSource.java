/*
 * Fixed-length PCM source whose getLength returns the protected length field.
 */
package com.tencent.karaoke.recordsdk.media.pcm;

/**
 * 定长的PCM数据
 */
public abstract class SizedPcmSource extends PcmSource {
    protected int length;

    @Override
    public int getLength() {
        return length;
    }
}
