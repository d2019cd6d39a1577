/*
 * Carries a long uid, two ints and a segment string under tags 0 to 3. readFrom reads them back in
 * the same order and with the same numbers.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetBackupQuestionReq extends JceStruct {
    public long uiUid = 0;
    public int iDBid = 0;
    public int iChapter = 0;
    public String strSegmentMid = "";

    public GetBackupQuestionReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uiUid, 0);
        _os.a(this.iDBid, 1);
        _os.a(this.iChapter, 2);
        // When strSegmentMid is null, nothing is passed under tag 3. The three numeric fields are
        // always written.
        String str = this.strSegmentMid;
        if (str != null) {
            _os.a(str, 3);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.uiUid = _is.a(this.uiUid, 0, false);
        this.iDBid = _is.a(this.iDBid, 1, false);
        this.iChapter = _is.a(this.iChapter, 2, false);
        this.strSegmentMid = _is.a(3, false);
    }
}
