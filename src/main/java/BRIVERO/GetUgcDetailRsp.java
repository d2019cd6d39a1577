/*
 * Serializes a flat record of topic, comment, sharing, album, playlist, like, score and flag
 * fields to and from the JCE tagged format through the JceStruct methods writeTo and readFrom.
 * Each field has a fixed numeric tag that both methods use, and both walk the tags in ascending
 * order. writeTo drops null references and always writes primitives. readFrom assigns every public
 * field from the input. The static cache_ objects are built once when the class loads, and every
 * instance's readFrom passes these same objects for the struct and list tags.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

import sysaren.WebappPayAlbumInfo;

import kg_user_album_webapp.WebappSoloAlbumInfo;

import torlevex.FudaiUgcState;
import torlevex.cell_competition_jump_info;

import valvador.PlaylistItem;

/**
 * Fields map one-to-one to tags. Tags 13, 36, 39 and 42 appear in neither writeTo nor readFrom, so
 * a new field needs a number unused on both sides, and a tag changed on only one side would make
 * the two methods disagree.
 */
public final class GetUgcDetailRsp extends JceStruct {
    /**
     * Static sample objects handed to readFrom alongside the matching struct or list tag. They are
     * shared by every instance, so changing one changes the argument seen by every later readFrom
     * call.
     */
    static UgcTopic cache_topic = new UgcTopic();
    static ArrayList<UgcComment> cache_comments = new ArrayList<>();
    /**
     * Starts as null and is replaced in the static block below. Static initializers run in textual
     * order, so the block sees every list declared above already created.
     */
    static ArrayList<WebappSoloAlbumInfo> cache_vecUserSoloAlbumInfo = null;
    static ArrayList<CommentPicCountItem> cache_comment_pic_counts = new ArrayList<>();
    static int cache_show_type;
    static WebappPayAlbumInfo cache_stPayAlbumInfo;
    static PlaylistItem cache_stPlaylist;
    static SourceMidiInfo cache_stSourceMidiInfo;
    static ArrayList<String> cache_vctPlaylistCover;
    static EntryInfo cache_entry;
    static ArrayList<UgcComment> cache_hot_comments;
    static UserInfo cache_stInviteUserInfo;
    static UgcTopic cache_stRicPicRefUgcTopic;
    static ArrayList<TeachMainPointsItem> cache_vecMainPoints;
    static UgcTopic cache_stHcHalfUgcTopic;
    static UgcLikeInfo cache_stLikeInfo;
    static FudaiUgcState cache_fudaiUgcState;
    static cell_competition_jump_info cache_stCompetitionJumpInfo;
    static MultiScoreDetail cache_stUIMultiScoreDetail;
    /**
     * Reference fields start as null or an empty string. writeTo leaves out a null one entirely,
     * so its tag is missing from the output rather than encoded as empty.
     */
    public UgcTopic topic = null;
    public ArrayList<UgcComment> comments = null;
    /**
     * Starts as true, unlike the other flags. A fresh instance therefore writes true for tag 2 and
     * passes true into readFrom's call for that tag.
     */
    public boolean has_more = true;
    public String share_id = "";
    public boolean allow_bullet_curtain = true;
    public String share_description = "";
    public boolean is_followed = false;
    public long top_num = 0;
    public ArrayList<WebappSoloAlbumInfo> vecUserSoloAlbumInfo = null;
    public byte collect_flag = 0;
    public ArrayList<CommentPicCountItem> comment_pic_counts = null;
    public int show_type = 0;
    public byte is_friend = 0;
    public WebappPayAlbumInfo stPayAlbumInfo = null;
    public PlaylistItem stPlaylist = null;
    public long uIncludeCnt = 0;
    public SourceMidiInfo stSourceMidiInfo = null;
    public long uPayAlbumPayFlag = 0;
    public String strMakeListDesc = "";
    public String strMakeListUrl = "";
    public long uMakeListType = 0;
    public String strQcQrc = "";
    public ArrayList<String> vctPlaylistCover = null;
    public EntryInfo entry = null;
    public long lBlockMask = 0;
    public ArrayList<UgcComment> hot_comments = null;
    public String sDistrictCode = "";
    public UserInfo stInviteUserInfo = null;
    public byte is_tv_like = 0;
    public UgcTopic stRicPicRefUgcTopic = null;
    public boolean show_intoo_entry = false;
    public boolean allow_ugc_share = false;
    public ArrayList<TeachMainPointsItem> vecMainPoints = null;
    public UgcTopic stHcHalfUgcTopic = null;
    public int iDownRight = 0;
    public long uTeacherUid = 0;
    public UgcLikeInfo stLikeInfo = null;
    public boolean isFudaiUgc = false;
    public FudaiUgcState fudaiUgcState = null;
    public cell_competition_jump_info stCompetitionJumpInfo = null;
    public String strMultiMensionTips = "";
    public int iMidUgcNum = 0;
    public MultiScoreDetail stUIMultiScoreDetail = null;

