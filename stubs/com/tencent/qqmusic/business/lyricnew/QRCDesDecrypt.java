// Stand-in for the music SDK's native lyric-file cipher (the maker's, not served; its key is not in
// the tree): the data is left as it is, so plain hex+zlib lyrics decode and encrypted ones do not.
package com.tencent.qqmusic.business.lyricnew;

public class QRCDesDecrypt {
    private static final QRCDesDecrypt INSTANCE = new QRCDesDecrypt();

    public static QRCDesDecrypt get() {
        return INSTANCE;
    }

    public void decrypt(byte[] data, int length) {
    }
}
