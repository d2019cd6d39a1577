/*
 * Holds the five numeric fields of a playlist request and binds them to tags 0 to 4. writeTo
 * passes them out in that tag order, and readFrom reads the same tags back into the fields.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetCustomizePlaylistReq extends JceStruct
{
	public long uPlaylistId;
	public long uIndex;
	public long uNum;
	public long uTimestamp;
	public int iHeight;

	public GetCustomizePlaylistReq()
	{
		uPlaylistId = 0L;
		uIndex = 0L;
		uNum = 0L;
		uTimestamp = 0L;
		iHeight = 0;
	}

	public void writeTo(e _os)
	{
		_os.a(uPlaylistId, 0);
		_os.a(uIndex, 1);
		_os.a(uNum, 2);
		_os.a(uTimestamp, 3);
		_os.a(iHeight, 4);
	}

	public void readFrom(d _is)
	{
		uPlaylistId = _is.a(uPlaylistId, 0, false);
		uIndex = _is.a(uIndex, 1, false);
		uNum = _is.a(uNum, 2, false);
		uTimestamp = _is.a(uTimestamp, 3, false);
		iHeight = _is.a(iHeight, 4, false);
	}
}
