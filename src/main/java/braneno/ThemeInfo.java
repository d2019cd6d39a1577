/*
 * Carries one theme entry as a JceStruct. writeTo passes its 21 fields under tags 0 to 20, and
 * readFrom reads them back under the same numbers in the same order. Three reads pass the flag
 * true: iThemeId at tag 0, strBigImg at tag 2 and strDesc at tag 4. Those two strings are also the
 * only ones writeTo sends without a null check. All other strings and the map are written only
 * when non-null.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class ThemeInfo extends JceStruct
{
	public int iThemeId;
	public String strLittleImg;
	public String strBigImg;
	public String strThemeName;
	public String strDesc;
	public String strImg;
	public String strURL;
	public int iBlockType;
	public int iLanId;
	public long uDcNumber;
	public String strLittleNewImg;
	public boolean bIsNew;
	public String strTvImg;
	public String strIndexImg;
	public int iThemeType;
	public String strLongImg;
	public long uUid;
	public String strSquareImg;
	public String strBgImg;
	public int iListenCount;
	public Map<Integer, String> mapTvImg;

	public ThemeInfo()
	{
		iThemeId = 0;
		strLittleImg = "";
		strBigImg = "";
		strThemeName = "";
		strDesc = "";
		strImg = "";
		strURL = "";
		iBlockType = 0;
		iLanId = 0;
		uDcNumber = 0L;
		strLittleNewImg = "";
		bIsNew = false;
		strTvImg = "";
		strIndexImg = "";
		iThemeType = 0;
		strLongImg = "";
		uUid = 0L;
		strSquareImg = "";
		strBgImg = "";
		iListenCount = 0;
		mapTvImg = null;
	}

	/**
	 * Shared by every ThemeInfo and built once per class load with a single entry, 0 mapped to "",
	 * so it holds one key and value of the declared types. readFrom passes it in for tag 20.
	 */
	static Map<Integer, String> cache_mapTvImg;
	static
	{
		cache_mapTvImg = new HashMap<Integer, String>();
		Integer key = 0;
		String value = "";
		cache_mapTvImg.put(key, value);
	}
	

	@Override
	public void writeTo(e _os)
	{
		_os.a(iThemeId, 0);
		if (strLittleImg != null)
		{
			_os.a(strLittleImg, 1);
		}
		// strBigImg is written without a null check, like strDesc at tag 4. The constructor sets
		// both to "", and readFrom reads both with the flag true.
		_os.a(strBigImg, 2);
		if (strThemeName != null)
		{
			_os.a(strThemeName, 3);
		}
		_os.a(strDesc, 4);
		if (strImg != null)
		{
			_os.a(strImg, 5);
		}
		if (strURL != null)
		{
			_os.a(strURL, 6);
		}
		_os.a(iBlockType, 7);
		_os.a(iLanId, 8);
		_os.a(uDcNumber, 9);
		if (strLittleNewImg != null)
		{
			_os.a(strLittleNewImg, 10);
		}
		_os.a(bIsNew, 11);
		if (strTvImg != null)
		{
			_os.a(strTvImg, 12);
		}
		if (strIndexImg != null)
		{
			_os.a(strIndexImg, 13);
		}
		_os.a(iThemeType, 14);
		if (strLongImg != null)
		{
			_os.a(strLongImg, 15);
		}
		_os.a(uUid, 16);
		if (strSquareImg != null)
		{
			_os.a(strSquareImg, 17);
		}
		if (strBgImg != null)
		{
			_os.a(strBgImg, 18);
		}
		_os.a(iListenCount, 19);
		// mapTvImg starts null, so tag 20 is written only after a caller assigns a map.
		if (mapTvImg != null)
		{
			_os.a(mapTvImg, 20);
		}
	}

	/**
	 * 读取数据
	 */
	@Override
	public void readFrom(d _is)
	{
		// Primitive reads are handed the field's current value, so a fresh instance passes its
		// constructor defaults, such as 0 for iThemeId and false for bIsNew.
		iThemeId = _is.a(iThemeId, 0, true);
		strLittleImg = _is.a(1, false);
		strBigImg = _is.a(2, true);
		strThemeName = _is.a(3, false);
		strDesc = _is.a(4, true);
		strImg = _is.a(5, false);
		strURL = _is.a(6, false);
		iBlockType = _is.a(iBlockType, 7, false);
		iLanId = _is.a(iLanId, 8, false);
		uDcNumber = _is.a(uDcNumber, 9, false);
		strLittleNewImg = _is.a(10, false);
		bIsNew = _is.a(bIsNew, 11, false);
		strTvImg = _is.a(12, false);
		strIndexImg = _is.a(13, false);
		iThemeType = _is.a(iThemeType, 14, false);
		strLongImg = _is.a(15, false);
		uUid = _is.a(uUid, 16, false);
		strSquareImg = _is.a(17, false);
		strBgImg = _is.a(18, false);
		iListenCount = _is.a(iListenCount, 19, false);
		// The returned Object is cast to Map<Integer, String>. The cast is unchecked because
		// generic types are erased at run time.
		mapTvImg = (Map<Integer, String>) _is.a((Object) cache_mapTvImg, 20, false);
	}

}
