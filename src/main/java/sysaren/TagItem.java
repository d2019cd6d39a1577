/*
 * Holds one string and two ints under tags 0 to 2. writeTo passes them in that order, leaving out
 * a null string, and readFrom assigns each field back from the same tag.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

//标签信息
public final class TagItem extends JceStruct
{
    public String strTagName = "";
    public int iTagType = 0;
    public int iTagIndex = 0;

    public TagItem()
    {

    }

    public void writeTo(e _os)
    {
        if (null != strTagName) {
            _os.a(strTagName, 0);
        }
        _os.a(iTagType, 1);
        _os.a(iTagIndex, 2);
    }

    public void readFrom(d _is)
    {
        strTagName = _is.a(0, false);
        iTagType = _is.a(iTagType, 1, false);
        iTagIndex = _is.a(iTagIndex, 2, false);
    }
}
