/*
 * Holds an int record type under tag 0 and a long rank under tag 1. Both are primitives, so
 * writeTo always passes the two of them.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LimitTimeRecordInfo extends JceStruct {
    public int iRecordType = 0;
    public long uRank = 0;

    public LimitTimeRecordInfo() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iRecordType, 0);
        _os.a(this.uRank, 1);
    }

    @Override
    public void readFrom(d _is) {
        this.iRecordType = _is.a(this.iRecordType, 0, false);
        this.uRank = _is.a(this.uRank, 1, false);
    }
}
