/*
 * Holds three long values, uUid, uIndex and uLimit, at tags 0 to 2. All three are written on every
 * call, and readFrom passes each current value with its tag.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchFavBookGetReq extends JceStruct {
    public long uUid = 0L;
    public long uIndex = 0L;
    public long uLimit = 0L;

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uUid, 0);
        jceOutputStream.a(this.uIndex, 1);
        jceOutputStream.a(this.uLimit, 2);
    }

    public void readFrom(d jceInputStream) {
        this.uUid = jceInputStream.a(this.uUid, 0, false);
        this.uIndex = jceInputStream.a(this.uIndex, 1, false);
        this.uLimit = jceInputStream.a(this.uLimit, 2, false);
    }
}
