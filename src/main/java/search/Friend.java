/*
 * Holds a nickname at tag 0 and an int iIsChampion at tag 1; writeTo skips a null nickname, and
 * readFrom reads both with flag false, passing the int's current value.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class Friend extends JceStruct
{
    public String strNick = "";
    public int iIsChampion = 0;

    public Friend()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.strNick)
            _os.a(this.strNick, 0);
        _os.a(this.iIsChampion, 1);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strNick = _is.a(0, false);
        this.iIsChampion = _is.a(this.iIsChampion, 1, false);
    }
}
