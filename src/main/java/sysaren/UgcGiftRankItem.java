/*
 * Holds three longs under tags 0, 1 and 2. writeTo passes all three with no null checks, and
 * readFrom assigns them from the same tags, passing each field's current value along.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UgcGiftRankItem extends JceStruct
{
    public long uUid = 0L;
    public long uFlowerNum = 0L;
    public long uTotalStar = 0L;

    public UgcGiftRankItem()
    {

    }

    public void writeTo(e _os)
    {
        _os.a(uUid, 0);
        _os.a(uFlowerNum, 1);
        _os.a(uTotalStar, 2);
    }

    public void readFrom(d _is)
    {
        uUid = _is.a(uUid, 0, false);
        uFlowerNum = _is.a(uFlowerNum, 1, false);
        uTotalStar = _is.a(uTotalStar, 2, false);
    }
}
