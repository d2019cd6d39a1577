/*
 * Holds a long uid under tag 0, a nickname under tag 1, a long rank under tag 3 and a long score
 * under tag 4. Tag 2 is unused. writeTo and readFrom must keep this numbering matched.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RankInfo extends JceStruct {
    public long uUid = 0;
    public String strNickName = "";
    public long uRank = 0;
    public long score = 0;

    public RankInfo() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uUid, 0);
        // A null nickname sends nothing under tag 1, while uUid, uRank and score are always
        // passed.
        String str = this.strNickName;
        if (str != null) {
            _os.a(str, 1);
        }
        _os.a(this.uRank, 3);
        _os.a(this.score, 4);
    }

    @Override
    public void readFrom(d _is) {
        this.uUid = _is.a(this.uUid, 0, false);
        this.strNickName = _is.a(1, false);
        this.uRank = _is.a(this.uRank, 3, false);
        this.score = _is.a(this.score, 4, false);
    }
}
