// Stand-in for the native FDK AAC encoder (no AAC encoder runs on a JVM): hands the PCM on unencoded, for Mp4Wrapper to store as WAV.
package com.tencent.karaoke.encodesdk;

public class FdkAacEncoder extends AbstractAacEncoder {
    private boolean ready;

    @Override
    public int init(int channels, int sampleRate, int bitrate, int frameSize) {
        if (channels <= 0 || sampleRate <= 0) {
            return -1;
        }
        ready = true;
        return 0;
    }

    @Override
    public int aacEncode(byte[] pcm, int len) {
        if (!ready) {
            return -1;
        }
        if (listener != null && len > 0) {
            int ret = listener.onAacDataRecv(pcm, len);
            if (ret < 0) {
                return ret;
            }
        }
        return len;
    }

    @Override
    public void release() {
        ready = false;
    }
}
