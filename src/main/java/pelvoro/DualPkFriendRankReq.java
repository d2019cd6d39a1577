/*
 * Holds an offset and a count, exchanged under tags 1 and 2. No tag 0 is used, so writeTo and
 * readFrom must keep this same numbering.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class DualPkFriendRankReq extends JceStruct {
    public int iOffset = 0;
    public int iNum = 0;

    public DualPkFriendRankReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iOffset, 1);
        _os.a(this.iNum, 2);
    }

    @Override
    public void readFrom(d _is) {
        this.iOffset = _is.a(this.iOffset, 1, false);
        this.iNum = _is.a(this.iNum, 2, false);
    }
}
