/*
 * Carries a short hasAdvert value plus four advert strings, passed to _os in writeTo and assigned
 * back in readFrom under the same tags 0 to 4.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AdvertInfo extends JceStruct
{
	public short hasAdvert = 0;
	public String strAdvertId = "";
	public String strJumpUrl = "";
	public String strDesc = "";
	public String strIconDesc = "";

	public AdvertInfo()
	{
	}

	public void writeTo(e _os)
	{
		// hasAdvert is a primitive, so unlike the strings it is passed on every call with no null
		// check.
		_os.a(this.hasAdvert, 0);
		if (null != this.strAdvertId)
			_os.a(this.strAdvertId, 1);
		if (null != this.strJumpUrl)
			_os.a(this.strJumpUrl, 2);
		if (null != this.strDesc)
			_os.a(this.strDesc, 3);
		if (null != this.strIconDesc)
			_os.a(this.strIconDesc, 4);
	}

	public void readFrom(d _is) {
		// The current hasAdvert value goes in as the first argument alongside tag 0, while each
		// string read passes only its tag.
		this.hasAdvert = _is.a(this.hasAdvert, 0, false);
		this.strAdvertId = _is.a(1, false);
		this.strJumpUrl = _is.a(2, false);
		this.strDesc = _is.a(3, false);
		this.strIconDesc = _is.a(4, false);
	}
}
