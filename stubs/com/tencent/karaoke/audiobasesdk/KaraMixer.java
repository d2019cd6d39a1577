// Stand-in for the audio SDK's native mixer (the maker's SDK, not served): mixes two 16-bit PCM
// streams sample by sample with the configured volumes (rightDelay is not applied).
package com.tencent.karaoke.audiobasesdk;

public class KaraMixer {
    private MixConfig config = new MixConfig();

    public int init(MixConfig config) {
        if (config != null) {
            this.config = config;
        }
        return 0;
    }

    /** Mixes left and right into out; returns the bytes written. */
    public int mix(byte[] left, int leftLength, byte[] right, int rightLength, byte[] out, int outCapacity, MixConfig config) {
        MixConfig c = config != null ? config : this.config;
        int length = Math.min(Math.max(leftLength, rightLength), Math.min(outCapacity, out.length)) & ~1;
        for (int i = 0; i < length; i += 2) {
            int l = i + 1 < leftLength ? (short) ((left[i] & 0xff) | left[i + 1] << 8) : 0;
            int r = i + 1 < rightLength ? (short) ((right[i] & 0xff) | right[i + 1] << 8) : 0;
            int v = Math.round(l * c.leftVolum + r * c.rightVolum);
            v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        return Math.max(length, 0);
    }

    public void reset() {
    }

    public void destory() {
    }
}
