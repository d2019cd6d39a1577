/*
 * Describes a display template by id, background image link, lyric and spectrum ids and a size,
 * using tags 0 to 5 in the same order in writeTo and readFrom.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AudioDisplayTemplate extends JceStruct
{
	public int iTmpId = 0;
	public String sBackImgUrl = "";
	public int iLyricEffectId = 0;
	public int iSpectrumId = 0;
	/**
	 * Width and height start at 1080 by 1920 rather than zero, and readFrom passes these current
	 * values into the call for tags 4 and 5.
	 */
	public int iWidth = 1080;
	public int iHeight = 1920;

	public AudioDisplayTemplate()
	{
	}

	public void writeTo(e _os)
	{
		_os.a(this.iTmpId, 0);
		if (null != this.sBackImgUrl)
			_os.a(this.sBackImgUrl, 1);
		_os.a(this.iLyricEffectId, 2);
		_os.a(this.iSpectrumId, 3);
		_os.a(this.iWidth, 4);
		_os.a(this.iHeight, 5);
	}

	public void readFrom(d _is) {
		this.iTmpId = _is.a(this.iTmpId, 0, false);
		this.sBackImgUrl = _is.a(1, false);
		this.iLyricEffectId = _is.a(this.iLyricEffectId, 2, false);
		this.iSpectrumId = _is.a(this.iSpectrumId, 3, false);
		this.iWidth = _is.a(this.iWidth, 4, false);
		this.iHeight = _is.a(this.iHeight, 5, false);
	}
}