    static {
        // Each cached list gets exactly one element of its element type. Generics are erased at
        // run time, so that element is what carries the item type into the list reads in readFrom.
        UgcComment comment = new UgcComment();
        cache_comments.add(comment);
        // This list is created here rather than at its declaration, so the add two lines below
        // must stay after this assignment or it would hit null.
        cache_vecUserSoloAlbumInfo = new ArrayList<>();
        WebappSoloAlbumInfo webappSoloAlbumInfo = new WebappSoloAlbumInfo();
        cache_vecUserSoloAlbumInfo.add(webappSoloAlbumInfo);
        CommentPicCountItem commentPicCountItem = new CommentPicCountItem();
        cache_comment_pic_counts.add(commentPicCountItem);
        cache_show_type = 0;
        cache_stPayAlbumInfo = new WebappPayAlbumInfo();
        cache_stPlaylist = new PlaylistItem();
        cache_stSourceMidiInfo = new SourceMidiInfo();
        cache_vctPlaylistCover = new ArrayList<>();
        // An empty string is the sample element, which marks this tag as a list of strings.
        cache_vctPlaylistCover.add("");
        cache_entry = new EntryInfo();
        cache_hot_comments = new ArrayList<>();
        UgcComment hotComment = new UgcComment();
        cache_hot_comments.add(hotComment);
        cache_stInviteUserInfo = new UserInfo();
        cache_stRicPicRefUgcTopic = new UgcTopic();
        cache_vecMainPoints = new ArrayList<>();
        TeachMainPointsItem teachMainPointsItem = new TeachMainPointsItem();
        cache_vecMainPoints.add(teachMainPointsItem);
        cache_stHcHalfUgcTopic = new UgcTopic();
        cache_stLikeInfo = new UgcLikeInfo();
        cache_fudaiUgcState = new FudaiUgcState();
        cache_stCompetitionJumpInfo = new cell_competition_jump_info();
        cache_stUIMultiScoreDetail = new MultiScoreDetail();
    }

