// Stand-in for the audio SDK's native pitch shifter (the maker's SDK, not served): the audio
// passes through unchanged.
package com.tencent.karaoke.audiobasesdk.audiofx;

public class PitchShift {
    public int init(int sampleRate, int channels) {
        return 0;
    }

    public void setPitchShift(int shift) {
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
