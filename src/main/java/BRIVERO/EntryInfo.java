/*
 * Holds three entry strings under tags 0, 1 and 2, each skipped on write when null and assigned
 * from the matching tag on read.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class EntryInfo extends JceStruct
{
	public String strJumpUrl = "";
	public String strDesc = "";
	public String strH5Url = "";

	public EntryInfo()
	{
	}

	public void writeTo(e _os)
	{
		if (null != this.strJumpUrl)
			_os.a(this.strJumpUrl, 0);
		if (null != this.strDesc)
			_os.a(this.strDesc, 1);
		if (null != this.strH5Url)
			_os.a(this.strH5Url, 2);
	}

	public void readFrom(d _is) {
		this.strJumpUrl = _is.a(0, false);
		this.strDesc = _is.a(1, false);
		this.strH5Url = _is.a(2, false);
	}
}
