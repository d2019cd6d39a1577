/*
 * Requests a page for a uid along with the waterfall preview count. Both are longs, written and
 * read in that order at tags 0 and 1.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 页面请求
public final class WatchPageReq extends JceStruct
{
	
	// uid
	public long uUid;

	// 瀑布流条数
	public long uWaterFallPreviewNum;

	public WatchPageReq()
	{
		uUid = 0L;
		uWaterFallPreviewNum = 0L;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uUid, 0);
		_os.a(uWaterFallPreviewNum, 1);
	}

	public void readFrom(d _is)
	{
		uUid = _is.a(uUid, 0, false);
		uWaterFallPreviewNum = _is.a(uWaterFallPreviewNum, 1, false);
	}
	

}
