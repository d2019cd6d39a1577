/*
 * Sends iRefresh, iOffset and iNum as ints under tags 0, 1 and 2. readFrom passes each field's
 * current value into the call whose result replaces it. All three fields are always written,
 * because none of them can be null.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LimitTimeTotalRankReq extends JceStruct {
    public int iRefresh = 0;
    public int iOffset = 0;
    public int iNum = 0;

    public LimitTimeTotalRankReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iRefresh, 0);
        _os.a(this.iOffset, 1);
        _os.a(this.iNum, 2);
    }

    @Override
    public void readFrom(d _is) {
        this.iRefresh = _is.a(this.iRefresh, 0, false);
        this.iOffset = _is.a(this.iOffset, 1, false);
        this.iNum = _is.a(this.iNum, 2, false);
    }
}
