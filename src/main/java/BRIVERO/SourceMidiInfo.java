/*
 * Serializes twelve fields, six strings and six longs, under JCE tags 0 to 11 in declaration
 * order, with readFrom reading the same tags in the same order. Strings start empty and are
 * written only when non-null, while longs start at 0 and are always written.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SourceMidiInfo extends JceStruct
{
    public String strNick;
    public String strPayAlbumPic;
    public String strMidiName;
    public long lPayMask;
    public long uMidiUid;
    public String strSourceUgcId;
    public String strSoloAlbumName;
    public long uUgcNum;
    public long uPlayNum;
    /**
     * i64CommentNum is a long like the u-prefixed counters and is serialized the same way at tag
     * 9; the prefix makes no difference to the encoding.
     */
    public long i64CommentNum;
    public String strPayAlbumId;
    public long uSellNum;
    
    public SourceMidiInfo() {
        this.strNick = "";
        this.strPayAlbumPic = "";
        this.strMidiName = "";
        this.lPayMask = 0L;
        this.uMidiUid = 0L;
        this.strSourceUgcId = "";
        this.strSoloAlbumName = "";
        this.uUgcNum = 0L;
        this.uPlayNum = 0L;
        this.i64CommentNum = 0L;
        this.strPayAlbumId = "";
        this.uSellNum = 0L;
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strNick != null) {
            out.a(this.strNick, 0);
        }
        if (this.strPayAlbumPic != null) {
            out.a(this.strPayAlbumPic, 1);
        }
        if (this.strMidiName != null) {
            out.a(this.strMidiName, 2);
        }
        // lPayMask and uMidiUid are written at tags 3 and 4, between the string tags, so tag order
        // is mixed rather than grouped by type.
        out.a(this.lPayMask, 3);
        out.a(this.uMidiUid, 4);
        if (this.strSourceUgcId != null) {
            out.a(this.strSourceUgcId, 5);
        }
        if (this.strSoloAlbumName != null) {
            out.a(this.strSoloAlbumName, 6);
        }
        out.a(this.uUgcNum, 7);
        out.a(this.uPlayNum, 8);
        out.a(this.i64CommentNum, 9);
        if (this.strPayAlbumId != null) {
            out.a(this.strPayAlbumId, 10);
        }
        out.a(this.uSellNum, 11);
    }
    
    @Override
    public void readFrom(final d in) {
        // String reads pass only the tag, while long reads also hand the reader the field's
        // current value.
        this.strNick = in.a(0, false);
        this.strPayAlbumPic = in.a(1, false);
        this.strMidiName = in.a(2, false);
        this.lPayMask = in.a(this.lPayMask, 3, false);
        this.uMidiUid = in.a(this.uMidiUid, 4, false);
        this.strSourceUgcId = in.a(5, false);
        this.strSoloAlbumName = in.a(6, false);
        this.uUgcNum = in.a(this.uUgcNum, 7, false);
        this.uPlayNum = in.a(this.uPlayNum, 8, false);
        this.i64CommentNum = in.a(this.i64CommentNum, 9, false);
        this.strPayAlbumId = in.a(10, false);
        this.uSellNum = in.a(this.uSellNum, 11, false);
    }
}
