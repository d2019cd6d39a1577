// Stand-in for the record SDK's PCM processing thread base: three PCM buffers and the get/process/output steps that subclasses implement.
package com.tencent.karaoke.recordsdk.media.pcm;

public abstract class PcmProcessThread extends Thread {
    protected final int BUF_SIZE;
    protected PcmBuffer leftBuffer;
    protected PcmBuffer rightBuffer;
    protected PcmBuffer mixBuffer;

    public PcmProcessThread(String name, int bufSize) {
        super(name);
        BUF_SIZE = bufSize;
        leftBuffer = new PcmBuffer(bufSize);
        rightBuffer = new PcmBuffer(bufSize);
        mixBuffer = new PcmBuffer(bufSize);
    }

    protected abstract int initResource();

    protected abstract int getAudioData();

    protected abstract int processAudioData();

    protected abstract int outputAudioData();

    protected abstract int releaseResource();

    protected abstract boolean isEnd();

    @Override
    public void run() {
        if (initResource() < 0) {
            return;
        }
        while (!isEnd()) {
            if (getAudioData() < 0 || processAudioData() < 0 || outputAudioData() < 0) {
                break;
            }
        }
        releaseResource();
    }
}
