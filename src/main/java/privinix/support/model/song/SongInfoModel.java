/*
 * Holds a song's metadata, identifiers and media locations, and carries it between Android
 * components through Parcelable. songType decides which identifier counts: getMainId, getMvFileId,
 * getMvFileDir, getMvFileSize and equals each branch on it, so a model whose songType disagrees
 * with its filled id fields will look unidentified. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so both sequences must change together. copyFrom overwrites
 * a subset of fields from another instance by plain assignment. The nested Dir returns a cache
 * directory name together with whether that name came from a URL rather than a file id.
 */
package privinix.support.model.song;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * @brief 歌曲信息
 */

public class SongInfoModel implements Parcelable {
    // 点歌来源
    public static final int SONG_ADDED_FROM_K_SONG_TV_ORDERED = 0; // K歌tv点歌
    public static final int SONG_ADDED_FROM_K_SONG_POHNE_ORDERED = 1; // K歌手机点歌
    // 歌库来源
    public static final int SONG_ADDED_FROM_UGC_SONG_MY_PRIVINIX = 100; // 我唱过的歌列表
    public static final int SONG_ADDED_FROM_UGC_SONG_COLLECT_WORK = 101; // 我的收藏列表
    public static final int SONG_ADDED_FROM_UGC_SONG_PHONE_PUSH = 102; // 手机推送到TV
    public static final int SONG_ADDED_FROM_UGC_SONG_FEED = 103; // 己播放动态列表
    public static final int SONG_ADDED_FROM_HISTORY_UGC = 104; // 歌吧动态其他作品列表
    public static final int SONG_ADDED_FROM_DISCOVER_DYNAMIC_UGC = 105; // UGC 发现页动态作品列表
    public static final int SONG_ADDED_FROM_FOLDERSQUARE_FOLDER_UGC = 106;  // UGC 歌单广场合唱歌单作品曲目列表
    public static final int SONG_ADDED_FROM_SONGTOP_UGC = 107; // UGC 歌曲广场热门上榜作品列表
    public static final int SONG_ADDED_FROM_CHOICE_MV_UGC = 108; // UGC 发现页精选MV作品列表
    public static final int SONG_ADDED_FROM_DISCOVER_TOPIC_FOLDER_UGC = 109; // UGC 话题合唱歌单上的曲目列表
    public static final int SONG_ADDED_FROM_DISCOVER_FEED_UGC = 110; // UGC 发现页动态列表
    public static final int SONG_ADDED_FROM_DISCOVER_HOT_USER_MV_UGC = 111; // UGC 热门用户MV列表
    public static final int SONG_ADDED_FROM_DISCOVER_HOT_USER_SONG_UGC = 112; // UGC 热门用户作品列表
    public static final int SONG_ADDED_FROM_USER_FOLDER_UGC = 113; // UGC 用户个人歌单歌曲列表
    public static final int SONG_ADDED_FROM_RECOMMEND_BANNER_UGC = 114; // UGC 推荐频道Banner上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_TOPIC_UGC = 115; // UGC 推荐频道TOPIC上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_WORK_UGC = 116; // UGC 推荐频道热门作品的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_TAB_WORK_UGC = 117; // UGC 分类页面整体流行度排行的作品
    public static final int SONG_ADDED_FROM_CATEGORY_CONTENT_WORK_UGC = 118; // UGC 分类下内容作品

    public static final int SONG_ADDED_FROM_RECOMMEND_BANNER_KG_ACCOMPANY = 119; // KG伴奏 推荐页Banner上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_TOPIC_KG_ACCOMPANY = 120; // KG伴奏 推荐页topic上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_WORK_KG_ACCOMPANY = 121; // KG伴奏 推荐页热门歌曲的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_TAB_WORK_KG_ACCOMPANY = 122; // KG伴奏 分类页面tab上的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_CONTENT_WORK_KG_ACCOMPANY = 123; // KG伴奏 分类下内容作品

    public static final int SONG_ADDED_FROM_RECOMMEND_BANNER_QQ_MV = 124; // QQMV 推荐页Banner上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_TOPIC_QQ_MV = 125; // QQMV 推荐页topic上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_WORK_QQ_MV = 126; // QQMV 推荐页热门歌曲的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_TAB_WORK_QQ_MV = 127; // QQMV 分类页面tab上的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_CONTENT_WORK_QQ_MV = 128; // QQMV 分类下内容作品
    public static final int SONG_ADDED_FROM_SEARCH_QQ_MV = 129; // QQMV 搜索出来的歌曲


    /**
     * Codes 137 to 139 are declared out of numeric order; only the values matter, and 130 to 134
     * are not used by any constant here.
     */
    public static final int SONG_ADDED_FROM_RECOMMEND_BANNER_KG_MV = 137; // KG MV 推荐页Banner上的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_WORK_KG_MV = 139; // KG MV 推荐页热门歌曲的曲目列表
    public static final int SONG_ADDED_FROM_RECOMMEND_TOPIC_KG_MV = 138; // KG MV 推荐页topic上的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_TAB_WORK_KG_MV = 140; // KG MV 分类页面tab上的曲目列表
    public static final int SONG_ADDED_FROM_CATEGORY_CONTENT_WORK_KG_MV = 141; // KG MV 分类下内容作品
    public static final int SONG_ADDED_FROM_SEARCH_KG_MV = 142; //KG MV 搜索出来的歌曲

    public static final int SONG_ADDED_FROM_SING_KG_ACCOMPANY = 143; // KG SING页面

    public static final int SONG_ADDED_FROM_OTHER_KG_ACCOMPANY = 144; // KG 其他页面的作品


