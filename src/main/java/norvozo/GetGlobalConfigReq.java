/*
 * Sends a version string at tag 0 and a picture size at tag 1, leaving out a null string on write.
 * readFrom refills both fields from the same tags.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetGlobalConfigReq extends JceStruct
{
	public String strBajinVersion;
	public long uPicSize;

	public GetGlobalConfigReq()
	{
		strBajinVersion = "";
		uPicSize = 0L;
	}

	public void writeTo(e _os)
	{
		if (strBajinVersion != null) {
			_os.a(strBajinVersion, 0);
		}
		_os.a(uPicSize, 1);
	}

	public void readFrom(d _is)
	{
		strBajinVersion = _is.a(0, false);
		uPicSize = _is.a(uPicSize, 1, false);
	}
}
