/*
 * Carries one long uid under tag 0. The second constructor sets it directly, and the first leaves
 * it at 0.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetWatchGameActivityReq extends JceStruct {
    public long uiUid = 0;

    public GetWatchGameActivityReq() {
    }

    public GetWatchGameActivityReq(long uiUid) {
        this.uiUid = uiUid;
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uiUid, 0);
    }

    @Override
    public void readFrom(d _is) {
        this.uiUid = _is.a(this.uiUid, 0, false);
    }
}
