/*
 * Carries one record of many typed fields as a JceStruct and moves it in and out through writeTo
 * and readFrom, which pair each public field with a fixed integer tag from 0 to 76. writeTo passes
 * the fields to the output in ascending tag order, skipping any reference field that is null,
 * while primitive fields are passed every time. readFrom walks the same tags in the same order and
 * reads structs, lists, maps and the byte array against the static cache_ prototypes, which are
 * built once in the static initializer and shared by every instance. The two methods must agree on
 * every tag number, so a field's tag has to change in both methods at once.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields start as "" for strings, null for structs, lists, maps and the byte array, and 0 for
 * numbers, except fLoudness; these starting values decide what writeTo passes on a freshly built
 * instance.
 */
public final class UgcTopic extends JceStruct
{

	public UserInfo user = null;
	public String ugc_id = "";
	public String content = "";
	public long time = 0L;
	public String privinix_mid = "";
	public String vid = "";
	public boolean is_anonymous = false;
	/**
	 * A null list makes writeTo skip tag 7 entirely, while an empty list is still passed.
	 */
	public ArrayList<String> photos = null;
	public String cover = "";
	public long score = 0L;
	public String client_key = "";
	public LBS lbs = null;
	public long comment_num = 0L;
	public long play_num = 0L;
	public long gift_num = 0L;
	public String share_id = "";
	public SongInfo song_info = null;
	public int activity_id = 0;
	public long level = 0L;
	public int beat_percent = 0;
	public int scoreRank = 0;
	public long ugc_mask = 0L;
	public String mobile_tail = "";
	public int gift_type = 0;
	public int gift_template = 0;
	public String gift_cover_url = "";
	public HcExtraInfo hc_extra_info = null;
	public String share_desc = "";
	public Map<Integer, String> mapHcContentVersion = null;
	public String fb_cover = "";
	public long forward_num = 0L;
	public Map<String, String> mapRight = null;
	/**
	 * Byte array at tag 32; readFrom reads it against the one-byte cache_get_url_key prototype.
	 */
	public byte get_url_key[] = null;
	public String act_name = "";
	public MbarInfo mbar_info = null;
	/**
	 * A byte rather than a boolean or int, so writeTo passes it through out.b instead of out.a.
	 */
	public byte not_show_qrc_mask = 0;
	public long ugc_mask_ext = 0L;
	public Map<String, String> mapTailInfo = null;
	public ShortVideoTag short_video_tag = null;
	public long share_num = 0L;
	public String first_frame_pic = "";
	public int video_width = 0;
	public int video_height = 0;
	public long prelude_ts = 0L;
	public ArrayList<String> slideshow = null;
	public long uEffectsId = 0L;
	public String strEffectsBright = "";
	public HcGiftInfo hcGiftInfo = null;
	public UgcDianPingTopic dianpingTopic = null;
	public String strSegmentMid = "";
	public ArrayList<String> vctRichPic = null;
	public int iAvaileHc = 0;
	public int iWillHc = 0;
	public String strRefPriviNixMid = "";
	public SongInfo stRefSongInfo = null;
	public AudioDisplayTemplate stDisplayTmp = null;
	public ArrayList<RichPicMeta> vctRichPicMeta = null;
	public ArrayList<RichPicMeta> vctSlideShowMeta = null;
	/**
	 * This is the only field with a non-zero default, and readFrom passes the current value in at
	 * tag 60, so on a fresh instance that argument is 1.0.
	 */
	public double fLoudness = 1.0D;
	public CourseInfo stCourseInfo = null;
	public Mp4DisplayTemplate stMp4Tmp = null;
	public ThemeDisplayTemplate stThemeTmp = null;
	public int stream_video_width = 0;
	public int stream_video_height = 0;
	public ArrayList<TopicTag> vctTopicTag = null;
	public ArrayList<Long> vctMediaProductIds = null;
	public TeachItem stTeachItem = null;
	public String strScoreFileUrl = "";
	public ArrayList<Integer> vecScoreDetail = null;
	public String strMagicRgb = "";
	public MagicColorItem stMagicColorItem = null;
	public long uPlayTemplateId = 0L;
	public String strShareUrl = "";
	public String strFairyCoverJumpUrl = "";

