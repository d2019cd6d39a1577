/*
 * Holds one int state under tag 0; writeTo emits it unconditionally, and readFrom passes the
 * field's current value together with that tag.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchPkExitRsp extends JceStruct
{
    public int state = 0;

    public WatchPkExitRsp()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.state, 0);
    }

    @Override
    public void readFrom(d _is)
    {
        this.state = _is.a(this.state, 0, false);
    }
}
