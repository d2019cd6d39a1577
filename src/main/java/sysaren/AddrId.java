/*
 * Holds four string fields and moves them by tag number: writeTo passes each non-null field to
 * _os.a with tags 0 to 3, and readFrom assigns each field from _is.a using the same tags in the
 * same order.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

//元素地址码id
public final class AddrId extends JceStruct
{
    public String sCountryId = "";
    public String sProvinceId = "";
    public String sCityId = "";
    public String sDistrictId = "";

    public AddrId()
    {

    }

    public void writeTo(e _os)
    {
        // A field set to null is skipped here, so nothing is passed under its tag.
        if (null != sCountryId) {
            _os.a(sCountryId, 0);
        }
        if (null != sProvinceId) {
            _os.a(sProvinceId, 1);
        }
        if (null != sCityId) {
            _os.a(sCityId, 2);
        }
        if (null != sDistrictId) {
            _os.a(sDistrictId, 3);
        }
    }

    public void readFrom(d _is)
    {
        sCountryId = _is.a(0, false);
        sProvinceId = _is.a(1, false);
        sCityId = _is.a(2, false);
        sDistrictId = _is.a(3, false);
    }
}