	public UgcTopic()
	{
	}

	@Override
	public void writeTo(e out)
	{
		// Every reference field is guarded this way so null is never passed; because the String
		// fields start as "", they are skipped only when explicitly set to null.
		if(user != null)
			out.a(user, 0);
		if(ugc_id != null)
			out.a(ugc_id, 1);
		if(content != null)
			out.a(content, 2);
		// Primitive fields carry no guard and are passed even when they hold 0.
		out.a(time, 3);
		if(privinix_mid != null)
			out.a(privinix_mid, 4);
		if(vid != null)
			out.a(vid, 5);
		out.a(is_anonymous, 6);
		if(photos != null)
			out.a(photos, 7);
		if(cover != null)
			out.a(cover, 8);
		out.a(score, 9);
		if(client_key != null)
			out.a(client_key, 10);
		if(lbs != null)
			out.a(lbs, 11);
		out.a(comment_num, 12);
		out.a(play_num, 13);
		out.a(gift_num, 14);
		if(share_id != null)
			out.a(share_id, 15);
		if(song_info != null)
			out.a(song_info, 16);
		out.a(activity_id, 17);
		out.a(level, 18);
		out.a(beat_percent, 19);
		out.a(scoreRank, 20);
		out.a(ugc_mask, 21);
		if(mobile_tail != null)
			out.a(mobile_tail, 22);
		out.a(gift_type, 23);
		out.a(gift_template, 24);
		if(gift_cover_url != null)
			out.a(gift_cover_url, 25);
		if(hc_extra_info != null)
			out.a(hc_extra_info, 26);
		if(share_desc != null)
			out.a(share_desc, 27);
		if(mapHcContentVersion != null)
			out.a(mapHcContentVersion, 28);
		if(fb_cover != null)
			out.a(fb_cover, 29);
		out.a(forward_num, 30);
		if(mapRight != null)
			out.a(mapRight, 31);
		if(get_url_key != null)
			out.a(get_url_key, 32);
		if(act_name != null)
			out.a(act_name, 33);
		if(mbar_info != null)
			out.a(mbar_info, 34);
		// This is the only out.b call in the method; every other field goes through an overload of
		// out.a.
		out.b(not_show_qrc_mask, 35);
		out.a(ugc_mask_ext, 36);
		if(mapTailInfo != null)
			out.a(mapTailInfo, 37);
		if(short_video_tag != null)
			out.a(short_video_tag, 38);
		out.a(share_num, 39);
		if(first_frame_pic != null)
			out.a(first_frame_pic, 40);
		out.a(video_width, 41);
		out.a(video_height, 42);
		out.a(prelude_ts, 43);
		if(slideshow != null)
			out.a(slideshow, 44);
		out.a(uEffectsId, 45);
		if(strEffectsBright != null)
			out.a(strEffectsBright, 46);
		if(hcGiftInfo != null)
			out.a(hcGiftInfo, 47);
		if(dianpingTopic != null)
			out.a(dianpingTopic, 48);
		if(strSegmentMid != null)
			out.a(strSegmentMid, 49);
		if(vctRichPic != null)
			out.a(vctRichPic, 50);
		out.a(iAvaileHc, 51);
		out.a(iWillHc, 52);
		if(strRefPriviNixMid != null)
			out.a(strRefPriviNixMid, 53);
		if(stRefSongInfo != null)
			out.a(stRefSongInfo, 54);
		// Tag 55 is not used, so stDisplayTmp moves from 54 to 56 here and in readFrom; a new
		// field must not reuse a number without matching it on both sides.
		if(stDisplayTmp != null)
			out.a(stDisplayTmp, 56);
		if(vctRichPicMeta != null)
			out.a(vctRichPicMeta, 57);
		if(vctSlideShowMeta != null)
			out.a(vctSlideShowMeta, 58);
		// Tag 59 is also unused; fLoudness sits at 60 in both methods.
		out.a(fLoudness, 60);
		if(stCourseInfo != null)
			out.a(stCourseInfo, 61);
		if(stMp4Tmp != null)
			out.a(stMp4Tmp, 62);
		if(stThemeTmp != null)
			out.a(stThemeTmp, 63);
		out.a(stream_video_width, 64);
		out.a(stream_video_height, 65);
		if(vctTopicTag != null)
			out.a(vctTopicTag, 66);
		if(vctMediaProductIds != null)
			out.a(vctMediaProductIds, 67);
		if(stTeachItem != null)
			out.a(stTeachItem, 68);
		if(strScoreFileUrl != null)
			out.a(strScoreFileUrl, 69);
		// Tag 70 is unused; vecScoreDetail is at 71 in both methods.
		if(vecScoreDetail != null)
			out.a(vecScoreDetail, 71);
		if(strMagicRgb != null)
			out.a(strMagicRgb, 72);
		if(stMagicColorItem != null)
			out.a(stMagicColorItem, 73);
		out.a(uPlayTemplateId, 74);
		if(strShareUrl != null)
			out.a(strShareUrl, 75);
		// Tag 76 is the highest number passed; a new field appended after it would take 77 in both
		// methods.
		if(strFairyCoverJumpUrl != null)
			out.a(strFairyCoverJumpUrl, 76);
	}

