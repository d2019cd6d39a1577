/*
 * Holds a list of mid strings for a follow-existence query. The list is written at tag 0 only when
 * it is not null, and readFrom refills it from tag 0.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

// 关注查询请求
public final class WatchFavExistReq extends JceStruct
{
	
	// 列表
	public ArrayList<String> vecMid;

	public WatchFavExistReq()
	{
		vecMid = null;
	}
	
	public void writeTo(e _os)
	{
		if (null != vecMid)
			_os.a(vecMid, 0);
	}

  /**
   * Holds one empty String, matching vecMid's element type, and readFrom passes it to _is.a for
   * tag 0.
   */
  static ArrayList<String> defaultVecMid;

	static
	{
		defaultVecMid = new ArrayList<String>();
		defaultVecMid.add("");
	}

	public void readFrom(d _is)
	{
		vecMid = (ArrayList<String>) _is.a((Object) defaultVecMid, 0, false);
	}
	

}
