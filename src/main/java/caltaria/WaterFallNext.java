/*
 * Records where the next waterfall page starts and the total item count, written and read as longs
 * at tags 0 and 1.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 瀑布流续页信息
public final class WaterFallNext extends JceStruct
{
	
	// 从第几个开始
	public long uNext;

	// 总个数
	public long uTotal;

	public WaterFallNext()
	{
		uNext = 0L;
		uTotal = 0L;
	}
	
	/**
	 * Sets both counters at once, while the no-argument form leaves both at 0.
	 */
	public WaterFallNext(long uNext, long uTotal)
	{
		this.uNext = uNext;
		this.uTotal = uTotal;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uNext, 0);
		_os.a(uTotal, 1);
	}

	public void readFrom(d _is)
	{
		uNext = _is.a(uNext, 0, false);
		uTotal = _is.a(uTotal, 1, false);
	}
	

}