    public static final int SONG_ADDED_FROM_OTHER_QQ_MV = 145; // QQMV 其他页面的作品

    public static final int SONG_ADDED_FROM_OTHER_KG_MV = 146;  // KG MV

    public static final int SONG_ADDED_FROM_OTHER_WORK_UGC = 147; // UGC 其他

    public static final int SONG_ADDED_FROM_COMPETITION = 148; //全员赛

    public static final int SONG_ADDED_FROM_TEACH = 149; //教唱入榜 即家长点的歌、或者第三方家长端

    /**
     * 135 and 136 sit below the 137 block, so a new code must be checked against the whole list,
     * not just the last line.
     */
    public static final int SONG_ADDED_FROM_THIRD = 135; //第三方电台

    public static final int SONG_ADDED_FROM_KMC = 136; //KMC点歌

    protected String singerName;    //歌手名字
    protected String singerMid;     //歌手ID
    protected String albumMid;      //专辑ID
    /**
     * Only equals reads it, and only for song types outside 1 to 6, where two models with
     * different waitId are never equal even when mid matches.
     */
    protected long waitId;           //等待Id，用来服务器区别
    protected String songName;
    /**
     * equals, getMainId, getMvFileId, getDirPath and getMvFileSize branch on this value; besides
     * the listed 0 to 5, they also handle 6, which equals and getMainId group with 2.
     */
    protected int songType;         //内部用的类型：0:伴唱(KG标准) 1:单纯的伴奏(用于激萌爱学) 2:UGC 系列,
                                    // 3:qq歌曲(没有歌词,根据mid从qq那边获取) 4:QQ MV 5:KG MV
    protected String mid;

    /**
     * getMvFileId falls back to this for every type except 4 and 5; equals and getMainId use it as
     * the key for type 4.
     */
    protected String mvid;             //qq MV的ID, 对应qq接口"to_userid",QQ MV需要必填，不能和accomFileMid和origFileMid同时为空，否则到QQ拉去歌词时会报错

    protected String accomFileMid;     //伴奏mid              string KG 伴唱的，不能和mvid和origFileMid同时为空，否则到QQ拉去歌词时会报错
    protected String origFileMid;      //原文件的mid  uint32      QQ 伴唱的，不能和mvid和accomFileMid同时为空，否则到QQ拉去歌词时会报错
    protected int isHaveMidi;        // 是否有midi文件      uin32               可选的
    protected int isMvHasLyric;      //MV是否有歌词        uin32     MV专有的，1代表提供了歌词(分op版)
    /**
     * mHasClimax, mClimaxStart and mClimaxEnd are only set and read through their accessors;
     * nothing here checks that the start precedes the end.
     */
    private boolean mHasClimax;      //是否有高潮段
    private int mClimaxStart;        //高潮段开始时间点
    private int mClimaxEnd;          //高潮段结束时间点

    protected String coverVersion; // 伴奏过期版本号
    protected boolean isVipSong; // 是否为vip歌曲

    protected long songMask;  //bit第1位(qq)，第2位(kg)，第3位(loc)， 是歌曲所在的服务标识

    protected String originalAudioFilePath; //原唱音频文件路径(外部看见的接口)
    protected String accompanyAudioFilePath; //伴奏音频文件路径(外部看见的接口)
    protected String videoFilePath; //歌曲视频文件路径(外部看见的接口)
    protected long duration; //歌曲时长
    protected String originalAudioUrl; //原唱音频文件URL(http)
    protected String accompanyAudioUrl; //伴奏音频文件URL(http)
    /**
     * getMvFileDir hashes this URL into a temporary directory name when the model has no MV file
     * id.
     */
    protected String videoUrl; //歌曲视频文件URL(http)
    protected int videoQuality; //视频文件质量（屏幕大小）
    protected int videoBitrate; //视频文件bitrate
    /**
     * Defaults to true, so a model built with the no-arg constructor counts as playable until told
     * otherwise.
     */
    protected boolean canPlay = true; //验证文件是否成功 ，for原来的dao model 赋值
    protected int downloadBitRate = 0; //下载qq歌词时有时会用到的参数 for原来的dao model 赋值

    /**
     * equals pairs it with originalAudioFilePath or originalAudioUrl, so the same file under two
     * different timestamps counts as two songs; there is a setter but no getter.
     */
    protected long timeStamp = 0;//下载下来的时间戳（歌曲惟一标识，当歌曲dequeue后会发生变化） for原来的dao model 赋值
    protected boolean isNextSong = false; //是否是下一首歌曲（没有特殊需求请勿设置此属性为true）for原来的dao model 赋值

    // 服务器来的点歌数据
    protected String ugcId = ""; // ugc id
    protected String ugcUserNick = ""; // ugc userNick
    protected long ugcMask; //内容标志: bit 第1位(多唱),第2位(分享链接,extInfo里给出链接地址)
    protected long ugcUserUid; // ugc userId
    /**
     * Nothing initializes it, so it may stay null; copyFrom shares the same list object instead of
     * copying its contents.
     */
    protected ArrayList<String> ugcPhotos;
    protected String ugcCover; // ugc 封面
    protected long ugcListenNum; // ugc 听众数
    protected int ugcRank; // ugc rank
    protected long ugcScore; // ugc 分数
    protected String ugcShareId = ""; // ugc 分享id
    protected long ugcTime; // ugc time
    protected boolean ugcIsSegment = false; // ugc 是否分段演唱
    protected long ugcSegmentStart; // ugc 演唱起始位置
    protected int collectionFlag; // ugc 是否为收藏歌曲

