/*
 * Carries one song's details as a JceStruct. writeTo passes each field to the e object together
 * with a fixed tag number from 0 to 62. readFrom reads each field back from the d object under the
 * same number, in the same ascending order, so a field added or moved in one method must be
 * matched in the other. Tag 7 appears in neither method. Reads of the nested struct and the two
 * maps go through static cache_ objects that are built once per class load and shared by every
 * instance.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

import bratarel.Content;

/**
 * 歌曲详情
 */

public final class SongInfo extends JceStruct
{
	public int iSongId;
	public String strSongName;
	public String strSingerName;
	public String strPriviNixMid;
	public int iMusicFileSize;
	public int iIsHaveMidi;
	public int iPlayCount;
	public String strAlbumMid;
	public String strSingerMid;
	public String strFileMid;
	public int iStatus;//歌曲状态
	public String strHasCp;
	public long lSongMask;
	public String strRecommandType;
	public String strDesc;
	public String strFriendName;
	public int iRecType;
	public String strAccompanyAndSingMid;
	public long uDcNumber;
	public int iType;
	public boolean bAreaCopyright;
	public String strAlbumCoverVersion;
	public String strCoverUrl;
	public String strTagList;
	public int iCommentCount;
	public int iFavourCount;
	public boolean bSingerPhoto;
	public String strSingerCoverVersion;
	public int iMidiType;
	public int iRiseValue;
	public int is_black;
	public RecReportItem stRecItem;
	public int iSingingRoomCnt;
	public int iSingingRoomType;
	public String strMvCoverUrl;
	public int iHasQrc;
	public Map<Integer, Content> mapContent;
	public String strImgMid;
	public String strSingerImgMid;
	public int iWordCnt;
	public long uFromUid;
	public boolean bJumpIntoo;
	public int iVersion;
	public int iTvNeedVip;
	public int iTvLimit;
	public int i480MvSize;
	public int i720MvSize;
	public int i1080MvSize;
	public String strSongFileMid;
	public long iOriginalId;
	public String strOriginalMid;
	public int iSrcType;
	public String strRecReason;
	public int ifInNotSingList;
	public boolean bSupportChorus;
	public String strImageUrl;
	public String strBackImageUrl;
	public int iImageType;
	public boolean bHasPick;
	public Map<String, String> mapExt;
	public int iLanguage;
	public String strRecommType;

	public SongInfo()
	{
		iSongId = 0;
		strSongName = "";
		strSingerName = "";
		strPriviNixMid = "";
		iMusicFileSize = 0;
		iIsHaveMidi = 0;
		iPlayCount = 0;
		strAlbumMid = "";
		strSingerMid = "";
		strFileMid = "";
		// iStatus is the only int that starts at 1 rather than 0. In readFrom its current value is
		// what is handed in with the tag 11 read.
		iStatus = 1;
		strHasCp = "";
		lSongMask = 0L;
		strRecommandType = "";
		strDesc = "";
		strFriendName = "";
		iRecType = 0;
		strAccompanyAndSingMid = "";
		uDcNumber = 0L;
		iType = 0;
		// bAreaCopyright, bSingerPhoto and bJumpIntoo start true, while bSupportChorus and
		// bHasPick start false.
		bAreaCopyright = true;
		strAlbumCoverVersion = "";
		strCoverUrl = "";
		strTagList = "";
		iCommentCount = 0;
		iFavourCount = 0;
		bSingerPhoto = true;
		strSingerCoverVersion = "";
		iMidiType = 0;
		iRiseValue = 0;
		is_black = 0;
		// The three non-string reference fields (stRecItem, mapContent, mapExt) start null.
		// writeTo skips each of them until it is assigned.
		stRecItem = null;
		iSingingRoomCnt = 0;
		iSingingRoomType = 0;
		strMvCoverUrl = "";
		iHasQrc = 0;
		mapContent = null;
		strImgMid = "";
		strSingerImgMid = "";
		iWordCnt = 0;
		uFromUid = 0L;
		bJumpIntoo = true;
		iVersion = 0;
		iTvNeedVip = 0;
		iTvLimit = 0;
		i480MvSize = 0;
		i720MvSize = 0;
		i1080MvSize = 0;
		strSongFileMid = "";
		iOriginalId = 0L;
		strOriginalMid = "";
		iSrcType = 0;
		strRecReason = "";
		ifInNotSingList = 0;
		bSupportChorus = false;
		strImageUrl = "";
		strBackImageUrl = "";
		iImageType = 0;
		bHasPick = false;
		mapExt = null;
		iLanguage = 0;
		strRecommType = "";
	}

