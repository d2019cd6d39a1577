/*
 * Carries two long values, uMaxnum at tag 0 and uMask at tag 1, which are written and read back in
 * that tag order; the two-argument constructor sets both at once.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetRecommSearchSongReq extends JceStruct {
    public long uMaxnum = 0L;
    public long uMask = 0L;

    public GetRecommSearchSongReq() {
    }

    public GetRecommSearchSongReq(long uMaxnum, long uMask) {
        this.uMaxnum = uMaxnum;
        this.uMask = uMask;
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uMaxnum, 0);
        jceOutputStream.a(this.uMask, 1);
    }

    public void readFrom(d jceInputStream) {
        this.uMaxnum = jceInputStream.a(this.uMaxnum, 0, false);
        this.uMask = jceInputStream.a(this.uMask, 1, false);
    }
}
