/*
 * Holds a user's uid, win and match counters, a time value and the last match's id and result as
 * tagged fields. writeTo emits every numeric field unconditionally and skips lastMatchId only when
 * null; readFrom mirrors the same tags with flag false throughout, passing current values for the
 * numeric fields.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkUserInfo extends JceStruct
{
    public long uUid = 0L;
    public long uCurConsecutiveWinNum = 0L;
    public long uMaxConsecutiveWinNum = 0L;
    public long uTime = 0L;
    public long uMatchTimes = 0L;
    public long uWinNum = 0L;
    public String lastMatchId = "";
    public int lastMatchResult = 0;

    public WatchPkUserInfo()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.uUid, 0);
        // Tags jump from 0 to 3 here; 1 and 2 are unused, and readFrom uses the identical numbers,
        // so both methods must change together.
        _os.a(this.uCurConsecutiveWinNum, 3);
        _os.a(this.uMaxConsecutiveWinNum, 4);
        _os.a(this.uTime, 5);
        _os.a(this.uMatchTimes, 6);
        _os.a(this.uWinNum, 7);
        if (null != this.lastMatchId)
            _os.a(this.lastMatchId, 8);
        _os.a(this.lastMatchResult, 9);
    }

    @Override
    public void readFrom(d _is)
    {
        this.uUid = _is.a(this.uUid, 0, false);
        this.uCurConsecutiveWinNum = _is.a(this.uCurConsecutiveWinNum, 3, false);
        this.uMaxConsecutiveWinNum = _is.a(this.uMaxConsecutiveWinNum, 4, false);
        this.uTime = _is.a(this.uTime, 5, false);
        this.uMatchTimes = _is.a(this.uMatchTimes, 6, false);
        this.uWinNum = _is.a(this.uWinNum, 7, false);
        this.lastMatchId = _is.a(8, false);
        this.lastMatchResult = _is.a(this.lastMatchResult, 9, false);
    }
}