	/**
	 * These static objects are shared by all SongInfo instances and are passed into every readFrom
	 * call for tags 32, 37 and 60. Changing their contents affects every later read.
	 */
	static RecReportItem cache_stRecItem;
	static Map<Integer, Content> cache_mapContent = new HashMap<Integer, Content>();
	static Map<String, String> cache_mapExt;
	static
	{
		// The static block gives each map one entry whose key and value have the declared types: 0
		// mapped to a fresh Content, and "" mapped to "".
		cache_stRecItem = new RecReportItem();
		Integer key = 0;
		Content content = new Content();
		cache_mapContent.put(key, content);
		cache_mapExt = new HashMap<String, String>();
		cache_mapExt.put("", "");
	}
	
	@Override
	public void writeTo(e _os)
	{
		// Tags 0 to 6 are passed with no null check, including the three strings at tags 1 to 3,
		// which readFrom reads with the flag true. The constructor sets those strings to "", so a
		// new instance never passes null here.
		_os.a(iSongId, 0);
		_os.a(strSongName, 1);
		_os.a(strSingerName, 2);
		_os.a(strPriviNixMid, 3);
		_os.a(iMusicFileSize, 4);
		_os.a(iIsHaveMidi, 5);
		_os.a(iPlayCount, 6);
		// From tag 8 on, each String, struct or map is written only when non-null, so a null field
		// makes no call at all. Primitive fields are written on every call whatever their value.
		if (strAlbumMid != null)
		{
			_os.a(strAlbumMid, 8);
		}
		if (strSingerMid != null)
		{
			_os.a(strSingerMid, 9);
		}
		if (strFileMid != null)
		{
			_os.a(strFileMid, 10);
		}
		_os.a(iStatus, 11);
		if (strHasCp != null)
		{
			_os.a(strHasCp, 12);
		}
		_os.a(lSongMask, 13);
		if (strRecommandType != null)
		{
			_os.a(strRecommandType, 14);
		}
		if (strDesc != null)
		{
			_os.a(strDesc, 15);
		}
		if (strFriendName != null)
		{
			_os.a(strFriendName, 16);
		}
		_os.a(iRecType, 17);
		if (strAccompanyAndSingMid != null)
		{
			_os.a(strAccompanyAndSingMid, 18);
		}
		_os.a(uDcNumber, 19);
		_os.a(iType, 20);
		_os.a(bAreaCopyright, 21);
		if (strAlbumCoverVersion != null)
		{
			_os.a(strAlbumCoverVersion, 22);
		}
		if (strCoverUrl != null)
		{
			_os.a(strCoverUrl, 23);
		}
		if (strTagList != null)
		{
			_os.a(strTagList, 24);
		}
		_os.a(iCommentCount, 25);
		_os.a(iFavourCount, 26);
		_os.a(bSingerPhoto, 27);
		if (strSingerCoverVersion != null)
		{
			_os.a(strSingerCoverVersion, 28);
		}
		_os.a(iMidiType, 29);
		_os.a(iRiseValue, 30);
		_os.a(is_black, 31);
		// stRecItem is null after construction, so tag 32 is written only after a caller assigns
		// it.
		if (stRecItem != null)
		{
			_os.a(stRecItem, 32);
		}
		_os.a(iSingingRoomCnt, 33);
		_os.a(iSingingRoomType, 34);
		if (strMvCoverUrl != null)
		{
			_os.a(strMvCoverUrl, 35);
		}
		_os.a(iHasQrc, 36);
		// mapContent and mapExt (tag 60) are also null by default and are written only once they
		// are set.
		if (mapContent != null)
		{
			_os.a(mapContent, 37);
		}
		if (strImgMid != null)
		{
			_os.a(strImgMid, 38);
		}
		if (strSingerImgMid != null)
		{
			_os.a(strSingerImgMid, 39);
		}
		_os.a(iWordCnt, 40);
		_os.a(uFromUid, 41);
		_os.a(bJumpIntoo, 42);
		_os.a(iVersion, 43);
		_os.a(iTvNeedVip, 44);
		_os.a(iTvLimit, 45);
		_os.a(i480MvSize, 46);
		_os.a(i720MvSize, 47);
		_os.a(i1080MvSize, 48);
		if (strSongFileMid != null)
		{
			_os.a(strSongFileMid, 49);
		}
		_os.a(iOriginalId, 50);
		if (strOriginalMid != null)
		{
			_os.a(strOriginalMid, 51);
		}
		_os.a(iSrcType, 52);
		if (strRecReason != null)
		{
			_os.a(strRecReason, 53);
		}
		_os.a(ifInNotSingList, 54);
		_os.a(bSupportChorus, 55);
		if (strImageUrl != null)
		{
			_os.a(strImageUrl, 56);
		}
		if (strBackImageUrl != null)
		{
			_os.a(strBackImageUrl, 57);
		}
		_os.a(iImageType, 58);
		_os.a(bHasPick, 59);
		if (mapExt != null)
		{
			_os.a(mapExt, 60);
		}
		_os.a(iLanguage, 61);
		// Tag 62 is the highest number in use, so a new field would take a number above it in both
		// writeTo and readFrom.
		if (strRecommType != null)
		{
			_os.a(strRecommType, 62);
		}
	}

