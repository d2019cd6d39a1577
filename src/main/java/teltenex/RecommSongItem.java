/*
 * Holds a recommended song's name, singer name, song mid and album mid as four strings at tags 0
 * to 3. writeTo skips any string that is null, and readFrom fetches each one by tag alone.
 */
package teltenex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// 推荐歌曲项
public final class RecommSongItem extends JceStruct
{
	
	// 歌曲名
	public String strSongName;

	// 歌手名
	public String strSingerName;

	// 歌曲mid
	public String strMid;

	// 专辑mid
	public String strAlbumMid;

	/**
	 * All four fields start as empty strings, so a new item still passes all four tags to _os.
	 */
	public RecommSongItem()
	{
		strSongName = "";
		strSingerName = "";
		strMid = "";
		strAlbumMid = "";
	}
	
	public void writeTo(e _os)
	{
		if (null != strSongName)
			_os.a(strSongName, 0);
		if (null != strSingerName)
			_os.a(strSingerName, 1);
		if (null != strMid)
			_os.a(strMid, 2);
		if (null != strAlbumMid)
			_os.a(strAlbumMid, 3);
	}

	public void readFrom(d _is)
	{
		strSongName = _is.a(0, false);
		strSingerName = _is.a(1, false);
		strMid = _is.a(2, false);
		strAlbumMid = _is.a(3, false);
	}
	

}