    /**
     * Each reference field is copied to a local, checked, and skipped when null. Primitive fields
     * are written unconditionally, so a default 0 or false still goes out under its tag.
     */
    @Override
    public void writeTo(e output) {
        UgcTopic topic = this.topic;
        if (topic != null) {
            output.a(topic, 0);
        }
        ArrayList<UgcComment> comments = this.comments;
        if (comments != null) {
            output.a(comments, 1);
        }
        output.a(this.has_more, 2);
        String share_id = this.share_id;
        if (share_id != null) {
            output.a(share_id, 3);
        }
        output.a(this.allow_bullet_curtain, 4);
        String share_description = this.share_description;
        if (share_description != null) {
            output.a(share_description, 5);
        }
        output.a(this.is_followed, 6);
        output.a(this.top_num, 7);
        ArrayList<WebappSoloAlbumInfo> vecUserSoloAlbumInfo = this.vecUserSoloAlbumInfo;
        if (vecUserSoloAlbumInfo != null) {
            output.a(vecUserSoloAlbumInfo, 8);
        }
        output.b(this.collect_flag, 9);
        ArrayList<CommentPicCountItem> comment_pic_counts = this.comment_pic_counts;
        if (comment_pic_counts != null) {
            output.a(comment_pic_counts, 10);
        }
        output.a(this.show_type, 11);
        output.b(this.is_friend, 12);
        // Tag numbers jump from 12 to 14 here, matching readFrom.
        WebappPayAlbumInfo stPayAlbumInfo = this.stPayAlbumInfo;
        if (stPayAlbumInfo != null) {
            output.a(stPayAlbumInfo, 14);
        }
        PlaylistItem stPlaylist = this.stPlaylist;
        if (stPlaylist != null) {
            output.a(stPlaylist, 15);
        }
        output.a(this.uIncludeCnt, 16);
        SourceMidiInfo stSourceMidiInfo = this.stSourceMidiInfo;
        if (stSourceMidiInfo != null) {
            output.a(stSourceMidiInfo, 17);
        }
        output.a(this.uPayAlbumPayFlag, 18);
        String strMakeListDesc = this.strMakeListDesc;
        if (strMakeListDesc != null) {
            output.a(strMakeListDesc, 19);
        }
        String strMakeListUrl = this.strMakeListUrl;
        if (strMakeListUrl != null) {
            output.a(strMakeListUrl, 20);
        }
        output.a(this.uMakeListType, 21);
        String strQcQrc = this.strQcQrc;
        if (strQcQrc != null) {
            output.a(strQcQrc, 22);
        }
        ArrayList<String> vctPlaylistCover = this.vctPlaylistCover;
        if (vctPlaylistCover != null) {
            output.a(vctPlaylistCover, 23);
        }
        EntryInfo entry = this.entry;
        if (entry != null) {
            output.a(entry, 24);
        }
        output.a(this.lBlockMask, 25);
        ArrayList<UgcComment> hot_comments = this.hot_comments;
        if (hot_comments != null) {
            output.a(hot_comments, 26);
        }
        String sDistrictCode = this.sDistrictCode;
        if (sDistrictCode != null) {
            output.a(sDistrictCode, 27);
        }
        UserInfo stInviteUserInfo = this.stInviteUserInfo;
        if (stInviteUserInfo != null) {
            output.a(stInviteUserInfo, 28);
        }
        output.b(this.is_tv_like, 29);
        UgcTopic stRicPicRefUgcTopic = this.stRicPicRefUgcTopic;
        if (stRicPicRefUgcTopic != null) {
            output.a(stRicPicRefUgcTopic, 30);
        }
        output.a(this.show_intoo_entry, 31);
        output.a(this.allow_ugc_share, 32);
        ArrayList<TeachMainPointsItem> vecMainPoints = this.vecMainPoints;
        if (vecMainPoints != null) {
            output.a(vecMainPoints, 33);
        }
        UgcTopic stHcHalfUgcTopic = this.stHcHalfUgcTopic;
        if (stHcHalfUgcTopic != null) {
            output.a(stHcHalfUgcTopic, 34);
        }
        output.a(this.iDownRight, 35);
        // Tag 36 is skipped between iDownRight and uTeacherUid, and later tags 39 and 42 are
        // skipped the same way. readFrom leaves the same gaps.
        output.a(this.uTeacherUid, 37);
        UgcLikeInfo stLikeInfo = this.stLikeInfo;
        if (stLikeInfo != null) {
            output.a(stLikeInfo, 38);
        }
        output.a(this.isFudaiUgc, 40);
        FudaiUgcState fudaiUgcState = this.fudaiUgcState;
        if (fudaiUgcState != null) {
            output.a(fudaiUgcState, 41);
        }
        cell_competition_jump_info stCompetitionJumpInfo = this.stCompetitionJumpInfo;
        if (stCompetitionJumpInfo != null) {
            output.a(stCompetitionJumpInfo, 43);
        }
        String strMultiMensionTips = this.strMultiMensionTips;
        if (strMultiMensionTips != null) {
            output.a(strMultiMensionTips, 44);
        }
        output.a(this.iMidUgcNum, 45);
        MultiScoreDetail stUIMultiScoreDetail = this.stUIMultiScoreDetail;
        if (stUIMultiScoreDetail != null) {
            output.a(stUIMultiScoreDetail, 46);
        }
    }

