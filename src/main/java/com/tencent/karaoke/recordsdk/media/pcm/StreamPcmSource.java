package com.tencent.karaoke.recordsdk.media.pcm;

/**
 * 流式PCM数据源
 */
public abstract class StreamPcmSource extends PcmSource {
}
