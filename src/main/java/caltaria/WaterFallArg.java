/*
 * Holds a waterfall continuation argument: a type number at tag 0 and a string id at tag 1, which
 * writeTo skips when it is null.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class WaterFallArg extends JceStruct
{
	
	// 类型
	public int iType;

	// ID
	public String strId;

	public WaterFallArg()
	{
		iType = 0;
		strId = "";
	}
	
	public void writeTo(e _os)
	{
		_os.a(iType, 0);
		if (null != strId)
			_os.a(strId, 1);
	}

	public void readFrom(d _is)
	{
		iType = _is.a(iType, 0, false);
		strId = _is.a(1, false);
	}
	

}