    /**
     * Reads the tags in the same order writeTo writes them. Primitive reads pass the field's
     * current value with the tag. String reads pass only the tag, so a string field ends up with
     * whatever that call returns instead of keeping its "" initializer.
     */
    @Override
    public void readFrom(d input) {
        // Struct and list reads return a general type, hence the casts. The raw ArrayList casts
        // are unchecked, so a list holding the wrong element type fails only where an element is
        // later used as the declared type.
        this.topic = (UgcTopic) input.a(cache_topic, 0, false);
        // The (Object) cast makes overload resolution pick the read variant that takes an Object
        // for this list argument.
        this.comments = (ArrayList) input.a((Object) cache_comments, 1, false);
        // has_more is still true on a fresh instance, so true is what goes in with tag 2 here.
        this.has_more = input.a(this.has_more, 2, false);
        this.share_id = input.a(3, false);
        this.allow_bullet_curtain = input.a(this.allow_bullet_curtain, 4, false);
        this.share_description = input.a(5, false);
        this.is_followed = input.a(this.is_followed, 6, false);
        this.top_num = input.a(this.top_num, 7, false);
        this.vecUserSoloAlbumInfo = (ArrayList) input.a((Object) cache_vecUserSoloAlbumInfo, 8, false);
        this.collect_flag = input.a(this.collect_flag, 9, false);
        this.comment_pic_counts = (ArrayList) input.a((Object) cache_comment_pic_counts, 10, false);
        this.show_type = input.a(this.show_type, 11, false);
        this.is_friend = input.a(this.is_friend, 12, false);
        this.stPayAlbumInfo = (WebappPayAlbumInfo) input.a(cache_stPayAlbumInfo, 14, false);
        this.stPlaylist = (PlaylistItem) input.a(cache_stPlaylist, 15, false);
        this.uIncludeCnt = input.a(this.uIncludeCnt, 16, false);
        this.stSourceMidiInfo = (SourceMidiInfo) input.a(cache_stSourceMidiInfo, 17, false);
        this.uPayAlbumPayFlag = input.a(this.uPayAlbumPayFlag, 18, false);
        this.strMakeListDesc = input.a(19, false);
        this.strMakeListUrl = input.a(20, false);
        this.uMakeListType = input.a(this.uMakeListType, 21, false);
        this.strQcQrc = input.a(22, false);
        this.vctPlaylistCover = (ArrayList) input.a((Object) cache_vctPlaylistCover, 23, false);
        this.entry = (EntryInfo) input.a(cache_entry, 24, false);
        this.lBlockMask = input.a(this.lBlockMask, 25, false);
        this.hot_comments = (ArrayList) input.a((Object) cache_hot_comments, 26, false);
        this.sDistrictCode = input.a(27, false);
        this.stInviteUserInfo = (UserInfo) input.a(cache_stInviteUserInfo, 28, false);
        this.is_tv_like = input.a(this.is_tv_like, 29, false);
        this.stRicPicRefUgcTopic = (UgcTopic) input.a(cache_stRicPicRefUgcTopic, 30, false);
        this.show_intoo_entry = input.a(this.show_intoo_entry, 31, false);
        this.allow_ugc_share = input.a(this.allow_ugc_share, 32, false);
        this.vecMainPoints = (ArrayList) input.a((Object) cache_vecMainPoints, 33, false);
        this.stHcHalfUgcTopic = (UgcTopic) input.a(cache_stHcHalfUgcTopic, 34, false);
        this.iDownRight = input.a(this.iDownRight, 35, false);
        this.uTeacherUid = input.a(this.uTeacherUid, 37, false);
        this.stLikeInfo = (UgcLikeInfo) input.a(cache_stLikeInfo, 38, false);
        this.isFudaiUgc = input.a(this.isFudaiUgc, 40, false);
        this.fudaiUgcState = (FudaiUgcState) input.a(cache_fudaiUgcState, 41, false);
        this.stCompetitionJumpInfo = (cell_competition_jump_info) input.a(cache_stCompetitionJumpInfo, 43, false);
        this.strMultiMensionTips = input.a(44, false);
        this.iMidUgcNum = input.a(this.iMidUgcNum, 45, false);
        this.stUIMultiScoreDetail = (MultiScoreDetail) input.a(cache_stUIMultiScoreDetail, 46, false);
    }
}
