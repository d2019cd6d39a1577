/*
 * Carries the result of a follow operation: a total count at tag 0 and a control type at tag 1.
 * writeTo and readFrom use the same tag numbers, so they must change together.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 关注操作应答
public final class WatchFavCtrlRsp extends JceStruct
{
	private static final long serialVersionUID = 0L;
	
	// 总关注数
	public long uTotal;

	// 被操作情况
	public int iCtrlType;

	public WatchFavCtrlRsp()
	{
		uTotal = 0L;
		iCtrlType = 0;
	}
	
	public WatchFavCtrlRsp(long uTotal)
	{
		this.uTotal = uTotal;
		this.iCtrlType = 0;
	}
	
	public WatchFavCtrlRsp(long uTotal, int iCtrlType)
	{
		this.uTotal = uTotal;
		this.iCtrlType = iCtrlType;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uTotal, 0);
		_os.a(iCtrlType, 1);
	}
	
	/**
	 * Each numeric field's current value is passed to _is.a along with its tag.
	 */
	public void readFrom(d _is)
	{
		uTotal = _is.a(uTotal, 0, false);
		iCtrlType = _is.a(iCtrlType, 1, false);
	}
	

}
