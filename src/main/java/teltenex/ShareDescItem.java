/*
 * Holds a share description together with a from id and a status, tagged 0, 1 and 2. The two longs
 * are always written, and the string only when it is not null.
 */
package teltenex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ShareDescItem extends JceStruct
{
	
	// fromid
	public long uFrom;

	// desc
	public String strDesc;

	// 状态
	public long uStatus;

	public ShareDescItem()
	{
		uFrom = 0L;
		strDesc = "";
		uStatus = 0L;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uFrom, 0);
		if (null != strDesc)
			_os.a(strDesc, 1);
		_os.a(uStatus, 2);
	}

	public void readFrom(d _is)
	{
		uFrom = _is.a(uFrom, 0, false);
		strDesc = _is.a(1, false);
		uStatus = _is.a(uStatus, 2, false);
	}
	

}
