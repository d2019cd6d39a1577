/*
 * Describes one song as 25 fields bound to tags 0 to 24, and is the element type of SongInfoList.
 * writeTo passes every field out in tag order and leaves out most strings when null. readFrom
 * fills each field from the same tag, so adding a field means picking an unused tag and adding it
 * to both methods.
 */
package norvozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SongInfo extends JceStruct
{
	public int iSongId;
	public String strSongName;
	public String strSingerName;
	public String strPriviNixMid;
	public int iIsHaveMidi;
	public String strAlbumMid;
	public String strSingerMid;
	public String strFileMid;
	public int iStatus;
	public String strHasCp;
	public long lSongMask;
	public String strCoverUrl;
	public String strTagList;
	public int iMidiType;
	public int iHasQrc;
	public String strAlbumCoverVersion;
	public String strImgMid;
	public String strSingerImgMid;
	public long uFromUid;
	public int iVersion;
	public int iTvNeedVip;
	public int iTvLimit;
	public int i480MvSize;
	public int i720MvSize;
	public int i1080MvSize;

	public SongInfo()
	{
		iSongId = 0;
		strSongName = "";
		strSingerName = "";
		strPriviNixMid = "";
		iIsHaveMidi = 0;
		strAlbumMid = "";
		strSingerMid = "";
		strFileMid = "";
		// iStatus starts at 1, the only non-zero default here; readFrom passes the current value
		// in, so a fresh instance hands 1 to the tag 8 read.
		iStatus = 1;
		strHasCp = "";
		lSongMask = 0L;
		strCoverUrl = "";
		strTagList = "";
		iMidiType = 0;
		iHasQrc = 0;
		strAlbumCoverVersion = "";
		strImgMid = "";
		strSingerImgMid = "";
		uFromUid = 0L;
		iVersion = 0;
		iTvNeedVip = 0;
		iTvLimit = 0;
		i480MvSize = 0;
		i720MvSize = 0;
		i1080MvSize = 0;
	}

	public void writeTo(e _os)
	{
		_os.a(iSongId, 0);
		// Tags 1 to 3 are the only strings passed without a null check, matching the three reads
		// below that pass true instead of false.
		_os.a(strSongName, 1);
		_os.a(strSingerName, 2);
		_os.a(strPriviNixMid, 3);
		_os.a(iIsHaveMidi, 4);
		if (strAlbumMid != null) {
			_os.a(strAlbumMid, 5);
		}
		if (strSingerMid != null) {
			_os.a(strSingerMid, 6);
		}
		if (strFileMid != null) {
			_os.a(strFileMid, 7);
		}
		_os.a(iStatus, 8);
		if (strHasCp != null) {
			_os.a(strHasCp, 9);
		}
		_os.a(lSongMask, 10);
		if (strCoverUrl != null) {
			_os.a(strCoverUrl, 11);
		}
		if (strTagList != null) {
			_os.a(strTagList, 12);
		}
		_os.a(iMidiType, 13);
		_os.a(iHasQrc, 14);
		if (strAlbumCoverVersion != null) {
			_os.a(strAlbumCoverVersion, 15);
		}
		if (strImgMid != null) {
			_os.a(strImgMid, 16);
		}
		if (strSingerImgMid != null) {
			_os.a(strSingerImgMid, 17);
		}
		// Tags 18 to 24 are all primitives and are written with no check.
		_os.a(uFromUid, 18);
		_os.a(iVersion, 19);
		_os.a(iTvNeedVip, 20);
		_os.a(iTvLimit, 21);
		_os.a(i480MvSize, 22);
		_os.a(i720MvSize, 23);
		_os.a(i1080MvSize, 24);
	}

	/**
	 * Each primitive read passes the field's current value with its tag. String reads pass only
	 * the tag and replace the field with the returned reference.
	 */
	public void readFrom(d _is)
	{
		iSongId = _is.a(iSongId, 0, false);
		strSongName = _is.a(1, true);
		strSingerName = _is.a(2, true);
		strPriviNixMid = _is.a(3, true);
		iIsHaveMidi = _is.a(iIsHaveMidi, 4, false);
		strAlbumMid = _is.a(5, false);
		strSingerMid = _is.a(6, false);
		strFileMid = _is.a(7, false);
		iStatus = _is.a(iStatus, 8, false);
		strHasCp = _is.a(9, false);
		lSongMask = _is.a(lSongMask, 10, false);
		strCoverUrl = _is.a(11, false);
		strTagList = _is.a(12, false);
		iMidiType = _is.a(iMidiType, 13, false);
		iHasQrc = _is.a(iHasQrc, 14, false);
		strAlbumCoverVersion = _is.a(15, false);
		strImgMid = _is.a(16, false);
		strSingerImgMid = _is.a(17, false);
		uFromUid = _is.a(uFromUid, 18, false);
		iVersion = _is.a(iVersion, 19, false);
		iTvNeedVip = _is.a(iTvNeedVip, 20, false);
		iTvLimit = _is.a(iTvLimit, 21, false);
		i480MvSize = _is.a(i480MvSize, 22, false);
		i720MvSize = _is.a(i720MvSize, 23, false);
		i1080MvSize = _is.a(i1080MvSize, 24, false);
	}
}
