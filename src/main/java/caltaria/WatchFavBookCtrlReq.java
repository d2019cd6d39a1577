/*
 * Holds strMid at tag 0 and two ints, iCtrlType at tag 1 and iSource at tag 2. Only strMid can be
 * skipped on write, when it is null, and readFrom reads all three tags back.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchFavBookCtrlReq extends JceStruct {
    public String strMid = "";
    public int iCtrlType = 0;
    public int iSource = 0;

    public void writeTo(e jceOutputStream) {
        if (this.strMid != null) {
            jceOutputStream.a(this.strMid, 0);
        }

        jceOutputStream.a(this.iCtrlType, 1);
        jceOutputStream.a(this.iSource, 2);
    }

    public void readFrom(d jceInputStream) {
        this.strMid = jceInputStream.a(0, false);
        this.iCtrlType = jceInputStream.a(this.iCtrlType, 1, false);
        this.iSource = jceInputStream.a(this.iSource, 2, false);
    }

}
