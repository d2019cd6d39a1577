/*
 * Holds a validity boolean, three strings and two ints at tags 0 to 5. writeTo always emits the
 * boolean and both ints and skips null strings; readFrom mirrors each tag with flag false.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class MultiAccomInfo extends JceStruct
{
    /**
     * Starts false, so a new instance writes false at tag 0 unless set.
     */
    public boolean bIsValid = false;
    public String strCoverUrl = "";
    public String strTitle = "";
    public String strDesc = "";
    public int iVersion = 0;
    public int iType = 0;

    public MultiAccomInfo()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        _os.a(this.bIsValid, 0);
        if (null != this.strCoverUrl)
            _os.a(this.strCoverUrl, 1);
        if (null != this.strTitle)
            _os.a(this.strTitle, 2);
        if (null != this.strDesc)
            _os.a(this.strDesc, 3);
        _os.a(this.iVersion, 4);
        _os.a(this.iType, 5);
    }

    @Override
    public void readFrom(d _is)
    {
        this.bIsValid = _is.a(this.bIsValid, 0, false);
        this.strCoverUrl = _is.a(1, false);
        this.strTitle = _is.a(2, false);
        this.strDesc = _is.a(3, false);
        this.iVersion = _is.a(this.iVersion, 4, false);
        this.iType = _is.a(this.iType, 5, false);
    }
}