    /**
     * Starts at -1, which none of the SONG_ADDED_FROM codes uses, so an unset source can be told
     * apart from a real one.
     */
    protected int songAddedFrom = -1; // ugc 点歌来源
    protected String ugcPlaylistId = ""; // 歌单id

    /**
     * Returned by getMvFileId for type 4, so it becomes part of the qq_mv_ directory name.
     */
    protected String qqMvFileId = ""; //qq MV的fileId,从远程拉取到的
    /**
     * These four are public and also have accessors, so writes can bypass the setters;
     * getMvFileSize does not read them.
     */
    public int qqMv_iFmp4_320;              //mp4视频文件大小
    public int qqMv_iFmp4_640;              //mp4视频文件大小
    public int qqMv_iFmp4_1280;             //mp4视频文件大小
    public int qqMv_iFmp4_1920;             //mp4视频文件大小
    /**
     * Like ugcPhotos, it may be null and is shared rather than copied by copyFrom.
     */
    protected ArrayList<String> qqMvUrls;          //qq mv器批mv视频链接（为主链的结构很复杂，为防丢失信息）

    /**
     * The key for type 5 in equals and getMainId, while kgMvFileId is what getMvFileId returns for
     * that type.
     */
    protected String kgMvId = ""; //mv id //kgMv要取的东西
    protected String kgMvFileId = ""; //MV的fileId， 本地用
    protected int mv480Size = 0; //可播放的MV视频大小(KG)
    protected int mv720Size = 0; //可播放的MV视频大小(KG)
    protected int mv1080Size = 0; //可播放的MV视频大小(KG)
    protected int mvFileSize = 0; //可播放的MV视频大小(KG)
    protected boolean isLiked; //是否被收藏过
    protected String reportExtraStr1; //上报时使用的额外字段


    //vip是否可以演唱的字段
    protected boolean iHasEncrypt;

    protected String opusId = "";//作品id（全网唯一，不是内部id）

    //合唱相关的字段
    private byte[] ChorusPassBack;

    private String mLrcVersion;
    private String mQrcVersion;

    protected int mTvLimit;


    public int getTvLimit() {
        return mTvLimit;
    }

    public void setTvLimit(int mTvLimit) {
        this.mTvLimit = mTvLimit;
    }


    public String getmQrcVersion() {
        return mQrcVersion;
    }

