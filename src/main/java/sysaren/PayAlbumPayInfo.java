/*
 * Groups an int, two longs and three strings under tags 0 to 5. writeTo passes them in tag order,
 * skipping null strings, and readFrom assigns each field from the same tag.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PayAlbumPayInfo extends JceStruct
{
    public int iPrice = -1;
    public long lPayMask = 0L;
    public String strDelReason = "";
    public String strPayDesc = "";
    public String strVipDesc = "";
    public long uAlbumType = 0L;

    public PayAlbumPayInfo()
    {

    }

    public void writeTo(e _os)
    {
        _os.a(iPrice, 0);
        _os.a(lPayMask, 1);
        if (null != strDelReason) {
            _os.a(strDelReason, 2);
        }
        if (null != strPayDesc) {
            _os.a(strPayDesc, 3);
        }
        if (null != strVipDesc) {
            _os.a(strVipDesc, 4);
        }
        _os.a(uAlbumType, 5);
    }

    public void readFrom(d _is)
    {
        // Each primitive read passes the field's current value along with its tag. For a fresh
        // instance, iPrice starts at -1 rather than 0.
        iPrice = _is.a(iPrice, 0, false);
        lPayMask = _is.a(lPayMask, 1, false);
        strDelReason = _is.a(2, false);
        strPayDesc = _is.a(3, false);
        strVipDesc = _is.a(4, false);
        uAlbumType = _is.a(uAlbumType, 5, false);
    }
}
