/*
 * Carries a single match identifier under tag 0; writeTo skips it when null, and readFrom reads it
 * back from the same tag.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkExitReq extends JceStruct
{
    public String strMatchId = "";

    public WatchPkExitReq()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.strMatchId)
            _os.a(this.strMatchId, 0);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMatchId = _is.a(0, false);
    }
}
