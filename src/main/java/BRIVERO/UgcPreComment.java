/*
 * Holds a shorter earlier comment, the element type of UgcComment's pre_comment_list, with id,
 * text, author, reply target, bullet-comment offset, forward flag, picture id, status and mask.
 * Its tags 0 to 8 match UgcComment's first nine fields in name and type, then tag 9 is a byte
 * status and tag 10 the mask. writeTo and readFrom use the same tags in the same order.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

/**
 * UgcPreComment
 * 前几条评论
 */
public final class UgcPreComment extends JceStruct{
    //评论ID
    public String comment_id = "";
    //评论内容
    public String content = "";
    //被评论用户(如果不为空则表示当前评论是回复某个用户评论)
    public BRIVERO.UserInfo reply_user = null;
    //发表评论时间
    public long time = 0l;
    //用户信息
    public BRIVERO.UserInfo user = null;
    //是否为弹幕评论
    public boolean is_bullet_curtain = false;
    //弹幕偏移量
    public long offset = 0L;
    //是否转发动态中的评论
    public byte is_forwarded = 0;
    //评论图片
    public long comment_pic_id = 0l;
    //评论状态
    public byte status = 0;
    //mask字段
    public long mask = 0L;

    public UgcPreComment() {
    }

    /**
     * Strings and the two UserInfo fields are skipped when null, while both byte fields,
     * is_forwarded and status, are passed to b rather than a.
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
        _os.b(this.is_forwarded, 7);
        _os.a(this.comment_pic_id, 8);
        _os.b(this.status, 9);
        _os.a(this.mask, 10);
    }

    /**
     * Each UserInfo field is read with its own shared cache instance and then replaced on this
     * object. Numeric fields are read with their current value passed along with the tag.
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
        this.status = _is.a(this.status, 9, false);
        this.mask = _is.a(this.mask, 10, false);
    }

    /**
     * Created once per class load and shared by all UgcPreComment instances, separate from
     * UgcComment's caches of the same name.
     */
    static BRIVERO.UserInfo cache_reply_user;
    static {
        cache_reply_user = new UserInfo();
    }

    static BRIVERO.UserInfo cache_user;
    static {
        cache_user = new UserInfo();
    }

}
