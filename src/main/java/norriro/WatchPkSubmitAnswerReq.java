/*
 * Serialises a match id, two long counters and a boolean at tags 0 to 3; writeTo writes all four
 * with no null check, and readFrom passes true for tags 0 to 2 but false for tag 3.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkSubmitAnswerReq extends JceStruct
{
    public String strMatchId = "";
    public long curIndex = 0L;
    public long curGainScore = 0L;
    public boolean bPullRecord = true;

    public WatchPkSubmitAnswerReq()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.strMatchId, 0);
        _os.a(this.curIndex, 1);
        _os.a(this.curGainScore, 2);
        _os.a(this.bPullRecord, 3);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMatchId = _is.a(0, true);
        this.curIndex = _is.a(this.curIndex, 1, true);
        this.curGainScore = _is.a(this.curGainScore, 2, true);
        this.bPullRecord = _is.a(this.bPullRecord, 3, false);
    }
}
