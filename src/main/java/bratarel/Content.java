/*
 * Carries a byte payload with a time, compression type, code and version string, written and read
 * by field number; the numbering skips 3, using 0, 1, 2, 4 and 5, and both methods must keep that
 * same set.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class Content extends JceStruct
{
	static byte[] cache_strContent;
	/**
	 * Static one-byte array passed to the read of field 0 in readFrom.
	 */
	static
	{
		cache_strContent = new byte[1];
		byte zero = 0;
		cache_strContent[0] = zero;
	}

	public Content()
	{
		this.strContent = null;
		this.iTime = 0;
		this.iCompressType = 0;
		this.iCode = 0;
		this.strVersion = "";
	}
	public byte[] strContent;
	public int iTime;
	public int iCompressType;
	public int iCode;
	public String strVersion;
	/**
	 * Assigns all five fields as given, including null for strContent or strVersion, which writeTo
	 * then omits.
	 */
	public Content(byte[] strContent, int iTime, int iCompressType, int iCode, String strVersion)
	{
		this.strContent = strContent;
		this.iTime = iTime;
		this.iCompressType = iCompressType;
		this.iCode = iCode;
		this.strVersion = strVersion;
	}

	public void writeTo(e _os)
	{
		if(null != strContent) 
		{
			_os.a(strContent, 0);
		}
		_os.a(iTime, 1);
		_os.a(iCompressType, 2);
		_os.a(iCode, 4);
		if(null != strVersion) 
		{
			_os.a(strVersion, 5);
		}
	}

	public void readFrom(d _is)
	{
		strContent = (byte[])_is.a(cache_strContent, 0, false);
		iTime = _is.a(iTime, 1, false);
		iCompressType = _is.a(iCompressType, 2, false);
		iCode = _is.a(iCode, 4, false);
		strVersion = _is.a(5, false);
	}
}
