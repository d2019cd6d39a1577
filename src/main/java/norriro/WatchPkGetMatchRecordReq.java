/*
 * Wraps a single long uid under tag 0, written unconditionally and read back from the same tag
 * with its current value passed alongside.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkGetMatchRecordReq extends JceStruct
{
    public long uid = 0L;

    public WatchPkGetMatchRecordReq()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.uid, 0);
    }

    @Override
    public void readFrom(d _is)
    {
        this.uid = _is.a(this.uid, 0, false);
    }
}
