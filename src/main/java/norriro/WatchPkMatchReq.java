/*
 * Carries one byte, iTodo, under tag 0; writeTo emits it unconditionally, and readFrom passes its
 * current value with the same tag.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkMatchReq extends JceStruct
{
    public byte iTodo = 0;

    public WatchPkMatchReq()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.b(this.iTodo, 0);
    }

    @Override
    public void readFrom(d _is)
    {
        this.iTodo = _is.a(this.iTodo, 0, false);
    }
}
