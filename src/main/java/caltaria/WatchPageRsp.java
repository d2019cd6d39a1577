/*
 * Returns the page's tab items as one list at tag 0. writeTo omits the list when it is null, and
 * readFrom passes a one-element TabItem list to _is.a to obtain it.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

// 页面应答
public final class WatchPageRsp extends JceStruct
{
	
	// tab项目
	public ArrayList<TabItem> vecTabItems;

	public WatchPageRsp()
	{
		vecTabItems = null;
	}
	
	public void writeTo(e _os)
	{
		if (null != vecTabItems)
			_os.a(vecTabItems, 0);
	}

  static ArrayList<TabItem> defaultVecTabItems;

	static
	{
		defaultVecTabItems = new ArrayList<TabItem>();
		defaultVecTabItems.add(new TabItem());
	}

	public void readFrom(d _is)
	{
		vecTabItems = (ArrayList<TabItem>) _is.a((Object) defaultVecTabItems, 0, false);
	}
	

}
