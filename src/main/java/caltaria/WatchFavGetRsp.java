/*
 * Answers a follow-list page with the next start position, the total count, the maximum count and
 * the followed items. The three counters are always written at tags 0 to 2, while vecSongInfo is
 * written at tag 3 only when it is not null.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

// 关注列表查询应答
public final class WatchFavGetRsp extends JceStruct
{
	
	// 下一次的起始位置
	public long uNextIndex;

	// 总关注数
	public long uTotal;

	// 最大关注数
	public long uMaxFavorite;

	// 关注的集合
	public ArrayList<AccompanyItem> vecSongInfo;

	public WatchFavGetRsp()
	{
		uNextIndex = 0L;
		uTotal = 0L;
		uMaxFavorite = 0L;
		vecSongInfo = null;
	}
	
	public void writeTo(e _os)
	{
		_os.a(uNextIndex, 0);
		_os.a(uTotal, 1);
		_os.a(uMaxFavorite, 2);
		if (null != vecSongInfo)
			_os.a(vecSongInfo, 3);
	}

  /**
   * Holds one new AccompanyItem, matching vecSongInfo's element type, and is passed to _is.a when
   * tag 3 is read.
   */
  static ArrayList<AccompanyItem> defaultVecSongInfo;

	static
	{
		defaultVecSongInfo = new ArrayList<AccompanyItem>();
		defaultVecSongInfo.add(new AccompanyItem());
	}

	public void readFrom(d _is)
	{
		uNextIndex = _is.a(uNextIndex, 0, false);
		uTotal = _is.a(uTotal, 1, false);
		uMaxFavorite = _is.a(uMaxFavorite, 2, false);
		vecSongInfo = (ArrayList<AccompanyItem>) _is.a((Object) defaultVecSongInfo, 3, false);
	}
	

}
