/*
 * Describes one comment as a JceStruct, with its author, optional reply target, bullet-comment
 * offset, like counts, earlier comments, mentioned users, ad info and audio. writeTo emits fields
 * under tags 0 to 17, and readFrom reads the same tags in the same order. Strings, nested structs
 * and lists are skipped on write when null, while numbers and flags are always written. Nested
 * types are read through static cache instances created once at class load.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * UgcComment
 * 评论详情
 */
public final class UgcComment extends JceStruct{
    //评论ID
    public String comment_id = "";
    //评论内容
    public String content = "";
    //被评论用户(如果不为空则表示当前评论是回复某个用户评论)
    public BRIVERO.UserInfo reply_user = null;
    //发表评论时间
    public long time = 0L;
    //用户信息
    public BRIVERO.UserInfo user = null;
    //是否为弹幕评论
    public boolean is_bullet_curtain = false;
    //弹幕偏移量
    public long offset = 0L;
    //是否转发动态中的评论
    public byte is_forwarded = 0;
    //评论图片
    public long comment_pic_id = 0L;
    //前几条评论
    public ArrayList<BRIVERO.UgcPreComment> pre_comment_list = null;
    //评论点赞次数
    public int uLikeNum = 0;
    //是否已点赞
    public int uIsLike = 0;
    //氛围评论字段
    public BRIVERO.LightBubbleInfo stLightBubbleInfo = null;
    //mask字段
    public long uMask = 0L;
    //子评论数量
    public long uChildNum = 0L;
    //At用户
    public ArrayList<BRIVERO.AtUserRspItem> vctAtUser = null;
    //广告信息
    public BRIVERO.AdvertInfo stAdvertInfo = null;
    //评论的音频信息
    public BRIVERO.UgcCommentAudio stCommentAudio = null;

    public UgcComment() {
    }

    /**
     * Because null reference fields are left out, a comment whose reply_user is null writes no tag
     * 2 at all, and the same holds for every other struct or list field.
     */
    public void writeTo(com.qq.taf.jce.e _os) {
        if (null != this.comment_id) {
            _os.a(this.comment_id, 0);
        }
        if (null != this.content) {
            _os.a(this.content, 1);
        }
        if (null != this.reply_user) {
            _os.a(this.reply_user, 2);
        }
        _os.a(this.time, 3);
        if (null != this.user) {
            _os.a(this.user, 4);
        }
        _os.a(this.is_bullet_curtain, 5);
        _os.a(this.offset, 6);
        // is_forwarded is a byte and is passed to b rather than a, unlike the other numeric fields
        // here; UgcPreComment follows the same pattern for its byte fields.
        _os.b(this.is_forwarded, 7);
        _os.a(this.comment_pic_id, 8);
        if (null != this.pre_comment_list) {
            _os.a(this.pre_comment_list, 9);
        }
        _os.a(this.uLikeNum, 10);
        _os.a(this.uIsLike, 11);
        if (null != this.stLightBubbleInfo) {
            _os.a(this.stLightBubbleInfo, 12);
        }
        _os.a(this.uMask, 13);
        _os.a(this.uChildNum, 14);
        if (null != this.vctAtUser) {
            _os.a(this.vctAtUser, 15);
        }
        if (null != this.stAdvertInfo) {
            _os.a(this.stAdvertInfo, 16);
        }
        if (null != this.stCommentAudio) {
            _os.a(this.stCommentAudio, 17);
        }
    }

    /**
     * String fields are read with the tag alone, numeric fields with their current value, and
     * struct and list fields with the shared cache objects. Reading into an existing instance
     * therefore reassigns each reference field to the reader's result instead of filling the old
     * object.
     */
    public void readFrom(com.qq.taf.jce.d _is) {
        this.comment_id = _is.a(0, false);
        this.content = _is.a(1, false);
        this.reply_user = ((BRIVERO.UserInfo )_is.a(cache_reply_user, 2, false));
        this.time = _is.a(this.time, 3, false);
        this.user = ((BRIVERO.UserInfo )_is.a(cache_user, 4, false));
        this.is_bullet_curtain = _is.a(this.is_bullet_curtain, 5, false);
        this.offset = _is.a(this.offset, 6, false);
        this.is_forwarded = _is.a(this.is_forwarded, 7, false);
        this.comment_pic_id = _is.a(this.comment_pic_id, 8, false);
        this.pre_comment_list = ((ArrayList<BRIVERO.UgcPreComment> )_is.a((Object) cache_pre_comment_list, 9, false));
        this.uLikeNum = _is.a(this.uLikeNum, 10, false);
        this.uIsLike = _is.a(this.uIsLike, 11, false);
        this.stLightBubbleInfo = ((BRIVERO.LightBubbleInfo )_is.a(cache_stLightBubbleInfo, 12, false));
        this.uMask = _is.a(this.uMask, 13, false);
        this.uChildNum = _is.a(this.uChildNum, 14, false);
        this.vctAtUser = ((ArrayList<BRIVERO.AtUserRspItem> )_is.a((Object) cache_vctAtUser, 15, false));
        this.stAdvertInfo = ((BRIVERO.AdvertInfo )_is.a(cache_stAdvertInfo, 16, false));
        this.stCommentAudio = ((BRIVERO.UgcCommentAudio )_is.a(cache_stCommentAudio, 17, false));
    }

    /**
     * Each cache below is created once per class load and shared by all instances. reply_user and
     * user each get their own UserInfo cache even though they share a type.
     */
    static BRIVERO.UserInfo cache_reply_user;
    static {
        cache_reply_user = new UserInfo();
    }

    static BRIVERO.UserInfo cache_user;
    static {
        cache_user = new UserInfo();
    }

    /**
     * Each list cache holds exactly one default element, so the list carries a sample of its
     * element type; the list itself is never assigned to a field.
     */
    static ArrayList<BRIVERO.UgcPreComment> cache_pre_comment_list;
    static {
        cache_pre_comment_list = new ArrayList<BRIVERO.UgcPreComment>();
        BRIVERO.UgcPreComment ele = new UgcPreComment();
        cache_pre_comment_list.add(ele);
    }

    static BRIVERO.LightBubbleInfo cache_stLightBubbleInfo;
    static {
        cache_stLightBubbleInfo = new LightBubbleInfo();
    }

    static ArrayList<BRIVERO.AtUserRspItem> cache_vctAtUser;
    static {
        cache_vctAtUser = new ArrayList<BRIVERO.AtUserRspItem>();
        BRIVERO.AtUserRspItem ele = new AtUserRspItem();
        cache_vctAtUser.add(ele);
    }

    static BRIVERO.AdvertInfo cache_stAdvertInfo;
    static {
        cache_stAdvertInfo = new AdvertInfo();
    }

    static BRIVERO.UgcCommentAudio cache_stCommentAudio;
    static {
        cache_stCommentAudio = new UgcCommentAudio();
    }

}