	/**
	 * These prototypes are assigned only in the static block below and read only in readFrom, so
	 * every instance shares them, and changing one would affect every later readFrom call.
	 */
	static UserInfo cache_user;
	static ArrayList<String> cache_photos;
	static LBS cache_lbs;
	static SongInfo cache_song_info;
	static HcExtraInfo cache_hc_extra_info;
	static Map<Integer, String> cache_mapHcContentVersion;
	static Map<String, String> cache_mapRight;
	static byte cache_get_url_key[];
	static MbarInfo cache_mbar_info;
	static Map<String, String> cache_mapTailInfo;
	static ShortVideoTag cache_short_video_tag;
	static ArrayList<String> cache_slideshow;
	static HcGiftInfo cache_hcGiftInfo;
	static UgcDianPingTopic cache_dianpingTopic;
	static ArrayList<String> cache_vctRichPic;
	static SongInfo cache_stRefSongInfo;
	static AudioDisplayTemplate cache_stDisplayTmp;
	static ArrayList<RichPicMeta> cache_vctRichPicMeta;
	static ArrayList<RichPicMeta> cache_vctSlideShowMeta;
	static CourseInfo cache_stCourseInfo;
	static Mp4DisplayTemplate cache_stMp4Tmp;
	static ThemeDisplayTemplate cache_stThemeTmp;
	static ArrayList<TopicTag> cache_vctTopicTag;
	static ArrayList<Long> cache_vctMediaProductIds;
	static TeachItem cache_stTeachItem;
	static ArrayList<Integer> cache_vecScoreDetail;
	static MagicColorItem cache_stMagicColorItem;

