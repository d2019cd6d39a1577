/*
 * Shares tags 0 to 3 with PayAlbumPayInfo but puts strPayAlbumId at tag 4 and strVipDesc at tag 5,
 * with no long after them. The two classes therefore differ from tag 4 on, and writeTo and
 * readFrom here must keep these numbers paired.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UgcPayInfo extends JceStruct
{
    public int iPrice = -1;
    public long lPayMask = 0L;
    public String strDelReason = "";
    public String strPayDesc = "";
    public String strPayAlbumId = "";
    public String strVipDesc = "";

    public UgcPayInfo()
    {

    }

    public void writeTo(e _os)
    {
        _os.a(iPrice, 0);
        _os.a(lPayMask, 1);
        // Each of the four strings is skipped when null. iPrice and lPayMask are always passed to
        // _os.a.
        if (null != strDelReason) {
            _os.a(strDelReason, 2);
        }
        if (null != strPayDesc) {
            _os.a(strPayDesc, 3);
        }
        if (null != strPayAlbumId) {
            _os.a(strPayAlbumId, 4);
        }
        if (null != strVipDesc) {
            _os.a(strVipDesc, 5);
        }
    }

    public void readFrom(d _is)
    {
        iPrice = _is.a(iPrice, 0, false);
        lPayMask = _is.a(lPayMask, 1, false);
        strDelReason = _is.a(2, false);
        strPayDesc = _is.a(3, false);
        strPayAlbumId = _is.a(4, false);
        strVipDesc = _is.a(5, false);
    }
}
