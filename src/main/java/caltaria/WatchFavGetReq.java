/*
 * Asks for one page of a user's follow list: a uid, a start position and a count. All three are
 * longs that cannot be null, so each is always written, at tags 0, 1 and 2.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 关注列表查询请求
public final class WatchFavGetReq extends JceStruct
{
	
	// uid
	public long uUid;

	// 起始位置
	public long uIndex;

	// 返回个数
	public long uLimit;

	public WatchFavGetReq()
	{
		uUid = 0L;
		uIndex = 0L;
		uLimit = 0L;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uUid, 0);
		_os.a(uIndex, 1);
		_os.a(uLimit, 2);
	}

	public void readFrom(d _is)
	{
		uUid = _is.a(uUid, 0, false);
		uIndex = _is.a(uIndex, 1, false);
		uLimit = _is.a(uLimit, 2, false);
	}
	

}