	// Prototype values that tell the decoder which element types to read
	static
	{
		cache_user = new UserInfo();
		cache_photos = new ArrayList<>();
		// Each list prototype holds exactly one element of the right type, because an empty list
		// would show no element to take the type from.
		cache_photos.add("");
		cache_lbs = new LBS();
		cache_song_info = new SongInfo();
		cache_hc_extra_info = new HcExtraInfo();
		cache_mapHcContentVersion = new HashMap<>();
		// One boxed Integer zero serves as the map key here and again as the single element of
		// cache_vecScoreDetail.
		Integer zero = 0;
		cache_mapHcContentVersion.put(zero, "");
		cache_mapRight = new HashMap<>();
		cache_mapRight.put("", "");
		// A one-byte array is enough for the prototype of the byte[] field get_url_key.
		cache_get_url_key = new byte[1];
		cache_get_url_key[0] = 0;
		cache_mbar_info = new MbarInfo();
		cache_mapTailInfo = new HashMap<>();
		cache_mapTailInfo.put("", "");
		cache_short_video_tag = new ShortVideoTag();
		cache_slideshow = new ArrayList<>();
		cache_slideshow.add("");
		cache_hcGiftInfo = new HcGiftInfo();
		cache_dianpingTopic = new UgcDianPingTopic();
		cache_vctRichPic = new ArrayList<>();
		cache_vctRichPic.add("");
		cache_stRefSongInfo = new SongInfo();
		cache_stDisplayTmp = new AudioDisplayTemplate();
		cache_vctRichPicMeta = new ArrayList<>();
		RichPicMeta richPicMeta = new RichPicMeta();
		cache_vctRichPicMeta.add(richPicMeta);
		cache_vctSlideShowMeta = new ArrayList<>();
		RichPicMeta slideShowMeta = new RichPicMeta();
		cache_vctSlideShowMeta.add(slideShowMeta);
		cache_stCourseInfo = new CourseInfo();
		cache_stMp4Tmp = new Mp4DisplayTemplate();
		cache_stThemeTmp = new ThemeDisplayTemplate();
		cache_vctTopicTag = new ArrayList<>();
		TopicTag topicTag = new TopicTag();
		cache_vctTopicTag.add(topicTag);
		cache_vctMediaProductIds = new ArrayList<>();
		// 0L boxes to a Long, so the prototype's element matches the List<Long> field
		// vctMediaProductIds.
		Long zeroId = 0L;
		cache_vctMediaProductIds.add(zeroId);
		cache_stTeachItem = new TeachItem();
		cache_vecScoreDetail = new ArrayList<>();
		cache_vecScoreDetail.add(zero);
		cache_stMagicColorItem = new MagicColorItem();
	}

