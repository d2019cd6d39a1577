/*
 * Sends a long key under tag 0 and two ints, iOffset and iNum, under tags 1 and 2. All three are
 * primitives, so writeTo always passes every one of them.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LimitTimePlayGetChapterReq extends JceStruct {
    public long llKey = 0;
    public int iOffset = 0;
    public int iNum = 0;

    public LimitTimePlayGetChapterReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.llKey, 0);
        _os.a(this.iOffset, 1);
        _os.a(this.iNum, 2);
    }

    @Override
    public void readFrom(d _is) {
        this.llKey = _is.a(this.llKey, 0, false);
        this.iOffset = _is.a(this.iOffset, 1, false);
        this.iNum = _is.a(this.iNum, 2, false);
    }
}
