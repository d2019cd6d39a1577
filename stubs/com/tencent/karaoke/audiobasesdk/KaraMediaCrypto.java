// Stand-in for the audio SDK's native media cipher (the maker's SDK, not served): the backend stand-in
// serves plain files, so decryption leaves the data as it is and returns its size.
package com.tencent.karaoke.audiobasesdk;

public class KaraMediaCrypto {
    public int java_init() {
        return 0;
    }

    public int decrypt(int offset, byte[] buffer, int size) {
        return size;
    }

    public void java_release() {
    }
}
