/*
 * Describes one waterfall section: a name, its songs, a jump schema, and nested WaterFallNext and
 * WaterFallArg structs for the following page. Every field is a reference, and writeTo skips each
 * one that is null. An item from the no-argument constructor therefore passes only the name and
 * the schema, as empty strings at tags 0 and 2.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WaterFallItem extends JceStruct
{
	
	// 名字
	public String strName;

	// 列表歌曲
	public ArrayList<AccompanyItem> vecSong;

	// 统一跳转协议
	public String strSchema;

	// 续页信息
	public WaterFallNext stNext;

	// 续页参数
	public WaterFallArg stArg;

	public WaterFallItem()
	{
		strName = "";
		vecSong = null;
		strSchema = "";
		stNext = null;
		stArg = null;
	}
	
	public void writeTo(e _os)
	{
		if (null != strName)
			_os.a(strName, 0);
		if (null != vecSong)
			_os.a(vecSong, 1);
		if (null != strSchema)
			_os.a(strSchema, 2);
		if (null != stNext)
			_os.a(stNext, 3);
		if (null != stArg)
			_os.a(stArg, 4);
	}

  /**
   * The nested defaults are new WaterFallNext and WaterFallArg instances with zero or empty
   * fields, passed to _is.a for tags 3 and 4.
   */
  static ArrayList<AccompanyItem> defaultVecSong;
  static WaterFallNext defaultStNext;
  static WaterFallArg defaultStArg;

	static
	{
		defaultVecSong = new ArrayList<AccompanyItem>();
		defaultVecSong.add(new AccompanyItem());

		defaultStNext = new WaterFallNext();

		defaultStArg = new WaterFallArg();
	}

	public void readFrom(d _is)
	{
		strName = _is.a(0, false);
		vecSong = (ArrayList<AccompanyItem>) _is.a((Object) defaultVecSong, 1, false);
		strSchema = _is.a(2, false);
		stNext = (WaterFallNext) _is.a(defaultStNext, 3, false);
		stArg = (WaterFallArg) _is.a(defaultStArg, 4, false);
	}
	

}
