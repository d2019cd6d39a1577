package com.tencent.karaoke.recordsdk.media.pcm;

/**
 * PCM数据源
 * 分为两种类型，一种是流式数据，数据长度是不定的，
 * 一种是长度固定的数据
 */
public abstract class PcmSource {
    /**
     * 获取数据长度
     *
     * @return 数据大小
     */
    abstract public int getLength();
}
