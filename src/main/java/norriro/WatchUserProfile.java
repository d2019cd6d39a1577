/*
 * Holds a uid, nickname and one-byte bSex at tags 0 to 2; writeTo skips only a null nickname, and
 * readFrom reads all three with flag false, passing current values for the numeric ones.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WatchUserProfile extends JceStruct
{
    public long uUid = 0L;
    public String strNickName = "";
    public byte bSex = 0;

    public WatchUserProfile()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.uUid, 0);
        if (null != this.strNickName)
            _os.a(this.strNickName, 1);
        _os.b(this.bSex, 2);
    }

    @Override
    public void readFrom(d _is)
    {
        this.uUid = _is.a(this.uUid, 0, false);
        this.strNickName = _is.a(1, false);
        this.bSex = _is.a(this.bSex, 2, false);
    }
}