	/**
	 * Reads the tags in the same ascending order writeTo passes them and overwrites each field
	 * with the returned value; every call passes false as its third argument.
	 */
	@Override
	public void readFrom(d in)
	{
		// Struct reads pass the shared prototype and cast the returned Object back to the field's
		// type.
		user = (UserInfo)in.a(cache_user, 0, false);
		// String reads pass only the tag and false, with no current value, unlike the primitive
		// reads.
		ugc_id = in.a(1, false);
		content = in.a(2, false);
		// Primitive reads pass the field's current value along with the tag, and the overload
		// chosen follows that value's type, here long.
		time = in.a(time, 3, false);
		privinix_mid = in.a(4, false);
		vid = in.a(5, false);
		is_anonymous = in.a(is_anonymous, 6, false);
		// The cast to raw ArrayList is unchecked, so the element type rests only on what the
		// cache_photos prototype holds.
		photos = (ArrayList)in.a((Object)cache_photos, 7, false);
		cover = in.a(8, false);
		score = in.a(score, 9, false);
		client_key = in.a(10, false);
		lbs = (LBS)in.a(cache_lbs, 11, false);
		comment_num = in.a(comment_num, 12, false);
		play_num = in.a(play_num, 13, false);
		gift_num = in.a(gift_num, 14, false);
		share_id = in.a(15, false);
		song_info = (SongInfo)in.a(cache_song_info, 16, false);
		activity_id = in.a(activity_id, 17, false);
		level = in.a(level, 18, false);
		beat_percent = in.a(beat_percent, 19, false);
		scoreRank = in.a(scoreRank, 20, false);
		ugc_mask = in.a(ugc_mask, 21, false);
		mobile_tail = in.a(22, false);
		gift_type = in.a(gift_type, 23, false);
		gift_template = in.a(gift_template, 24, false);
		gift_cover_url = in.a(25, false);
		hc_extra_info = (HcExtraInfo)in.a(cache_hc_extra_info, 26, false);
		share_desc = in.a(27, false);
		// Map fields follow the same pattern, with the prototype's single entry giving the key and
		// value types, Integer to String here.
		mapHcContentVersion = (Map)in.a((Object)cache_mapHcContentVersion, 28, false);
		fb_cover = in.a(29, false);
		forward_num = in.a(forward_num, 30, false);
		mapRight = (Map)in.a((Object)cache_mapRight, 31, false);
		get_url_key = (byte[])in.a(cache_get_url_key, 32, false);
		act_name = in.a(33, false);
		mbar_info = (MbarInfo)in.a(cache_mbar_info, 34, false);
		// The byte field is read with the same pattern as the other primitives, passing its
		// current value at tag 35.
		not_show_qrc_mask = in.a(not_show_qrc_mask, 35, false);
		ugc_mask_ext = in.a(ugc_mask_ext, 36, false);
		mapTailInfo = (Map)in.a((Object)cache_mapTailInfo, 37, false);
		short_video_tag = (ShortVideoTag)in.a(cache_short_video_tag, 38, false);
		share_num = in.a(share_num, 39, false);
		first_frame_pic = in.a(40, false);
		video_width = in.a(video_width, 41, false);
		video_height = in.a(video_height, 42, false);
		prelude_ts = in.a(prelude_ts, 43, false);
		slideshow = (ArrayList)in.a((Object)cache_slideshow, 44, false);
		uEffectsId = in.a(uEffectsId, 45, false);
		strEffectsBright = in.a(46, false);
		hcGiftInfo = (HcGiftInfo)in.a(cache_hcGiftInfo, 47, false);
		dianpingTopic = (UgcDianPingTopic)in.a(cache_dianpingTopic, 48, false);
		strSegmentMid = in.a(49, false);
		vctRichPic = (ArrayList)in.a((Object)cache_vctRichPic, 50, false);
		iAvaileHc = in.a(iAvaileHc, 51, false);
		iWillHc = in.a(iWillHc, 52, false);
		strRefPriviNixMid = in.a(53, false);
		stRefSongInfo = (SongInfo)in.a(cache_stRefSongInfo, 54, false);
		// Tag 56 matches writeTo; nothing is read at 55.
		stDisplayTmp = (AudioDisplayTemplate)in.a(cache_stDisplayTmp, 56, false);
		vctRichPicMeta = (ArrayList)in.a((Object)cache_vctRichPicMeta, 57, false);
		vctSlideShowMeta = (ArrayList)in.a((Object)cache_vctSlideShowMeta, 58, false);
		// Passes the current fLoudness, 1.0 on a fresh instance, together with tag 60.
		fLoudness = in.a(fLoudness, 60, false);
		stCourseInfo = (CourseInfo)in.a(cache_stCourseInfo, 61, false);
		stMp4Tmp = (Mp4DisplayTemplate)in.a(cache_stMp4Tmp, 62, false);
		stThemeTmp = (ThemeDisplayTemplate)in.a(cache_stThemeTmp, 63, false);
		stream_video_width = in.a(stream_video_width, 64, false);
		stream_video_height = in.a(stream_video_height, 65, false);
		vctTopicTag = (ArrayList)in.a((Object)cache_vctTopicTag, 66, false);
		vctMediaProductIds = (ArrayList)in.a((Object)cache_vctMediaProductIds, 67, false);
		stTeachItem = (TeachItem)in.a(cache_stTeachItem, 68, false);
		strScoreFileUrl = in.a(69, false);
		// Read at tag 71 against cache_vecScoreDetail, whose single element is the boxed Integer
		// zero.
		vecScoreDetail = (ArrayList)in.a((Object)cache_vecScoreDetail, 71, false);
		strMagicRgb = in.a(72, false);
		stMagicColorItem = (MagicColorItem)in.a(cache_stMagicColorItem, 73, false);
		uPlayTemplateId = in.a(uPlayTemplateId, 74, false);
		strShareUrl = in.a(75, false);
		// The last read is tag 76, matching the final tag passed by writeTo.
		strFairyCoverJumpUrl = in.a(76, false);
	}
}