	/**
	 * 读取数据
	 */
	@Override
	public void readFrom(d _is)
	{
		// Tag 0 is optional here, but tags 1 to 3 are required. Data lacking the song name, singer
		// name or strPriviNixMid fails to read.
		iSongId = _is.a(iSongId, 0, false);
		// Only tags 1 to 3 are read with the flag true. Every other read in this method passes
		// false.
		strSongName = _is.a(1, true);
		strSingerName = _is.a(2, true);
		strPriviNixMid = _is.a(3, true);
		// Each primitive read is handed the field's current value. On a fresh instance that is the
		// constructor default, for example 1 for iStatus at tag 11 and true for bAreaCopyright at
		// tag 21.
		iMusicFileSize = _is.a(iMusicFileSize, 4, false);
		iIsHaveMidi = _is.a(iIsHaveMidi, 5, false);
		iPlayCount = _is.a(iPlayCount, 6, false);
		// String reads take only the tag and flag, with no current value. The result replaces the
		// field, including the "" set in the constructor.
		strAlbumMid = _is.a(8, false);
		strSingerMid = _is.a(9, false);
		strFileMid = _is.a(10, false);
		iStatus = _is.a(iStatus, 11, false);
		strHasCp = _is.a(12, false);
		lSongMask = _is.a(lSongMask, 13, false);
		strRecommandType = _is.a(14, false);
		strDesc = _is.a(15, false);
		strFriendName = _is.a(16, false);
		iRecType = _is.a(iRecType, 17, false);
		strAccompanyAndSingMid = _is.a(18, false);
		uDcNumber = _is.a(uDcNumber, 19, false);
		iType = _is.a(iType, 20, false);
		bAreaCopyright = _is.a(bAreaCopyright, 21, false);
		strAlbumCoverVersion = _is.a(22, false);
		strCoverUrl = _is.a(23, false);
		strTagList = _is.a(24, false);
		iCommentCount = _is.a(iCommentCount, 25, false);
		iFavourCount = _is.a(iFavourCount, 26, false);
		bSingerPhoto = _is.a(bSingerPhoto, 27, false);
		strSingerCoverVersion = _is.a(28, false);
		iMidiType = _is.a(iMidiType, 29, false);
		iRiseValue = _is.a(iRiseValue, 30, false);
		is_black = _is.a(is_black, 31, false);
		// The shared cache_stRecItem goes in and the returned Object is cast to RecReportItem
		// before it is stored. The same happens for the two maps at tags 37 and 60.
		stRecItem = (RecReportItem) _is.a(cache_stRecItem, 32, false);
		iSingingRoomCnt = _is.a(iSingingRoomCnt, 33, false);
		iSingingRoomType = _is.a(iSingingRoomType, 34, false);
		strMvCoverUrl = _is.a(35, false);
		iHasQrc = _is.a(iHasQrc, 36, false);
		// The cast to Map<Integer, Content> is unchecked. Java erases generic types, so a map
		// holding other key or value types would only fail when its entries are used.
		mapContent = (Map<Integer, Content>) _is.a((Object) cache_mapContent, 37, false);
		strImgMid = _is.a(38, false);
		strSingerImgMid = _is.a(39, false);
		iWordCnt = _is.a(iWordCnt, 40, false);
		uFromUid = _is.a(uFromUid, 41, false);
		bJumpIntoo = _is.a(bJumpIntoo, 42, false);
		iVersion = _is.a(iVersion, 43, false);
		iTvNeedVip = _is.a(iTvNeedVip, 44, false);
		iTvLimit = _is.a(iTvLimit, 45, false);
		i480MvSize = _is.a(i480MvSize, 46, false);
		i720MvSize = _is.a(i720MvSize, 47, false);
		i1080MvSize = _is.a(i1080MvSize, 48, false);
		strSongFileMid = _is.a(49, false);
		iOriginalId = _is.a(iOriginalId, 50, false);
		strOriginalMid = _is.a(51, false);
		iSrcType = _is.a(iSrcType, 52, false);
		strRecReason = _is.a(53, false);
		ifInNotSingList = _is.a(ifInNotSingList, 54, false);
		bSupportChorus = _is.a(bSupportChorus, 55, false);
		strImageUrl = _is.a(56, false);
		strBackImageUrl = _is.a(57, false);
		iImageType = _is.a(iImageType, 58, false);
		bHasPick = _is.a(bHasPick, 59, false);
		mapExt = (Map<String, String>) _is.a((Object) cache_mapExt, 60, false);
		iLanguage = _is.a(iLanguage, 61, false);
		// The read order ends at tag 62, mirroring the final write in writeTo.
		strRecommType = _is.a(62, false);
	}
}
