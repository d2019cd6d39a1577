/*
 * Holds two long values, uFromMask at tag 0 and uMaxnum at tag 1. writeTo and readFrom use the
 * same tags, and the second constructor fills both fields.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetShareDescReq extends JceStruct {
    public long uFromMask = 0L;
    public long uMaxnum = 0L;

    public GetShareDescReq() {
    }

    public GetShareDescReq(long uFromMask, long uMaxnum) {
        this.uFromMask = uFromMask;
        this.uMaxnum = uMaxnum;
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uFromMask, 0);
        jceOutputStream.a(this.uMaxnum, 1);
    }

    public void readFrom(d jceInputStream) {
        this.uFromMask = jceInputStream.a(this.uFromMask, 0, false);
        this.uMaxnum = jceInputStream.a(this.uMaxnum, 1, false);
    }
}
