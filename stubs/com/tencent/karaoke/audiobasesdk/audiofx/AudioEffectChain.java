// Stand-in for the audio SDK's native effect chain (reverb, voice shift; the maker's SDK, not
// served): the voice passes through unchanged.
package com.tencent.karaoke.audiobasesdk.audiofx;

public class AudioEffectChain {
    public int init(int sampleRate, int channels, Object unused) {
        return 0;
    }

    public void setReverbEnabled(boolean enabled) {
    }

    public void setReverbId(int id) {
    }

    public void setVoiceShiftKeyShift(int shift) {
    }

    public int process(byte[] in, int length, byte[] out, int capacity) {
        int n = Math.max(0, Math.min(length, Math.min(capacity, out.length)));
        if (in != out) {
            System.arraycopy(in, 0, out, 0, n);
        }
        return n;
    }

    public void release() {
    }
}
