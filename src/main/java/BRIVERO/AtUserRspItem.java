/*
 * Pairs a user id and nickname with an index, written under tags 0, 1 and 2 and read back under
 * the same tags.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AtUserRspItem extends JceStruct
{
	public long uUid = 0L;
	public String strNick = "";
	public long uIndex = 0L;

	public AtUserRspItem()
	{
	}

	public void writeTo(e _os)
	{
		_os.a(this.uUid, 0);
		// Only the nickname can be null; when it is, tag 1 is left out while both longs are still
		// passed.
		if (null != this.strNick)
			_os.a(this.strNick, 1);
		_os.a(this.uIndex, 2);
	}

	public void readFrom(d _is) {
		this.uUid = _is.a(this.uUid, 0, false);
		this.strNick = _is.a(1, false);
		this.uIndex = _is.a(this.uIndex, 2, false);
	}
}
