/*
 * Holds strMid at tag 0, skipped on write when null, and iCtrlType at tag 1, written on every
 * call; readFrom reads both tags back.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchFavCtrlReq extends JceStruct {
    public String strMid = "";
    public int iCtrlType = 0;

    public void writeTo(e jceOutputStream) {
        if (this.strMid != null) {
            jceOutputStream.a(this.strMid, 0);
        }

        jceOutputStream.a(this.iCtrlType, 1);
    }

    public void readFrom(d jceInputStream) {
        this.strMid = jceInputStream.a(0, false);
        this.iCtrlType = jceInputStream.a(this.iCtrlType, 1, false);
    }

}
