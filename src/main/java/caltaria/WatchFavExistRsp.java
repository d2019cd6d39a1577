/*
 * Holds the result bytes of the existence query at tag 0. writeTo skips vecRes when it is null,
 * and readFrom replaces it from tag 0.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 关注查询应答
public final class WatchFavExistRsp extends JceStruct
{
	
	// 结果
	public byte[] vecRes;

	public WatchFavExistRsp()
	{
		vecRes = null;
	}
	
	public void writeTo(e _os)
	{
		if (null != vecRes)
			_os.a(vecRes, 0);
	}

  static byte[] defaultVecRes;

	static
	{
		defaultVecRes = new byte[]{0};
	}

	public void readFrom(d _is)
	{
		vecRes = (byte[]) _is.a(defaultVecRes, 0, false);
	}
	

}
