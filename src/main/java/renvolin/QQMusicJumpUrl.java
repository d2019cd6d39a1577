/*
 * Holds a client jump URL string and a browser jump URL string under numbers 0 and 1. Each is
 * written only when non-null and read with the false flag.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class QQMusicJumpUrl extends JceStruct
{

	public QQMusicJumpUrl()
	{
		strClientJumpUrl = "";
		strBrowserJumpUrl = "";
	}

	public void writeTo(e ce)
	{
		if (strClientJumpUrl != null)
			ce.a(strClientJumpUrl, 0);
		if (strBrowserJumpUrl != null)
			ce.a(strBrowserJumpUrl, 1);
	}

	public void readFrom(d cd)
	{
		strClientJumpUrl = cd.a(0, false);
		strBrowserJumpUrl = cd.a(1, false);
	}
	public String strClientJumpUrl;
	public String strBrowserJumpUrl;

}
