/*
 * Carries one song's data in a search result as a JceStruct, pairing each public field with a
 * fixed integer tag from 0 to 56. writeTo hands the fields on in ascending tag order and skips
 * most reference fields when they are null; readFrom reads them back in the same order and assigns
 * each field from the read call. The two static cache fields are filled once during class setup
 * and are passed to readFrom's list and struct reads as samples. A new field needs the same new
 * tag in both methods.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class SongInfo extends JceStruct {

    /**
     * Shared by every instance. readFrom passes it to the tag 7 read as a sample, and the static
     * block below gives it one default Friend so the sample list is not empty.
     */
    static ArrayList<search.Friend> cache_vctFriend = new ArrayList<search.Friend>();

    static {
        search.Friend friend = new search.Friend();
        cache_vctFriend.add(friend);
    }

    /**
     * Sample passed to the tag 50 read in readFrom; the result is cast back to MultiAccomInfo.
     */
    static MultiAccomInfo cache_multi_accom_info = new MultiAccomInfo();

    /**
     * 歌曲id
     */
    
    public int iSongId = 0;

    /**
     * 歌曲名称
     */
    
    public String strSongName = "";

    /**
     * 歌手名称
     */
    
    public String strSingerName = "";

    /**
     * 歌曲mid
     */
    
    public String strPriviNixMid = "";

    /**
     * 文件大小（kb）
     */
    
    public int iMusicFileSize = 0;

    /**
     * 是否有midi 0没有，1有
     */
    
    public int iIsHaveMidi = 0;

    /**
     * 歌曲播放量
     */
    
    public int iPlayCount = 0;

    /**
     * 歌曲好友
     */
    
    public ArrayList<search.Friend> vctFriend = null;

    /**
     * 专辑mid
     */
    
    public String strAlbumMid = "";

    /**
     * 歌手mid
     */
    
    public String strSingerMid = "";

    /**
     * 文件mid
     */
    
    public String strFileMid = "";

    /**
     * 倒排的文件ID
     */
    
    public String docid = "";

    /**
     * 歌曲mask
     */
    
    public long lSongMask = 0L;

    /**
     * 是否是CP歌 0非CP歌，1是CP
     */
    
    public int iHasCp = 0;

    /**
     * 全球播放版权
     */
    
    public boolean bAreaCopyright = true;

    /**
     * midi类型
     */
    
    public int iMidiType = 0;

    /**
     * 歌曲描诉
     */
    
    public String strDesc = "";

    /**
     * 中文显示名称
     */
    
    public String strHasCp = "";

    /**
     * 分类id列表
     */
    
    public String strTagList = "";

    /**
     * 封面url
     */
    
    public String strCoverUrl = "";

    /**
     * 专辑封面号，歌曲封面缓存更新标示
     */
    
    public String strAlbumCoverVersion = "";

    /**
     * 评论数，根据yid字段使用批量接口获取，再填入返回
     */
    
    public int iCommentCount = 0;

    /**
     * 歌曲喜爱数，根据mid字段使用批量接口获取，再填入返回
     */
    
    public int iFavourCount = 0;

    /**
     * uFingerPrint//听歌识曲用的指纹id，ui根据此值和指纹库中的歌名比较，取歌名，在从原结果中取出mid相同的存入指纹表
     */
    
    public long uFingerPrint = 0L;

    /**
     * 对应的ugc的个数
     */
    
    public long uUgcCount = 0L;

    /**
     * 月独唱次数
     */
    
    public int iMonthSingerCount = 0;

    /**
     * ktv表演排行的分数
     */
    
    public double RankScore = 0d;

    /**
     * 合成高品质ugc的可能性
     */
    
    public double UgcGenerateRate = 0d;

    /**
     * 是否有hcUgc
     */
    
    public boolean bHasHcUgc = false;

    /**
     * 带升降调伴奏文件mid
     */
    
    public String strAccompanyFileMid = "";

    /**
     * Written at tag 30 on every writeTo call and read back with its current value passed in, so a
     * fresh instance sends 0.
     */
    public int iPlayinterval = 0;

    /**
     * 歌曲状态(-1 无效,1 有效)
     */
    
    public int iStatus = 0;

    /**
     * 专辑版本号，对应cover_version
     */
    
    public int iVersion = 0;
    
    /**
     * 当前组
     */
    
    public int iTopType = 0;

    /**
     * iHqFileTotalSize,iHqFileTotalSize//sq总大小
     */
    
    public int iHqFileTotalSize = 0;

    /**
     * std大小图片
     */
    
    public String strImgMid = "";

    /**
     * 最近7天歌曲的播放量
     */
    
    public int iPlayCount7d = 0;

    /**
     * 专辑名
     */
    
    public String strAlbumName = "";

    /**
     * 歌曲喜爱数，从KTV独立出来
     */
    
    public int iFavourCountV2 = 0;

    /**
     * 精确匹配标识 0 不精确匹配 ，1 精确匹配
     */
    
    public int iExactMatchFlag = 0;

    /**
     * 1:vip 歌曲不能查看
     */
    
    public int iTvNeedVip = 0;

    /**
     * 0:都可用  1:机器可用  2:管理端可用
     */
    
    public int iTvLimit = 0;

    /**
     * 480p 的mv文件大小
     */
    
    public int i480MvSize = 0;

    /**
     * 720p 的mv文件大小
     */
    
    public int i720MvSize = 0;

    /**
     * 1080p 的mv文件大小
     */
    
    public int i1080MvSize = 0;

    /**
     * 原唱id
     */
    
    public long iOriginalId = 0L;

    /**
     * 原唱h5落地页跳转url
     */
    
    public String strOriginalSongUrl = "";

    /**
     * 原唱h5落地页Scheme
     */
    
    public String strOriginalSongScheme = "";

    /**
     * 辨别接口返回的歌曲是否是筛选接口的结果
     */
    
    public int iIsResultOfOrgQuery = 0;

    /**
     * 是否在听歌领圈子里
     */
    
    public boolean bHeartbeatChorusLiked = false;

    /**
     * 多伴奏的主唱和合唱伴奏的分割信息
     */
    
    public MultiAccomInfo multi_accom_info = null;

    /**
     * 是否开通歌曲PK功能，即是否支持合唱。
     */
    
    public boolean bSupportChorus = false;

    /**
     * 30天内点歌百分比(历史，废弃不用)
     */
    
    public int iOrderCount = 0;

    /**
     * 实时点歌状态
     */
    
    public int iOrderStatus = 0;

    /**
     * 是否来源于唱聊进房时的点歌单列表，用户端只查询乐曲点歌信息时有值
     */
    
    public boolean bHasPick = false;

    /**
     * 歌曲媒体文件mid,iType=2 是etag md5,iType=1 是tvs md5,iType=3 是视频媒体文件mid
     */
    
    public String strSongFileMid = "";

    /**
     * 语种
     */
    
    public int iLanguage = 0;

    /**
     * Leaves every field at its initializer: empty strings, zeros, null for vctFriend and
     * multi_accom_info, and true for bAreaCopyright, the only boolean that starts true.
     */
    public SongInfo() {

    }

    /**
     * Primitive fields are passed on every call. Reference fields are passed only when non-null,
     * except strSongName, strSingerName and strPriviNixMid at tags 1 to 3, which have no guard.
     * For a fresh instance, tags 7 and 50 are skipped because vctFriend and multi_accom_info start
     * null, while every empty-string field still goes out.
     */
    public void writeTo(e _os) {
        // Tags rise by one from 0 here to 56 at the end with no gaps, and readFrom uses the same
        // numbers in the same order.
        _os.a(this.iSongId, 0);
        _os.a(this.strSongName, 1);
        _os.a(this.strSingerName, 2);
        _os.a(this.strPriviNixMid, 3);
        _os.a(this.iMusicFileSize, 4);
        _os.a(this.iIsHaveMidi, 5);
        _os.a(this.iPlayCount, 6);
        // vctFriend starts null, so the list is written only after a caller or readFrom assigns
        // one.
        if (this.vctFriend != null) {
            _os.a(this.vctFriend, 7);
        }
        // From tag 8 on, string fields are guarded by a null check; an empty string is non-null
        // and is therefore still written.
        if (this.strAlbumMid != null) {
            _os.a(this.strAlbumMid, 8);
        }
        if (this.strSingerMid != null) {
            _os.a(this.strSingerMid, 9);
        }
        if (this.strFileMid != null) {
            _os.a(this.strFileMid, 10);
        }
        if (this.docid != null) {
            _os.a(this.docid, 11);
        }
        _os.a(this.lSongMask, 12);
        _os.a(this.iHasCp, 13);
        // bAreaCopyright defaults to true, so a fresh instance writes true here, while the other
        // boolean tags 28, 49, 51 and 54 start as false.
        _os.a(this.bAreaCopyright, 14);
        _os.a(this.iMidiType, 15);
        if (this.strDesc != null) {
            _os.a(this.strDesc, 16);
        }
        if (this.strHasCp != null) {
            _os.a(this.strHasCp, 17);
        }
        if (this.strTagList != null) {
            _os.a(this.strTagList, 18);
        }
        if (this.strCoverUrl != null) {
            _os.a(this.strCoverUrl, 19);
        }
        if (this.strAlbumCoverVersion != null) {
            _os.a(this.strAlbumCoverVersion, 20);
        }
        _os.a(this.iCommentCount, 21);
        _os.a(this.iFavourCount, 22);
        _os.a(this.uFingerPrint, 23);
        _os.a(this.uUgcCount, 24);
        _os.a(this.iMonthSingerCount, 25);
        // RankScore and UgcGenerateRate are the only double fields, at tags 26 and 27.
        _os.a(this.RankScore, 26);
        _os.a(this.UgcGenerateRate, 27);
        _os.a(this.bHasHcUgc, 28);
        if (this.strAccompanyFileMid != null) {
            _os.a(this.strAccompanyFileMid, 29);
        }
        _os.a(this.iPlayinterval, 30);
        _os.a(this.iStatus, 31);
        _os.a(this.iVersion, 32);
        _os.a(this.iTopType, 33);
        _os.a(this.iHqFileTotalSize, 34);
        if (this.strImgMid != null) {
            _os.a(this.strImgMid, 35);
        }
        _os.a(this.iPlayCount7d, 36);
        if (this.strAlbumName != null) {
            _os.a(this.strAlbumName, 37);
        }
        _os.a(this.iFavourCountV2, 38);
        _os.a(this.iExactMatchFlag, 39);
        _os.a(this.iTvNeedVip, 40);
        _os.a(this.iTvLimit, 41);
        _os.a(this.i480MvSize, 42);
        _os.a(this.i720MvSize, 43);
        _os.a(this.i1080MvSize, 44);
        _os.a(this.iOriginalId, 45);
        if (this.strOriginalSongUrl != null) {
            _os.a(this.strOriginalSongUrl, 46);
        }
        if (this.strOriginalSongScheme != null) {
            _os.a(this.strOriginalSongScheme, 47);
        }
        _os.a(this.iIsResultOfOrgQuery, 48);
        _os.a(this.bHeartbeatChorusLiked, 49);
        if (this.multi_accom_info != null) {
            // The cast to JceStruct picks the struct overload at compile time.
            _os.a((JceStruct) this.multi_accom_info, 50);
        }
        _os.a(this.bSupportChorus, 51);
        _os.a(this.iOrderCount, 52);
        _os.a(this.iOrderStatus, 53);
        _os.a(this.bHasPick, 54);
        if (this.strSongFileMid != null) {
            _os.a(this.strSongFileMid, 55);
        }
        _os.a(this.iLanguage, 56);
    }

    /**
     * Reads tags in the same ascending order that writeTo writes them. Numeric and boolean reads
     * pass the field's current value in as the first argument. String reads pass only the tag and
     * a flag, so the "" initializers do not feed into them. Every field is overwritten by the
     * value the call returns.
     */
    public void readFrom(d _is) {
        this.iSongId = _is.a(this.iSongId, 0, false);
        // Tags 1 to 3 are the only ones read with the flag true, and they match the three string
        // fields that writeTo sends without a null check, so both sides must change together.
        this.strSongName = _is.a(1, true);
        this.strSingerName = _is.a(2, true);
        this.strPriviNixMid = _is.a(3, true);
        this.iMusicFileSize = _is.a(this.iMusicFileSize, 4, false);
        this.iIsHaveMidi = _is.a(this.iIsHaveMidi, 5, false);
        this.iPlayCount = _is.a(this.iPlayCount, 6, false);
        // The (Object) cast selects the generic overload. The shared one-element cache list goes
        // in as the sample, and the returned object is cast to the list type without a check.
        this.vctFriend = (ArrayList<search.Friend>) _is.a((Object) cache_vctFriend, 7, false);
        this.strAlbumMid = _is.a(8, false);
        this.strSingerMid = _is.a(9, false);
        this.strFileMid = _is.a(10, false);
        this.docid = _is.a(11, false);
        this.lSongMask = _is.a(this.lSongMask, 12, false);
        this.iHasCp = _is.a(this.iHasCp, 13, false);
        this.bAreaCopyright = _is.a(this.bAreaCopyright, 14, false);
        this.iMidiType = _is.a(this.iMidiType, 15, false);
        this.strDesc = _is.a(16, false);
        this.strHasCp = _is.a(17, false);
        this.strTagList = _is.a(18, false);
        this.strCoverUrl = _is.a(19, false);
        this.strAlbumCoverVersion = _is.a(20, false);
        this.iCommentCount = _is.a(this.iCommentCount, 21, false);
        this.iFavourCount = _is.a(this.iFavourCount, 22, false);
        this.uFingerPrint = _is.a(this.uFingerPrint, 23, false);
        this.uUgcCount = _is.a(this.uUgcCount, 24, false);
        this.iMonthSingerCount = _is.a(this.iMonthSingerCount, 25, false);
        this.RankScore = _is.a(this.RankScore, 26, false);
        this.UgcGenerateRate = _is.a(this.UgcGenerateRate, 27, false);
        this.bHasHcUgc = _is.a(this.bHasHcUgc, 28, false);
        this.strAccompanyFileMid = _is.a(29, false);
        this.iPlayinterval = _is.a(this.iPlayinterval, 30, false);
        this.iStatus = _is.a(this.iStatus, 31, false);
        this.iVersion = _is.a(this.iVersion, 32, false);
        this.iTopType = _is.a(this.iTopType, 33, false);
        this.iHqFileTotalSize = _is.a(this.iHqFileTotalSize, 34, false);
        this.strImgMid = _is.a(35, false);
        this.iPlayCount7d = _is.a(this.iPlayCount7d, 36, false);
        this.strAlbumName = _is.a(37, false);
        this.iFavourCountV2 = _is.a(this.iFavourCountV2, 38, false);
        this.iExactMatchFlag = _is.a(this.iExactMatchFlag, 39, false);
        this.iTvNeedVip = _is.a(this.iTvNeedVip, 40, false);
        this.iTvLimit = _is.a(this.iTvLimit, 41, false);
        this.i480MvSize = _is.a(this.i480MvSize, 42, false);
        this.i720MvSize = _is.a(this.i720MvSize, 43, false);
        this.i1080MvSize = _is.a(this.i1080MvSize, 44, false);
        this.iOriginalId = _is.a(this.iOriginalId, 45, false);
        this.strOriginalSongUrl = _is.a(46, false);
        this.strOriginalSongScheme = _is.a(47, false);
        this.iIsResultOfOrgQuery = _is.a(this.iIsResultOfOrgQuery, 48, false);
        this.bHeartbeatChorusLiked = _is.a(this.bHeartbeatChorusLiked, 49, false);
        // Same pattern as tag 7, but with the struct overload and the MultiAccomInfo sample.
        this.multi_accom_info = (MultiAccomInfo) _is.a((JceStruct) cache_multi_accom_info, 50, false);
        this.bSupportChorus = _is.a(this.bSupportChorus, 51, false);
        this.iOrderCount = _is.a(this.iOrderCount, 52, false);
        this.iOrderStatus = _is.a(this.iOrderStatus, 53, false);
        this.bHasPick = _is.a(this.bHasPick, 54, false);
        this.strSongFileMid = _is.a(55, false);
        // Tag 56 is the last, so a new field would take tag 57 here and in writeTo.
        this.iLanguage = _is.a(this.iLanguage, 56, false);
    }

}
