/*
 * Describes one display block: an id, a minimum and maximum version string, and three lists of
 * banners, cards and waterfall items, tagged 0 through 5. writeTo always writes the id but skips
 * any null string or list. A block from the no-argument constructor has empty strings and null
 * lists, so it passes only tags 0, 1 and 2 to _os. readFrom fills all six fields in the same tag
 * order and passes one-element default lists for the three collections.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WatchShowBlock extends JceStruct
{
	
	// 模块ID
	public int iId;

	// 最低版本号
	public String strMinVer;

	// 最高版本号
	public String strMaxVer;

	// Banner
	public ArrayList<HomeBannerItem> vecBanner;

	// 卡片
	public ArrayList<CardItem> vecCard;

	// 瀑布流
	public ArrayList<WaterFallItem> vecWaterFall;

	public WatchShowBlock()
	{
		iId = 0;
		strMinVer = "";
		strMaxVer = "";
		vecBanner = null;
		vecCard = null;
		vecWaterFall = null;
	}
	
	public void writeTo(e _os)
	{
		_os.a(iId, 0);
		if (null != strMinVer)
			_os.a(strMinVer, 1);
		if (null != strMaxVer)
			_os.a(strMaxVer, 2);
		if (null != vecBanner)
			_os.a(vecBanner, 3);
		if (null != vecCard)
			_os.a(vecCard, 4);
		if (null != vecWaterFall)
			_os.a(vecWaterFall, 5);
	}

  static ArrayList<HomeBannerItem> defaultVecBanner;
  static ArrayList<CardItem> defaultVecCard;
  static ArrayList<WaterFallItem> defaultVecWaterFall;

	static
	{
		defaultVecBanner = new ArrayList<HomeBannerItem>();
		defaultVecBanner.add(new HomeBannerItem());

		defaultVecCard = new ArrayList<CardItem>();
		defaultVecCard.add(new CardItem());

		defaultVecWaterFall = new ArrayList<WaterFallItem>();
		defaultVecWaterFall.add(new WaterFallItem());
	}

	public void readFrom(d _is)
	{
		iId = _is.a(iId, 0, false);
		// Strings are read by tag alone, without the current value that the int read passes in.
		strMinVer = _is.a(1, false);
		strMaxVer = _is.a(2, false);
		vecBanner = (ArrayList<HomeBannerItem>) _is.a((Object) defaultVecBanner, 3, false);
		vecCard = (ArrayList<CardItem>) _is.a((Object) defaultVecCard, 4, false);
		vecWaterFall = (ArrayList<WaterFallItem>) _is.a((Object) defaultVecWaterFall, 5, false);
	}
	

}
