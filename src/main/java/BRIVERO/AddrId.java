/*
 * Holds four address identifier strings, and writeTo and readFrom pair each field with the same
 * fixed tag from 0 to 3 so the two methods stay symmetric.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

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
		// A null field is skipped, so nothing goes out under its tag.
		if (null != this.sCountryId)
			_os.a(this.sCountryId, 0);
		if (null != this.sProvinceId)
			_os.a(this.sProvinceId, 1);
		if (null != this.sCityId)
			_os.a(this.sCityId, 2);
		if (null != this.sDistrictId)
			_os.a(this.sDistrictId, 3);
	}

	public void readFrom(d _is) {
		this.sCountryId = _is.a(0, false);
		this.sProvinceId = _is.a(1, false);
		this.sCityId = _is.a(2, false);
		this.sDistrictId = _is.a(3, false);
	}
}
