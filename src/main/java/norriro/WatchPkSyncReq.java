/*
 * Pairs a match id at tag 0 with a byte bHeartBeat at tag 1; both are written unconditionally, and
 * readFrom passes true for the id but false for the byte.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkSyncReq extends JceStruct
{
    public String strMatchId = "";
    public byte bHeartBeat = 0;

    public WatchPkSyncReq()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.strMatchId, 0);
        _os.b(this.bHeartBeat, 1);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMatchId = _is.a(0, true);
        this.bHeartBeat = _is.a(this.bHeartBeat, 1, false);
    }
}
