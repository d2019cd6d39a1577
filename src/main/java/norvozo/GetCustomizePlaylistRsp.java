/*
 * Carries a playlist response: a nested SongInfoList plus a timestamp, image string, play type and
 * description, bound to tags 0 to 4. writeTo leaves out the list and the strings when they are
 * null. readFrom gets the list by passing the static prototype and casting the result.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetCustomizePlaylistRsp extends JceStruct
{
	static SongInfoList cache_stSongList;
	public SongInfoList stSongList;
	public long uTimestamp;
	public String strImgUrl;
	public long uPlayType;
	public String strDesc;

	public GetCustomizePlaylistRsp()
	{
		stSongList = null;
		uTimestamp = 0L;
		strImgUrl = "";
		uPlayType = 0L;
		strDesc = "";
	}

	public void writeTo(e _os)
	{
		if (stSongList != null) {
			_os.a(stSongList, 0);
		}
		_os.a(uTimestamp, 1);
		if (strImgUrl != null) {
			_os.a(strImgUrl, 2);
		}
		_os.a(uPlayType, 3);
		if (strDesc != null) {
			_os.a(strDesc, 4);
		}
	}

	public void readFrom(d _is)
	{
		stSongList = (SongInfoList)_is.a(cache_stSongList, 0, false);
		uTimestamp = _is.a(uTimestamp, 1, false);
		strImgUrl = _is.a(2, false);
		uPlayType = _is.a(uPlayType, 3, false);
		strDesc = _is.a(4, false);
	}
	static {
		cache_stSongList = new SongInfoList();
	}
}
