// Stand-in for the base SDK's cipher: TEA (32 cycles) over 8-byte blocks, the last block zero-padded.
package com.tencent.base.crypto;

import java.nio.ByteBuffer;

public class Crypto {
    public static byte[] encrypt(byte[] src, byte[] key) {
        if (src == null || key == null || key.length < 16) {
            return null;
        }
        ByteBuffer k = ByteBuffer.wrap(key);
        int k0 = k.getInt(), k1 = k.getInt(), k2 = k.getInt(), k3 = k.getInt();
        ByteBuffer in = ByteBuffer.wrap(java.util.Arrays.copyOf(src, (src.length + 7) / 8 * 8));
        ByteBuffer out = ByteBuffer.allocate(in.capacity());
        while (in.hasRemaining()) {
            int v0 = in.getInt(), v1 = in.getInt(), sum = 0;
            for (int i = 0; i < 32; i++) {
                sum += 0x9E3779B9;
                v0 += ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
                v1 += ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
            }
            out.putInt(v0).putInt(v1);
        }
        return out.array();
    }
}
