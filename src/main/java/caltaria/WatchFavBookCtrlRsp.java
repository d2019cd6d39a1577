/*
 * Holds uTotal at tag 0 and iCtrlType at tag 1, both written on every call. The one-argument
 * constructor leaves iCtrlType at 0, and the two-argument one sets both fields.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchFavBookCtrlRsp extends JceStruct {
    /**
     * Declares the Java serialization version as 0.
     */
    private static final long serialVersionUID = 0L;
    public long uTotal = 0L;
    public int iCtrlType = 0;

    public WatchFavBookCtrlRsp() {
    }

    public WatchFavBookCtrlRsp(long uTotal) {
        this.uTotal = uTotal;
    }

    public WatchFavBookCtrlRsp(long uTotal, int iCtrlType) {
        this.uTotal = uTotal;
        this.iCtrlType = iCtrlType;
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uTotal, 0);
        jceOutputStream.a(this.iCtrlType, 1);
    }

    public void readFrom(d jceInputStream) {
        this.uTotal = jceInputStream.a(this.uTotal, 0, false);
        this.iCtrlType = jceInputStream.a(this.iCtrlType, 1, false);
    }
}
