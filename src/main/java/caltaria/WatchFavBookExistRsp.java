/*
 * Wraps one byte array at tag 0, which writeTo skips when it is null. readFrom passes the shared
 * one-byte cache_vecRes to the reader and casts the result back to byte[].
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchFavBookExistRsp extends JceStruct {
    public byte[] vecRes = null;
    static byte[] cache_vecRes = new byte[]{(byte) 0};

    public WatchFavBookExistRsp() {
    }

    public void writeTo(e jceOutputStream) {
        if (this.vecRes != null) {
            jceOutputStream.a(this.vecRes, 0);
        }

    }

    public void readFrom(d jceInputStream) {
        this.vecRes = (byte[]) jceInputStream.a(cache_vecRes, 0, false);
    }

}
