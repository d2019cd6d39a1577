// Stand-in for the audio SDK's AAC encoder base: PCM in, encoded frames out to a listener.
package com.tencent.karaoke.encodesdk;

public abstract class AbstractAacEncoder {

    public interface OnAacDataRecListener {
        int onAacDataRecv(byte[] data, int size);
    }

    protected OnAacDataRecListener listener;

    public abstract int init(int channels, int sampleRate, int bitrate, int frameSize);

    public void setOnAacDataRecvListener(OnAacDataRecListener listener) {
        this.listener = listener;
    }

    public abstract int aacEncode(byte[] pcm, int len);

    public abstract void release();
}
