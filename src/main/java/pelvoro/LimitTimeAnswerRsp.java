/*
 * Returns one nested LimitTimeRecordInfo under tag 0. When stRecord is null, writeTo passes
 * nothing at all.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LimitTimeAnswerRsp extends JceStruct {
    /**
     * This static instance is shared by every response. readFrom passes it as the first argument
     * when it fills stRecord.
     */
    static LimitTimeRecordInfo cache_stRecord = new LimitTimeRecordInfo();
    public LimitTimeRecordInfo stRecord = null;

    public LimitTimeAnswerRsp() {
    }

    @Override
    public void writeTo(e _os) {
        LimitTimeRecordInfo limitTimeRecordInfo = this.stRecord;
        if (limitTimeRecordInfo != null) {
            _os.a(limitTimeRecordInfo, 0);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.stRecord = (LimitTimeRecordInfo) _is.a(cache_stRecord, 0, false);
    }
}
