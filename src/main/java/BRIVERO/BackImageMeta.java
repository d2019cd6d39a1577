/*
 * Records an image's width, height, type and two links; writeTo and readFrom share tags 0 to 4,
 * with the three ints always passed and each null link skipped.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class BackImageMeta extends JceStruct
{
	public int iWidth = 0;
	public int iHeight = 0;
	public int iType = 0;
	public String strUrl = "";
	public String strSmallUrl = "";

	public BackImageMeta()
	{
	}

	public void writeTo(e _os)
	{
		_os.a(this.iWidth, 0);
		_os.a(this.iHeight, 1);
		_os.a(this.iType, 2);
		if (null != this.strUrl)
			_os.a(this.strUrl, 3);
		if (null != this.strSmallUrl)
			_os.a(this.strSmallUrl, 4);
	}

	/**
	 * Reading follows writing tag for tag, so a change to one tag number must be made in both
	 * methods.
	 */
	public void readFrom(d _is) {
		this.iWidth = _is.a(this.iWidth, 0, false);
		this.iHeight = _is.a(this.iHeight, 1, false);
		this.iType = _is.a(this.iType, 2, false);
		this.strUrl = _is.a(3, false);
		this.strSmallUrl = _is.a(4, false);
	}
}
