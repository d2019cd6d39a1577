/*
 * Holds one page of songs: a next index at tag 0, a SongInfo list at tag 1 and a total at tag 2. A
 * null list is left out on write.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class SongInfoList extends JceStruct
{
	static ArrayList<SongInfo> cache_vctSongInfo;
	public long uNextIndex;
	public ArrayList<SongInfo> vctSongInfo;
	public long uTotal;

	public SongInfoList()
	{
		uNextIndex = 0L;
		vctSongInfo = null;
		uTotal = 0L;
	}

	public void writeTo(e _os)
	{
		_os.a(uNextIndex, 0);
		if (vctSongInfo != null) {
			_os.a(vctSongInfo, 1);
		}
		_os.a(uTotal, 2);
	}

	public void readFrom(d _is)
	{
		uNextIndex = _is.a(uNextIndex, 0, false);
		vctSongInfo = (ArrayList)_is.a((Object) cache_vctSongInfo, 1, false);
		uTotal = _is.a(uTotal, 2, false);
	}
	static {
		// The prototype list gets one SongInfo, because an erased ArrayList holds no element type
		// of its own.
		cache_vctSongInfo = new ArrayList();
		SongInfo info = new SongInfo();
		cache_vctSongInfo.add(info);
	}
}
