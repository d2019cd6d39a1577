/*
 * Describes the profile response as a JceStruct with 71 members numbered 0 to 70: counts and
 * levels, display strings, nested structs, lists and Integer-to-String maps. Static cache_
 * prototypes are built once per class and passed into readFrom for every struct, list and map
 * field, and each result is cast to the field's type. writeTo and readFrom walk the numbers in the
 * same ascending order. Adding a member means giving it the next free number, 71, in both methods
 * and declaring a matching field.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sysaren.WebappPayAlbumInfo;

import kg_user_album_webapp.WebappSoloAlbumInfo;

import solrevan.UserNobleInfoVO;

import ralnerio.SingerInfo;

public final class ProfileGetRsp extends JceStruct
{
	/**
	 * Prototype instances for the struct fields. They are static and shared by every
	 * ProfileGetRsp, so readFrom calls on different instances pass in the same objects.
	 */
	static PersonInfo cache_stPersonInfo = new PersonInfo();
	static Map<Integer, String> cache_mapAuth = new HashMap<>();
	static LiveInfo cache_liveInfo = new LiveInfo();
	static int cache_visitorReport = 0;

	/**
	 * The list prototypes start null here and are filled by the static block, which runs after the
	 * field initializers above it in declaration order.
	 */
	static ArrayList<WebappSoloAlbumInfo> cache_vecUserSoloAlbumInfo;
	static ShowInfo cache_showInfo = new ShowInfo();

	static ArrayList<UserTrackInfo> cache_vecUserTrackList;
	static ArrayList<WebappPayAlbumInfo> cache_vecPayAlbumInfo;
	static KtvInfo cache_stKtvInfo = new KtvInfo();

	static AddrId cache_stHome = new AddrId();
	static RoomBasicInfo cache_stRoomBasicInfo = new RoomBasicInfo();

	static ArrayList<RoomBasicInfo> cache_vecRoomBasicInfo;
	static QQMusicJumpUrl cache_stQQMusicJumpUrl = new QQMusicJumpUrl();
	static AvatarKtvInfo cache_stAvatarKtvInfo = new AvatarKtvInfo();
	static ArrayList<SingerInfo> cache_vecSingerInfo;
	static UserNobleInfoVO cache_stUserNobleInfo = new UserNobleInfoVO();
	static RoomLaunchGuideInfo cache_stLiveRoomLaunchGuideInfo = new RoomLaunchGuideInfo();
	static Map<Integer, String> cache_mapRemarks = new HashMap<>();

	static CoverJumpUrl cache_coverJumpUrl = new CoverJumpUrl();
	/**
	 * Gives each list prototype exactly one default-constructed element of its element type, and
	 * each map prototype one 0 → "" entry. readFrom passes these in at numbers 21, 25, 31, 35, 52,
	 * 60 and 64.
	 */
	static 
	{
		cache_mapAuth.put(Integer.valueOf(0), "");

		cache_vecUserSoloAlbumInfo = new ArrayList<>();
		WebappSoloAlbumInfo soloAlbumInfo = new WebappSoloAlbumInfo();
		cache_vecUserSoloAlbumInfo.add(soloAlbumInfo);

		cache_vecUserTrackList = new ArrayList<>();
		UserTrackInfo trackInfo = new UserTrackInfo();
		cache_vecUserTrackList.add(trackInfo);

		cache_vecPayAlbumInfo = new ArrayList<>();
		WebappPayAlbumInfo payAlbumInfo = new WebappPayAlbumInfo();
		cache_vecPayAlbumInfo.add(payAlbumInfo);

		cache_vecRoomBasicInfo = new ArrayList<>();
		RoomBasicInfo roomBasicInfo = new RoomBasicInfo();
		cache_vecRoomBasicInfo.add(roomBasicInfo);

		cache_vecSingerInfo = new ArrayList<>();
		SingerInfo singerInfo = new SingerInfo();
		cache_vecSingerInfo.add(singerInfo);

		// mapRemarks' prototype mirrors mapAuth's, with the same single 0 → "" entry.
		cache_mapRemarks.put(Integer.valueOf(0), "");
	}

	/**
	 * Strings start as "", and structs, lists and maps start as null. Every numeric field starts
	 * at 0, and bHasPubUgcs is the only boolean that defaults to true.
	 */
	public ProfileGetRsp()
	{
		uUid = 0L;
		stPersonInfo = null;
		lzLevel = 0L;
		uiMainLev = 0L;
		uiSubLev = 0L;
		uiScore = 0L;
		uiSubBegin = 0L;
		uiSubEnd = 0L;
		strLevlName = "";
		uifollowCount = 0L;
		uifansCount = 0L;
		flag = 0;
		strBannerPic = "";
		strBannerUrl = "";
		uFlowerNum = 0L;
		isPrepayment = 0;
		uFriendNum = 0L;
		uGramoNum = 0L;
		uGiftNum = 0L;
		sAuthName = "";
		is_super_lz = 0;
		mapAuth = null;
		liveInfo = null;
		visitorReport = 0;
		iIsBlack = 0;
		vecUserSoloAlbumInfo = null;
		lMask = 0L;
		showInfo = null;
		uUgcNum = 0L;
		uHcUgcNum = 0L;
		share_uid = "";
		vecUserTrackList = null;
		uTrackTotal = 0L;
		strReminder = "";
		uReminderFlag = 0L;
		vecPayAlbumInfo = null;
		strHomeTopPicUrl = "";
		strSingerMid = "";
		iNotSettled = 0;
		uPlaylistNum = 0L;
		stKtvInfo = null;
		uPayAlbumNum = 0L;
		bIsInInvisibleList = false;
		strKid = "";
		isAllowUpdateKid = 0;
		thirdPlatformName = "";
		strSchool = "";
		strJob = "";
		stHome = null;
		strHeight = "";
		// This is the one boolean defaulting to true, and writeTo always sends it at 50.
		bHasPubUgcs = true;
		stRoomBasicInfo = null;
		vecRoomBasicInfo = null;
		uSingerId = 0L;
		stQQMusicJumpUrl = null;
		stAvatarKtvInfo = null;
		bHasPersonalFeed = false;
		bIsTeachAgency = false;
		bIsTeacher = false;
		bHasLearnCourse = false;
		vecSingerInfo = null;
		stUserNobleInfo = null;
		bHasEnoughUgc = false;
		stLiveRoomLaunchGuideInfo = null;
		mapRemarks = null;
		bShowFanCircleTask = false;
		strAuthName = "";
		strAuthNameJumpUrl = "";
		coverJumpUrl = null;
		strHomeTopPicMagicColor = "";
		strShortMVEnter = "";
	}

	/**
	 * Writes in ascending number order, and primitives are always written. Apart from stPersonInfo
	 * at 1 and strLevlName at 8, each object field is written only when non-null. A freshly
	 * constructed response therefore emits all its empty strings but skips 21, 22, 25, 27 and
	 * every other struct, list and map number after 1.
	 */
	public void writeTo(e ce)
	{
		ce.a(uUid, 0);
		ce.a(stPersonInfo, 1);
		ce.a(lzLevel, 2);
		ce.a(uiMainLev, 3);
		ce.a(uiSubLev, 4);
		ce.a(uiScore, 5);
		ce.a(uiSubBegin, 6);
		ce.a(uiSubEnd, 7);
		ce.a(strLevlName, 8);
		ce.a(uifollowCount, 9);
		ce.a(uifansCount, 10);
		// The two byte fields, flag here and is_super_lz at 20, go through ce.b rather than ce.a.
		ce.b(flag, 11);
		if (strBannerPic != null)
			ce.a(strBannerPic, 12);
		if (strBannerUrl != null)
			ce.a(strBannerUrl, 13);
		ce.a(uFlowerNum, 14);
		// isPrepayment is the only short-typed member.
		ce.a(isPrepayment, 15);
		ce.a(uFriendNum, 16);
		ce.a(uGramoNum, 17);
		ce.a(uGiftNum, 18);
		if (sAuthName != null)
			ce.a(sAuthName, 19);
		ce.b(is_super_lz, 20);
		if (mapAuth != null)
			ce.a(mapAuth, 21);
		if (liveInfo != null)
			ce.a(liveInfo, 22);
		ce.a(visitorReport, 23);
		ce.a(iIsBlack, 24);
		if (vecUserSoloAlbumInfo != null)
			ce.a(vecUserSoloAlbumInfo, 25);
		ce.a(lMask, 26);
		if (showInfo != null)
			ce.a(showInfo, 27);
		ce.a(uUgcNum, 28);
		ce.a(uHcUgcNum, 29);
		if (share_uid != null)
			ce.a(share_uid, 30);
		if (vecUserTrackList != null)
			ce.a(vecUserTrackList, 31);
		ce.a(uTrackTotal, 32);
		if (strReminder != null)
			ce.a(strReminder, 33);
		ce.a(uReminderFlag, 34);
		if (vecPayAlbumInfo != null)
			ce.a(vecPayAlbumInfo, 35);
		if (strHomeTopPicUrl != null)
			ce.a(strHomeTopPicUrl, 36);
		if (strSingerMid != null)
			ce.a(strSingerMid, 37);
		ce.a(iNotSettled, 38);
		ce.a(uPlaylistNum, 39);
		if (stKtvInfo != null)
			ce.a(stKtvInfo, 40);
		ce.a(uPayAlbumNum, 41);
		ce.a(bIsInInvisibleList, 42);
		if (strKid != null)
			ce.a(strKid, 43);
		ce.a(isAllowUpdateKid, 44);
		if (thirdPlatformName != null)
			ce.a(thirdPlatformName, 45);
		if (strSchool != null)
			ce.a(strSchool, 46);
		if (strJob != null)
			ce.a(strJob, 47);
		if (stHome != null)
			ce.a(stHome, 48);
		if (strHeight != null)
			ce.a(strHeight, 49);
		// Written unconditionally, so a default instance sends true here while every other boolean
		// goes out as false.
		ce.a(bHasPubUgcs, 50);
		if (stRoomBasicInfo != null)
			ce.a(stRoomBasicInfo, 51);
		if (vecRoomBasicInfo != null)
			ce.a(vecRoomBasicInfo, 52);
		ce.a(uSingerId, 53);
		if (stQQMusicJumpUrl != null)
			ce.a(stQQMusicJumpUrl, 54);
		if (stAvatarKtvInfo != null)
			ce.a(stAvatarKtvInfo, 55);
		ce.a(bHasPersonalFeed, 56);
		ce.a(bIsTeachAgency, 57);
		ce.a(bIsTeacher, 58);
		ce.a(bHasLearnCourse, 59);
		if (vecSingerInfo != null)
			ce.a(vecSingerInfo, 60);
		if (stUserNobleInfo != null)
			ce.a(stUserNobleInfo, 61);
		ce.a(bHasEnoughUgc, 62);
		if (stLiveRoomLaunchGuideInfo != null)
			ce.a(stLiveRoomLaunchGuideInfo, 63);
		if (mapRemarks != null)
			ce.a(mapRemarks, 64);
		ce.a(bShowFanCircleTask, 65);
		if (strAuthName != null)
			ce.a(strAuthName, 66);
		if (strAuthNameJumpUrl != null)
			ce.a(strAuthNameJumpUrl, 67);
		if (coverJumpUrl != null)
			ce.a(coverJumpUrl, 68);
		if (strHomeTopPicMagicColor != null)
			ce.a(strHomeTopPicMagicColor, 69);
		if (strShortMVEnter != null)
			ce.a(strShortMVEnter, 70);
	}

	/**
	 * Numbers 0–10 are read with true and 11–70 with false. Primitive reads pass in the field's
	 * current value, so on a fresh instance that value is the constructor default, for example
	 * true for bHasPubUgcs at 50.
	 */
	public void readFrom(d cd)
	{
		uUid = cd.a(uUid, 0, true);
		// Struct reads pass in the shared cache_ prototype rather than the current field, then
		// cast the result to the field's type.
		stPersonInfo = (PersonInfo)cd.a(cache_stPersonInfo, 1, true);
		lzLevel = cd.a(lzLevel, 2, true);
		uiMainLev = cd.a(uiMainLev, 3, true);
		uiSubLev = cd.a(uiSubLev, 4, true);
		uiScore = cd.a(uiScore, 5, true);
		uiSubBegin = cd.a(uiSubBegin, 6, true);
		uiSubEnd = cd.a(uiSubEnd, 7, true);
		// String reads take only the number and the flag, with no current value passed in, unlike
		// the numeric reads around them.
		strLevlName = cd.a(8, true);
		uifollowCount = cd.a(uifollowCount, 9, true);
		uifansCount = cd.a(uifansCount, 10, true);
		// flag was written through ce.b and is read back into the byte field here.
		flag = cd.a(flag, 11, false);
		strBannerPic = cd.a(12, false);
		strBannerUrl = cd.a(13, false);
		uFlowerNum = cd.a(uFlowerNum, 14, false);
		isPrepayment = cd.a(isPrepayment, 15, false);
		uFriendNum = cd.a(uFriendNum, 16, false);
		uGramoNum = cd.a(uGramoNum, 17, false);
		uGiftNum = cd.a(uGiftNum, 18, false);
		sAuthName = cd.a(19, false);
		is_super_lz = cd.a(is_super_lz, 20, false);
		// The raw Map and ArrayList casts here and below are unchecked; the element types come
		// from the prototypes built in the static block.
		mapAuth = (Map)cd.a((Object)cache_mapAuth, 21, false);
		liveInfo = (LiveInfo)cd.a(cache_liveInfo, 22, false);
		visitorReport = cd.a(visitorReport, 23, false);
		iIsBlack = cd.a(iIsBlack, 24, false);
		vecUserSoloAlbumInfo = (ArrayList)cd.a((Object)cache_vecUserSoloAlbumInfo, 25, false);
		lMask = cd.a(lMask, 26, false);
		showInfo = (ShowInfo)cd.a(cache_showInfo, 27, false);
		uUgcNum = cd.a(uUgcNum, 28, false);
		uHcUgcNum = cd.a(uHcUgcNum, 29, false);
		share_uid = cd.a(30, false);
		vecUserTrackList = (ArrayList)cd.a((Object)cache_vecUserTrackList, 31, false);
		uTrackTotal = cd.a(uTrackTotal, 32, false);
		strReminder = cd.a(33, false);
		uReminderFlag = cd.a(uReminderFlag, 34, false);
		vecPayAlbumInfo = (ArrayList)cd.a((Object)cache_vecPayAlbumInfo, 35, false);
		strHomeTopPicUrl = cd.a(36, false);
		strSingerMid = cd.a(37, false);
		iNotSettled = cd.a(iNotSettled, 38, false);
		uPlaylistNum = cd.a(uPlaylistNum, 39, false);
		stKtvInfo = (KtvInfo)cd.a(cache_stKtvInfo, 40, false);
		uPayAlbumNum = cd.a(uPayAlbumNum, 41, false);
		bIsInInvisibleList = cd.a(bIsInInvisibleList, 42, false);
		strKid = cd.a(43, false);
		isAllowUpdateKid = cd.a(isAllowUpdateKid, 44, false);
		thirdPlatformName = cd.a(45, false);
		strSchool = cd.a(46, false);
		strJob = cd.a(47, false);
		// stHome uses the same AddrId type as in PersonInfoUpdateReq, but it sits at 48 here
		// rather than at 5.
		stHome = (AddrId)cd.a(cache_stHome, 48, false);
		strHeight = cd.a(49, false);
		bHasPubUgcs = cd.a(bHasPubUgcs, 50, false);
		stRoomBasicInfo = (RoomBasicInfo)cd.a(cache_stRoomBasicInfo, 51, false);
		vecRoomBasicInfo = (ArrayList)cd.a((Object)cache_vecRoomBasicInfo, 52, false);
		uSingerId = cd.a(uSingerId, 53, false);
		stQQMusicJumpUrl = (QQMusicJumpUrl)cd.a(cache_stQQMusicJumpUrl, 54, false);
		stAvatarKtvInfo = (AvatarKtvInfo)cd.a(cache_stAvatarKtvInfo, 55, false);
		bHasPersonalFeed = cd.a(bHasPersonalFeed, 56, false);
		bIsTeachAgency = cd.a(bIsTeachAgency, 57, false);
		bIsTeacher = cd.a(bIsTeacher, 58, false);
		bHasLearnCourse = cd.a(bHasLearnCourse, 59, false);
		vecSingerInfo = (ArrayList)cd.a((Object)cache_vecSingerInfo, 60, false);
		// UserNobleInfoVO comes from another package, as do WebappSoloAlbumInfo,
		// WebappPayAlbumInfo and SingerInfo, and their prototypes are built the same way.
		stUserNobleInfo = (UserNobleInfoVO)cd.a(cache_stUserNobleInfo, 61, false);
		bHasEnoughUgc = cd.a(bHasEnoughUgc, 62, false);
		stLiveRoomLaunchGuideInfo = (RoomLaunchGuideInfo)cd.a(cache_stLiveRoomLaunchGuideInfo, 63, false);
		mapRemarks = (Map)cd.a((Object)cache_mapRemarks, 64, false);
		bShowFanCircleTask = cd.a(bShowFanCircleTask, 65, false);
		strAuthName = cd.a(66, false);
		strAuthNameJumpUrl = cd.a(67, false);
		coverJumpUrl = (CoverJumpUrl)cd.a(cache_coverJumpUrl, 68, false);
		strHomeTopPicMagicColor = cd.a(69, false);
		// 70 is the last number, and the final guarded write in writeTo must stay in step with
		// this read.
		strShortMVEnter = cd.a(70, false);
	}
	/**
	 * The field order matches the numbers 0–70 one to one, so uUid is 0 and strShortMVEnter is 70.
	 */
	public long uUid;
	public PersonInfo stPersonInfo;
	public long lzLevel;
	public long uiMainLev;
	public long uiSubLev;
	public long uiScore;
	public long uiSubBegin;
	public long uiSubEnd;
	public String strLevlName;
	public long uifollowCount;
	public long uifansCount;
	public byte flag;
	public String strBannerPic;
	public String strBannerUrl;
	public long uFlowerNum;
	public short isPrepayment;
	public long uFriendNum;
	public long uGramoNum;
	public long uGiftNum;
	public String sAuthName;
	public byte is_super_lz;
	/**
	 * Integer-keyed strings at 21. This field is null after construction and stays unwritten until
	 * it is set.
	 */
	public Map<Integer, String> mapAuth;
	public LiveInfo liveInfo;
	public int visitorReport;
	public int iIsBlack;
	public ArrayList<WebappSoloAlbumInfo> vecUserSoloAlbumInfo;
	public long lMask;
	public ShowInfo showInfo;
	public long uUgcNum;
	public long uHcUgcNum;
	public String share_uid;
	public ArrayList<UserTrackInfo> vecUserTrackList;
	public long uTrackTotal;
	public String strReminder;
	public long uReminderFlag;
	public ArrayList<WebappPayAlbumInfo> vecPayAlbumInfo;
	public String strHomeTopPicUrl;
	public String strSingerMid;
	public int iNotSettled;
	public long uPlaylistNum;
	public KtvInfo stKtvInfo;
	public long uPayAlbumNum;
	public boolean bIsInInvisibleList;
	public String strKid;
	public int isAllowUpdateKid;
	public String thirdPlatformName;
	public String strSchool;
	public String strJob;
	public AddrId stHome;
	public String strHeight;
	public boolean bHasPubUgcs;
	public RoomBasicInfo stRoomBasicInfo;
	public ArrayList<RoomBasicInfo> vecRoomBasicInfo;
	public long uSingerId;
	public QQMusicJumpUrl stQQMusicJumpUrl;
	public AvatarKtvInfo stAvatarKtvInfo;
	public boolean bHasPersonalFeed;
	public boolean bIsTeachAgency;
	public boolean bIsTeacher;
	public boolean bHasLearnCourse;
	public ArrayList<SingerInfo> vecSingerInfo;
	public UserNobleInfoVO stUserNobleInfo;
	public boolean bHasEnoughUgc;
	public RoomLaunchGuideInfo stLiveRoomLaunchGuideInfo;
	public Map<Integer, String> mapRemarks;
	public boolean bShowFanCircleTask;
	public String strAuthName;
	public String strAuthNameJumpUrl;
	/**
	 * Stored at 68. It is null by default and is written only once assigned.
	 */
	public CoverJumpUrl coverJumpUrl;
	public String strHomeTopPicMagicColor;
	public String strShortMVEnter;

}