    public void setmQrcVersion(String mQrcVersion) {
        this.mQrcVersion = mQrcVersion;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this model's data as
     * well.
     */
    public byte[] getChorusPassBack() {
        return ChorusPassBack;
    }

    public void setChorusPassBack(byte[] chorusPassBack) {
        ChorusPassBack = chorusPassBack;
    }

    public String getmLrcVersion() {
        return mLrcVersion;
    }

    public void setmLrcVersion(String mLrcVersion) {
        this.mLrcVersion = mLrcVersion;
    }


    public boolean isHasEncrypt() {
        return iHasEncrypt;
    }

    public void setHasEncrypt(boolean hasEncrypt) {
        this.iHasEncrypt = hasEncrypt;
    }

    public boolean isVipSong() {
        return isVipSong;
    }

    public void setVipSong(boolean vipSong) {
        isVipSong = vipSong;
    }

    public String getOpusId() {
        return opusId;
    }

    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    /**
     * Leaves every field at its declared default: the id strings such as ugcId, kgMvId and opusId
     * start empty, other references null, numbers 0, canPlay true and songAddedFrom -1.
     */
    public SongInfoModel() {
    }

    public long getUgcMask() {
        return ugcMask;
    }

    public void setUgcMask(long ugcMask) {
        this.ugcMask = ugcMask;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show up in this model.
     */
    public ArrayList<String> getUgcPhotos() {
        return ugcPhotos;
    }

    public void setUgcPhotos(ArrayList<String> ugcPhotos) {
        this.ugcPhotos = ugcPhotos;
    }

    public long getUgcUserUid() {
        return ugcUserUid;
    }

    public void setUgcUserUid(long ugcUserUid) {
        this.ugcUserUid = ugcUserUid;
    }

    public String getUgcCover() {
        return ugcCover;
    }

    public void setUgcCover(String ugcCover) {
        this.ugcCover = ugcCover;
    }

    public String getUgcId() {
        return ugcId;
    }

    public void setUgcId(String ugcId) {
        this.ugcId = ugcId;
    }

    public String getUgcUserNick() {
        return ugcUserNick;
    }

    public void setUgcUserNick(String ugcUserNick) {
        this.ugcUserNick = ugcUserNick;
    }

    public long getUgcListenNum() {
        return ugcListenNum;
    }

    public void setUgcListenNum(long ugcListenNum) {
        this.ugcListenNum = ugcListenNum;
    }

    public int getUgcRank() {
        return ugcRank;
    }

    public void setUgcRank(int ugcRank) {
        this.ugcRank = ugcRank;
    }

    public long getUgcScore() {
        return ugcScore;
    }

    public void setUgcScore(long ugcScore) {
        this.ugcScore = ugcScore;
    }

    public String getUgcShareId() {
        return ugcShareId;
    }

    public void setUgcShareId(String ugcShareId) {
        this.ugcShareId = ugcShareId;
    }

    public long getUgcTime() {
        return ugcTime;
    }

    public void setUgcTime(long ugcTime) {
        this.ugcTime = ugcTime;
    }

    public long getUgcSegmentStart() {
        return ugcSegmentStart;
    }

    public void setUgcSegmentStart(long ugcSegmentStart) {
        this.ugcSegmentStart = ugcSegmentStart;
    }

    public boolean isUgcIsSegment() {
        return ugcIsSegment;
    }

    public void setUgcIsSegment(boolean ugcIsSegment) {
        this.ugcIsSegment = ugcIsSegment;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them. If a field is
     * added on one side only or out of step, every later field is read from the wrong bytes.
     * Booleans arrive as a byte, and any non-zero value means true.
     */
    protected SongInfoModel(Parcel parcel) {
        singerName = parcel.readString();
        singerMid = parcel.readString();
        albumMid = parcel.readString();
        waitId = parcel.readLong();
        songName = parcel.readString();
        songType = parcel.readInt();
        mid = parcel.readString();
        mvid = parcel.readString();

        accomFileMid = parcel.readString();
        origFileMid = parcel.readString();
        isHaveMidi = parcel.readInt();
        isMvHasLyric = parcel.readInt();
        songMask = parcel.readLong();
        originalAudioFilePath = parcel.readString();
        accompanyAudioFilePath = parcel.readString();
        videoFilePath = parcel.readString();
        duration = parcel.readLong();
        originalAudioUrl = parcel.readString();
        accompanyAudioUrl = parcel.readString();
        videoUrl = parcel.readString();
        videoQuality = parcel.readInt();
        videoBitrate = parcel.readInt();
        coverVersion = parcel.readString();
        canPlay = parcel.readByte() != 0;
        downloadBitRate = parcel.readInt();
        timeStamp = parcel.readLong();
        isNextSong = parcel.readByte() != 0;

        ugcId = parcel.readString();
        ugcUserNick = parcel.readString();
        ugcMask = parcel.readLong();
        ugcUserUid = parcel.readLong();
        // createStringArrayList pairs with writeStringList on the writing side; reading with
        // another Parcel method would put the rest of the stream out of step.
        ugcPhotos = parcel.createStringArrayList();
        ugcCover = parcel.readString();
        ugcListenNum = parcel.readLong();
        ugcRank = parcel.readInt();
        ugcScore = parcel.readLong();
        ugcShareId = parcel.readString();
        ugcTime = parcel.readLong();
        ugcIsSegment = parcel.readByte() != 0;
        ugcSegmentStart = parcel.readLong();
        songAddedFrom = parcel.readInt();
        collectionFlag = parcel.readInt();
        ugcPlaylistId = parcel.readString();
        qqMvFileId = parcel.readString();
        qqMv_iFmp4_320 = parcel.readInt();
        qqMv_iFmp4_640 = parcel.readInt();
        qqMv_iFmp4_1280 = parcel.readInt();
        qqMv_iFmp4_1920 = parcel.readInt();

        qqMvUrls = parcel.createStringArrayList();

        kgMvId = parcel.readString();
        kgMvFileId = parcel.readString();
        mv480Size = parcel.readInt();
        mv720Size = parcel.readInt();
        mv1080Size = parcel.readInt();
        mvFileSize = parcel.readInt();
        isLiked = parcel.readByte() != 0;
        reportExtraStr1 = parcel.readString();
        isVipSong = parcel.readByte() != 0;
        iHasEncrypt = parcel.readByte() != 0;
        opusId = parcel.readString();

        // These last four reads match the last four writes in writeToParcel and must keep that
        // position.
        ChorusPassBack = parcel.createByteArray();
        mLrcVersion = parcel.readString();
        mQrcVersion = parcel.readString();
        mTvLimit = parcel.readInt();
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerMid() {
        return singerMid;
    }

    public void setSingerMid(String singerMid) {
        this.singerMid = singerMid;
    }

    public String getAlbumMid() {
        return albumMid;
    }

    public void setAlbumMid(String albumMid) {
        this.albumMid = albumMid;
    }

    public long getWaitId() {
        return waitId;
    }

    public void setWaitId(long waitId) {
        this.waitId = waitId;
    }

    public String getName() {
        return songName;
    }

    public void setName(String songName) {
        this.songName = songName;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
    }

    /**
     * Picks the id field by songType: 5 reads kgMvFileId and 4 reads qqMvFileId. Every other type,
     * including 0 to 3 and 6, falls back to mvid. The result may be empty or null, which
     * getMvFileDir treats as having no file id.
     */
    public String getMvFileId() {
        if (songType == 5) { // KG MV
            return kgMvFileId;
        } else if (songType == 4) { // QQ MV
            return qqMvFileId;
        } else {
            return mvid;
        }
    }

    /**
     * With a file id, getDirPath builds the name from songType and the id, and isTmp is false.
     * Without one, the name comes from the video URL instead and isTmp is true. With neither,
     * dirPath is null while isTmp is still true, so callers must null-check dirPath.
     */
    public Dir getMvFileDir() {
        Dir dir = new Dir();
        String mvFileId = getMvFileId();
        if (TextUtils.isEmpty(mvFileId)) {
            dir.isTmp = true;
            String url = getVideoUrl();
            if (TextUtils.isEmpty(url)) {
                dir.dirPath = null;
            } else {
                // Integer.toHexString prints the hash as unsigned, so a hash of 255 gives tmp_ff
                // and a hash of -1 gives tmp_ffffffff; two URLs with the same hash share a
                // directory.
                dir.dirPath = "tmp_" + Integer.toHexString(url.hashCode());
            }
        } else {
            dir.isTmp = false;
            dir.dirPath = getDirPath(songType, mvFileId);
        }
        return dir;
    }

    /**
     * Static, so a directory can be named from a type and an id without a model. The prefix keeps
     * equal ids from different types apart: getDirPath(4, "abc") gives qq_mv_abc, getDirPath(5,
     * "abc") gives kg_mv_abc, and any other type gives mv_abc. A null id is concatenated as the
     * text null.
     */
    public static String getDirPath(int qqMvType, String mvFileId) {
        String dirPath;
        if (qqMvType == 5) { // KG MV
            dirPath = "kg_mv_" + mvFileId;
        } else if (qqMvType == 4) { // QQ MV
            dirPath = "qq_mv_" + mvFileId;
        } else {
            dirPath = "mv_" + mvFileId;
        }
        return dirPath;
    }

    public void setHasClimax(boolean hasClimax) {
        mHasClimax = hasClimax;
    }

    public boolean getHasClimax() {
        return mHasClimax;
    }

    public void setClimaxStart(int climaxStart) {
        mClimaxStart = climaxStart;
    }

    public int getClimaxStart() {
        return mClimaxStart;
    }

    public void setClimaxEnd(int climaxEnd) {
        mClimaxEnd = climaxEnd;
    }

    public int getClimaxEnd() {
        return mClimaxEnd;
    }


    public String getAccomFileMid() {
        return accomFileMid;
    }

    public void setAccomFileMid(String accomFileMid) {
        this.accomFileMid = accomFileMid;
    }

    public String getOrigFileMid() {
        return origFileMid;
    }

    public void setOrigFileMid(String origFileMid) {
        this.origFileMid = origFileMid;
    }

    public int getIsHaveMidi() {
        return isHaveMidi;
    }

    public void setIsHaveMidi(int isHaveMidi) {
        this.isHaveMidi = isHaveMidi;
    }

    public int getIsMvHasLyric() {
        return isMvHasLyric;
    }

    public void setIsMvHasLyric(int isMvHasLyric) {
        this.isMvHasLyric = isMvHasLyric;
    }

    public long getSongMask() {
        return songMask;
    }

    public void setSongMask(long songMask) {
        this.songMask = songMask;
    }

    public String getOriginalAudioFilePath() {
        return originalAudioFilePath;
    }

    public void setOriginalAudioFilePath(String originalAudioFilePath) {
        this.originalAudioFilePath = originalAudioFilePath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public String getCoverVersion() {
        return coverVersion;
    }

    public void setCoverVersion(String coverVersion) {
        this.coverVersion = coverVersion;
    }

    public String getAccompanyAudioFilePath() {
        return accompanyAudioFilePath;
    }

    public void setAccompanyAudioFilePath(String accompanyAudioFilePath) {
        this.accompanyAudioFilePath = accompanyAudioFilePath;
    }

    public String getAccompanyAudioUrl() {
        return accompanyAudioUrl;
    }

    public void setAccompanyAudioUrl(String accompanyAudioUrl) {
        this.accompanyAudioUrl = accompanyAudioUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getOriginalAudioUrl() {
        return originalAudioUrl;
    }

    public void setOriginalAudioUrl(String originalAudioUrl) {
        this.originalAudioUrl = originalAudioUrl;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean canPlay() {
        return canPlay;
    }

    public int getDownloadBitRate() {
        return downloadBitRate;
    }

    public void setDownloadBitRate(int downloadBitRate) {
        this.downloadBitRate = downloadBitRate;
    }

    /**
     * Apart from parceling and copyFrom, this is the only way to change timeStamp, which equals
     * uses for types outside 1 to 6.
     */
    public void setTimeStamp(long time) {
        timeStamp = time;
    }

    public boolean isNextSong() {
        return isNextSong;
    }

    public void setNextSong(boolean nextSong) {
        isNextSong = nextSong;
    }

    public int getSongAddedFrom() {
        return songAddedFrom;
    }

    public void setSongAddedFrom(int songAddedFrom) {
        this.songAddedFrom = songAddedFrom;
    }

    //（本地歌曲是否从收藏列表添加时，对于本地来说需要用）

    public int getCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(int collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public String getUgcPlaylistId() {
        return ugcPlaylistId;
    }

    public void setUgcPlaylistId(String ugcPlaylistId) {
        this.ugcPlaylistId = ugcPlaylistId;
    }

    public String getQqMvFileId() {
        return qqMvFileId;
    }

    public void setQqMvFileId(String qqMvFileId) {
        this.qqMvFileId = qqMvFileId;
    }

    public int getQqMv_iFmp4_320() {
        return qqMv_iFmp4_320;
    }

    public void setQqMv_iFmp4_320(int qqMv_iFmp4_320) {
        this.qqMv_iFmp4_320 = qqMv_iFmp4_320;
    }

    public int getQqMv_iFmp4_640() {
        return qqMv_iFmp4_640;
    }

    public void setQqMv_iFmp4_640(int qqMv_iFmp4_640) {
        this.qqMv_iFmp4_640 = qqMv_iFmp4_640;
    }

    public int getQqMv_iFmp4_1280() {
        return qqMv_iFmp4_1280;
    }

    public void setQqMv_iFmp4_1280(int qqMv_iFmp4_1280) {
        this.qqMv_iFmp4_1280 = qqMv_iFmp4_1280;
    }

    public int getQqMv_iFmp4_1920() {
        return qqMv_iFmp4_1920;
    }

    public void setQqMv_iFmp4_1920(int qqMv_iFmp4_1920) {
        this.qqMv_iFmp4_1920 = qqMv_iFmp4_1920;
    }

    public ArrayList<String> getQqMvUrls() {
        return qqMvUrls;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are visible through
     * this model.
     */
    public void setQqMvUrls(ArrayList<String> qqMvUrls) {
        this.qqMvUrls = qqMvUrls;
    }

    public String getKgMvId() {
        return kgMvId;
    }

    public void setKgMvId(String kgMvId) {
        this.kgMvId = kgMvId;
    }

    public String getKgMvFileId() {
        return kgMvFileId;
    }

    public void setKgMvFileId(String kgMvFileId) {
        this.kgMvFileId = kgMvFileId;
    }

    public int getMv480Size() {
        return mv480Size;
    }

    public void setMv480Size(int mv480Size) {
        this.mv480Size = mv480Size;
    }

    public int getMv720Size() {
        return mv720Size;
    }

    public void setMv720Size(int mv720Size) {
        this.mv720Size = mv720Size;
    }

    public int getMv1080Size() {
        return mv1080Size;
    }

    public void setMv1080Size(int mv1080Size) {
        this.mv1080Size = mv1080Size;
    }

    /**
     * Returns the largest available size by trying mv1080Size, then mv720Size, then mv480Size, and
     * taking the first one above zero. For example, sizes 0, 5000 and 3000 give 5000. Types other
     * than 0, 3, 5 and 6, such as 4, get 0, as does a model whose three sizes are all zero or
     * negative.
     */
    public int getMvFileSize() {
        if (songType == 0 || songType == 3 || songType == 5 || songType == 6) {
            if (mv1080Size > 0) {
                return mv1080Size;
            } else if (mv720Size > 0) {
                return mv720Size;
            } else if (mv480Size > 0) {
                return mv480Size;
            }
        }
        return 0;
    }

    /**
     * 获取歌曲的主ID
     */
    public String getMainId() {
        // Starts as an empty string, so an unknown songType returns empty; a known type can still
        // return null if its id field was never set. Types 0, 1 and 3 all use mid.
        String mainId = "";
        switch (songType) {
            case 0: // 伴唱(KG标准)
                mainId = mid;
                break;
            case 1: // 单纯的伴奏
                mainId = mid;
                break;
            case 2: // UGC
            case 6:
                mainId = ugcId;
                break;
            case 3: // qq歌曲
                mainId = mid;
                break;
            case 4: // QQ MV
                mainId = mvid;
                break;
            case 5: // KG MV
                mainId = kgMvId;
                break;
        }
        return mainId;
    }


    /**
     * Models are equal only when they have the same songType. Each type then compares one key: 2
     * and 6 use ugcId, 1 uses accompanyAudioFilePath, 3 uses mid, 4 uses mvid and 5 uses kgMvId.
     * If this model's key is null, the result is false whatever the other model holds.
     */
    @Override
    public boolean equals(Object o) {
        // Stays false when the argument is null or not a SongInfoModel, and when the fallback
        // branch finds no non-null key.
        boolean ret = false;
        if (o != null && o instanceof SongInfoModel) {
            SongInfoModel bean = (SongInfoModel) o;

            //类型不同,直接返回false
            if (bean.getSongType() != getSongType()) {
                return false;
            }

            //ugc 只要id相同 就一样
            if (bean.getSongType() == 2 || bean.getSongType() == 6) {
                if (null == getUgcId()) {
                    return false;
                }

                ret = getUgcId().equals(bean.getUgcId());
                //本地伴奏
            } else if (bean.getSongType() == 1) {
                if (null == getAccompanyAudioFilePath()) {
                    return false;
                }
                ret = getAccompanyAudioFilePath().equals(bean.getAccompanyAudioFilePath());
                //qq歌曲
            } else if (bean.getSongType() == 3) {
                if (null == mid) {
                    return false;
                }
                ret = mid.equals(bean.mid);
                //qq mv
            } else if (bean.getSongType() == 4) {
                if (null == mvid) {
                    return false;
                }
                ret = mvid.equals(bean.mvid);
                //kg mv
            } else if (bean.getSongType() == 5) {
                if (kgMvId == null) {
                    return false;
                }
                ret = kgMvId.equals(bean.kgMvId);
                //kg伴唱
            } else {
                // Covers type 0 and any value outside 1 to 6. waitId must match first. After that,
                // the first non-null of mid, originalAudioFilePath or originalAudioUrl decides,
                // and the two path or URL keys also require an equal timeStamp. For example, an
                // equal mid with waitId 7 against 8 gives false.
                if (getWaitId() != bean.getWaitId()) {
                    return false;
                }
                if (null != mid) {
                    ret = mid.equals(bean.mid);
                } else if (null != originalAudioFilePath) {
                    ret = originalAudioFilePath.equals(bean.originalAudioFilePath) && timeStamp == bean.timeStamp;
                } else if (null != originalAudioUrl) {
                    ret = originalAudioUrl.equals(bean.originalAudioUrl) && timeStamp == bean.timeStamp;
                }
            }
        }
        return ret;
    }

    /**
     * Copies by plain assignment, so ugcPhotos and qqMvUrls end up as the same list objects in
     * both models. Fields not assigned here keep this model's own values; among them are canPlay,
     * downloadBitRate, isNextSong, mvFileSize, isVipSong, iHasEncrypt, ChorusPassBack,
     * mLrcVersion, mQrcVersion, mTvLimit and the climax values. A null source leaves everything
     * unchanged.
     */
    public boolean copyFrom(SongInfoModel songInfoModel) {
        if (songInfoModel != null) {
            singerName = songInfoModel.singerName;
            singerMid = songInfoModel.singerMid;
            albumMid = songInfoModel.albumMid;
            waitId = songInfoModel.waitId;
            songName = songInfoModel.songName;
            songType = songInfoModel.songType;
            mid = songInfoModel.mid;
            mvid = songInfoModel.mvid;
            accomFileMid = songInfoModel.accomFileMid;
            origFileMid = songInfoModel.origFileMid;
            isHaveMidi = songInfoModel.isHaveMidi;
            isMvHasLyric = songInfoModel.isMvHasLyric;
            songMask = songInfoModel.songMask;
            originalAudioFilePath = songInfoModel.originalAudioFilePath;
            accompanyAudioFilePath = songInfoModel.accompanyAudioFilePath;
            videoFilePath = songInfoModel.videoFilePath;
            duration = songInfoModel.duration;
            originalAudioUrl = songInfoModel.originalAudioUrl;
            accompanyAudioUrl = songInfoModel.accompanyAudioUrl;
            videoUrl = songInfoModel.videoUrl;
            videoQuality = songInfoModel.videoQuality;
            videoBitrate = songInfoModel.videoBitrate;
            coverVersion = songInfoModel.coverVersion;
            timeStamp = songInfoModel.timeStamp;
            ugcId = songInfoModel.ugcId;
            ugcUserNick = songInfoModel.ugcUserNick;
            ugcMask = songInfoModel.ugcMask;
            ugcUserUid = songInfoModel.ugcUserUid;
            ugcPhotos = songInfoModel.ugcPhotos;
            ugcCover = songInfoModel.ugcCover;
            ugcRank = songInfoModel.ugcRank;
            ugcListenNum = songInfoModel.ugcListenNum;
            ugcScore = songInfoModel.ugcScore;
            ugcShareId = songInfoModel.ugcShareId;
            ugcTime = songInfoModel.ugcTime;
            ugcIsSegment = songInfoModel.ugcIsSegment;
            ugcSegmentStart = songInfoModel.ugcSegmentStart;
            songAddedFrom = songInfoModel.songAddedFrom;
            collectionFlag = songInfoModel.collectionFlag;
            ugcPlaylistId = songInfoModel.ugcPlaylistId;
            qqMvFileId = songInfoModel.qqMvFileId;
            qqMv_iFmp4_320 = songInfoModel.qqMv_iFmp4_320;
            qqMv_iFmp4_640 = songInfoModel.qqMv_iFmp4_640;
            qqMv_iFmp4_1280 = songInfoModel.qqMv_iFmp4_1280;
            qqMv_iFmp4_1920 = songInfoModel.qqMv_iFmp4_1920;

            qqMvUrls = songInfoModel.qqMvUrls;

            kgMvId = songInfoModel.kgMvId;
            kgMvFileId = songInfoModel.kgMvFileId;
            mv480Size = songInfoModel.mv480Size;
            mv720Size = songInfoModel.mv720Size;
            mv1080Size = songInfoModel.mv1080Size;
            reportExtraStr1 = songInfoModel.reportExtraStr1;
            isLiked = songInfoModel.isLiked;
            opusId = songInfoModel.opusId;
        }
        return false;
    }


    /**
     * 获取歌曲唯一标识，用于文件决对路径的构造
     */
    public String getFileNameInDisk() {
        // Adds two String hash codes, letting int overflow wrap. A null mid still works because
        // concatenation turns it into the text null_, but a null songName throws
        // NullPointerException.
        int hashCode = (mid + "_").hashCode() + songName.hashCode();
        String str;
        // A negative sum is negated and prefixed with 0, so -42 becomes 042, which stays distinct
        // from the 42 that a positive sum would give.
        if (hashCode < 0) {
            str = "0";
            hashCode *= -1;
        } else {
            str = "";
        }
        return str + hashCode;
    }

    @Override
    public String toString() {
        // Builds a debug string from most fields; null strings print as null and lists print
        // through ArrayList.toString. mvFileSize, iHasEncrypt, ChorusPassBack, mLrcVersion,
        // mQrcVersion, mTvLimit and the climax values are not included.
        return "SongInfomation{" +
                "singerName='" + singerName + '\'' +
                ", singerMid='" + singerMid + '\'' +
                ", albumMid='" + albumMid + '\'' +
                ", waitId=" + waitId +
                ", songName='" + songName + '\'' +
                ", songType=" + songType +
                ", mid='" + mid + '\'' +
                ", mvid='" + mvid + '\'' +
                ", accomFileMid='" + accomFileMid + '\'' +
                ", origFileMid='" + origFileMid + '\'' +
                ", isHaveMidi=" + isHaveMidi +
                ", isMvHasLyric=" + isMvHasLyric +
                ", songMask=" + songMask +
                ", originalAudioFilePath='" + originalAudioFilePath + '\'' +
                ", accompanyAudioFilePath='" + accompanyAudioFilePath + '\'' +
                ", videoFilePath='" + videoFilePath + '\'' +
                ", duration=" + duration +
                ", originalAudioUrl='" + originalAudioUrl + '\'' +
                ", accompanyAudioUrl='" + accompanyAudioUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoQuality='" + videoQuality + '\'' +
                ", videoBitrate='" + videoBitrate + '\'' +
                ", coverVersion='" + coverVersion + '\'' +
                ", canPlay=" + canPlay +
                ", downloadBitRate=" + downloadBitRate +
                ", timeStamp=" + timeStamp +
                ", isNextSong=" + isNextSong +
                ", ugcId='" + ugcId + '\'' +
                ", ugcUserNick='" + ugcUserNick + '\'' +
                ", ugcMask=" + ugcMask +
                ", ugcUserUid=" + ugcUserUid +
                ", ugcPhotos=" + ugcPhotos +
                ", ugcCover='" + ugcCover + '\'' +
                ", ugcListenNum=" + ugcListenNum +
                ", ugcRank=" + ugcRank +
                ", ugcScore=" + ugcScore +
                ", ugcShareId='" + ugcShareId + '\'' +
                ", ugcTime=" + ugcTime +
                ", ugcIsSegment=" + ugcIsSegment +
                ", ugcSegmentStart=" + ugcSegmentStart +
                ", songAddedFrom=" + songAddedFrom +
                ", collectionFlag=" + collectionFlag +
                ", ugcPlaylistId='" + ugcPlaylistId + '\'' +
                ", qqMvFileId='" + qqMvFileId + '\'' +
                ", qqMv_iFmp4_320=" + qqMv_iFmp4_320 +
                ", qqMv_iFmp4_640=" + qqMv_iFmp4_640 +
                ", qqMv_iFmp4_1280=" + qqMv_iFmp4_1280 +
                ", qqMv_iFmp4_1920=" + qqMv_iFmp4_1920 +
                ", qqMvUrls=" + qqMvUrls +
                ", kgMvId='" + kgMvId + '\'' +
                ", kgMvFileId='" + kgMvFileId + '\'' +
                ", mv480Size=" + mv480Size +
                ", mv720Size=" + mv720Size +
                ", mv1080Size=" + mv1080Size +
                ", reportExtraStr1='" + reportExtraStr1 + '\'' +
                ", isLiked=" + isLiked +
                ", isVipSong=" + isVipSong +
                ", opusId=" + opusId +
                '}';
    }

    /**
     * Sets the stored field that travels through the parcel; getMvFileSize does not read it and
     * derives its value from the three sized fields instead.
     */
    public void setMvFileSize(int mvFileSize) {
        this.mvFileSize = mvFileSize;
    }

    public String getReportExtraStr1() {
        return reportExtraStr1;
    }

    public void setReportExtraStr1(String reportExtraStr1) {
        this.reportExtraStr1 = reportExtraStr1;
    }

    /**
     * Zero means the parcel holds no file descriptors, which fits because every written value is a
     * primitive, a string, a string list or a byte array.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(singerName);
        dest.writeString(singerMid);
        dest.writeString(albumMid);
        dest.writeLong(waitId);
        dest.writeString(songName);
        dest.writeInt(songType);
        dest.writeString(mid);
        dest.writeString(mvid);
        dest.writeString(accomFileMid);
        dest.writeString(origFileMid);
        dest.writeInt(isHaveMidi);
        dest.writeInt(isMvHasLyric);
        dest.writeLong(songMask);
        dest.writeString(originalAudioFilePath);
        dest.writeString(accompanyAudioFilePath);
        dest.writeString(videoFilePath);
        dest.writeLong(duration);
        dest.writeString(originalAudioUrl);
        dest.writeString(accompanyAudioUrl);
        dest.writeString(videoUrl);
        dest.writeInt(videoQuality);
        dest.writeInt(videoBitrate);
        dest.writeString(coverVersion);
        dest.writeByte(canPlay ? (byte) 1 : (byte) 0);
        dest.writeInt(downloadBitRate);
        dest.writeLong(timeStamp);
        dest.writeByte(isNextSong ? (byte) 1 : (byte) 0);

        dest.writeString(ugcId);
        dest.writeString(ugcUserNick);
        dest.writeLong(ugcMask);
        dest.writeLong(ugcUserUid);
        // writeStringList pairs with createStringArrayList in the reading constructor.
        dest.writeStringList(ugcPhotos);
        dest.writeString(ugcCover);
        dest.writeLong(ugcListenNum);
        dest.writeInt(ugcRank);
        dest.writeLong(ugcScore);
        dest.writeString(ugcShareId);
        dest.writeLong(ugcTime);
        dest.writeByte(ugcIsSegment ? (byte) 1 : (byte) 0);
        dest.writeLong(ugcSegmentStart);
        dest.writeInt(songAddedFrom);
        dest.writeInt(collectionFlag);
        dest.writeString(ugcPlaylistId);
        dest.writeString(qqMvFileId);
        dest.writeInt(qqMv_iFmp4_320);
        dest.writeInt(qqMv_iFmp4_640);
        dest.writeInt(qqMv_iFmp4_1280);
        dest.writeInt(qqMv_iFmp4_1920);


        dest.writeStringList(qqMvUrls);

        dest.writeString(kgMvId);
        dest.writeString(kgMvFileId);
        dest.writeInt(mv480Size);
        dest.writeInt(mv720Size);
        dest.writeInt(mv1080Size);
        dest.writeInt(mvFileSize);
        dest.writeByte(isLiked ? (byte) 1 : (byte) 0);
        dest.writeString(reportExtraStr1);
        dest.writeByte(isVipSong ? (byte) 1 : (byte) 0);

        dest.writeByte(iHasEncrypt ? (byte) 1 : (byte) 0);
        dest.writeString(opusId);

        // These are the last four writes; a field appended after mTvLimit on both sides keeps the
        // order matched.
        dest.writeByteArray(ChorusPassBack);
        dest.writeString(mLrcVersion);
        dest.writeString(mQrcVersion);
        dest.writeInt(mTvLimit);
    }

    /**
     * Android's Parcelable contract requires this public static field. createFromParcel delegates
     * to the protected Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<SongInfoModel> CREATOR = new Creator<SongInfoModel>() {
        @Override
        public SongInfoModel createFromParcel(Parcel parcel) {
            return new SongInfoModel(parcel);
        }

        @Override
        public SongInfoModel[] newArray(int i) {
            return new SongInfoModel[i];
        }

    };

    /**
     * A plain result holder filled by getMvFileDir. dirPath is null when neither a file id nor a
     * video URL is set, and isTmp tells whether the name came from the URL hash.
     */
    public static class Dir {
        public String dirPath;
        public boolean isTmp;
    }
}
