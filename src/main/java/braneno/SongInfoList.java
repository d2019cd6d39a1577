/*
 * Holds a list of SongInfo entries with three int fields as a JceStruct. writeTo and readFrom both
 * handle tags 0 to 3 in the same order.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class SongInfoList extends JceStruct
{
	public int iNextIndex;
	public ArrayList<SongInfo> vctSongInfo;
	public int iTotal;
	public int iHasGuideSong;

	public SongInfoList()
	{
		iNextIndex = 0;
		vctSongInfo = null;
		iTotal = 0;
		iHasGuideSong = 0;
	}

	/**
	 * Built once per class load holding one default SongInfo. This shared list is passed into
	 * every read of tag 1.
	 */
	static ArrayList<SongInfo> cache_vctSongInfo;
	static
	{
		cache_vctSongInfo = new ArrayList<SongInfo>();
		SongInfo info = new SongInfo();
		cache_vctSongInfo.add(info);
	}
	

	@Override
	public void writeTo(e _os)
	{
		_os.a(iNextIndex, 0);
		_os.a(vctSongInfo, 1);
		_os.a(iTotal, 2);
		_os.a(iHasGuideSong, 3);
	}

	/**
	 * 读取数据
	 */
	@Override
	public void readFrom(d _is)
	{
		// Tags 0 to 2 are read with the flag true. Tag 3, iHasGuideSong, is the only read here
		// that passes false.
		iNextIndex = _is.a(iNextIndex, 0, true);
		vctSongInfo = (ArrayList<SongInfo>) _is.a((Object) cache_vctSongInfo, 1, true);
		iTotal = _is.a(iTotal, 2, true);
		iHasGuideSong = _is.a(iHasGuideSong, 3, false);
	}

}
