/*
 * Holds 25 fields, including three struct lists, a String-to-String map and a nested
 * PayAlbumPayInfo. writeTo passes them in tag order starting from tag 1 and skips null references.
 * readFrom assigns them from the same tags in the same order. The list, map and struct reads go
 * through static cache objects that are built once at class load and shared by every instance, and
 * each result is cast back to the field's type.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import welrofen.GiftSummary;

public final class WebappPayAlbumInfo extends JceStruct
{
    public String strPayAlbumId = "";
    public String strPayAlbumName = "";
    public String strPayAlbumDesc = "";
    public String strPayAlbumPic = "";
    /**
     * Null by default, so tag 5 is not passed until a list is assigned. Each element is a
     * WebappPayAlbumLightUgcInfo with its own tags 1 to 23.
     */
    public ArrayList<WebappPayAlbumLightUgcInfo> vecUgcInfo = null;
    public long i64GiftNum = 0L;
    public long i64CommentNum = 0L;
    public ArrayList<WebappPayAlbumUgcComment> vecPayAlbumCommentInfo = null;
    public ArrayList<GiftSummary> vecPayAlbumGiftInfo = null;
    public String strCreateMobileTail = "";
    public long i64CreateTime = 0L;
    public String strPayAlbumShareId = "";
    public long iForwardNum = 0L;
    public String strPayUrl = "";
    /**
     * Null by default, like the three lists and stPayAlbumPayInfo. writeTo leaves out tags 5, 8,
     * 9, 15 and 16 while these are unset.
     */
    public Map<String, String> mapRight = null;
    public PayAlbumPayInfo stPayAlbumPayInfo = null;
    public long uNamePlateNum = 0L;//挂件 id
    public String strPayAlbumSummary = "";
    public int iUgcNum = 0;
    public String strPayAlbumSharePic = "";
    public String strPayAlbumBlurPic = "";
    public String strPayAlbumBlurColor = "";
    public long uPlayNum = 0L;
    public long uSellNum = 0L;
    public long i64FirstPublicTime = 0L;

    public WebappPayAlbumInfo()
    {

    }

    public void writeTo(e _os)
    {
        // Numbering starts at tag 1 here, not 0. A new field needs a tag that neither writeTo nor
        // readFrom already uses.
        if (null != strPayAlbumId) {
            _os.a(strPayAlbumId, 1);
        }
        if (null != strPayAlbumName) {
            _os.a(strPayAlbumName, 2);
        }
        if (null != strPayAlbumDesc) {
            _os.a(strPayAlbumDesc, 3);
        }
        if (null != strPayAlbumPic) {
            _os.a(strPayAlbumPic, 4);
        }
        if (null != vecUgcInfo) {
            _os.a(vecUgcInfo, 5);
        }
        // Long and int fields are passed without a null check, so tags 6, 7, 11, 13, 17, 21 and 25
        // to 27 always reach _os.a.
        _os.a(i64GiftNum, 6);
        _os.a(i64CommentNum, 7);
        if (null != vecPayAlbumCommentInfo) {
            _os.a(vecPayAlbumCommentInfo, 8);
        }
        if (null != vecPayAlbumGiftInfo) {
            _os.a(vecPayAlbumGiftInfo, 9);
        }
        if (null != strCreateMobileTail) {
            _os.a(strCreateMobileTail, 10);
        }
        _os.a(i64CreateTime, 11);
        if (null != strPayAlbumShareId) {
            _os.a(strPayAlbumShareId, 12);
        }
        _os.a(iForwardNum, 13);
        if (null != strPayUrl) {
            _os.a(strPayUrl, 14);
        }
        if (null != mapRight) {
            _os.a(mapRight, 15);
        }
        if (null != stPayAlbumPayInfo) {
            // The nested PayAlbumPayInfo is passed as one value under tag 16. Its own fields use
            // its tags 0 to 5.
            _os.a(stPayAlbumPayInfo, 16);
        }
        _os.a(uNamePlateNum, 17);
        // Tags jump from 17 to 20 here. Neither writeTo nor readFrom in this class uses 18 or 19.
        if (null != strPayAlbumSummary) {
            _os.a(strPayAlbumSummary, 20);
        }
        _os.a(iUgcNum, 21);
        if (null != strPayAlbumSharePic) {
            _os.a(strPayAlbumSharePic, 22);
        }
        if (null != strPayAlbumBlurPic) {
            _os.a(strPayAlbumBlurPic, 23);
        }
        if (null != strPayAlbumBlurColor) {
            _os.a(strPayAlbumBlurColor, 24);
        }
        _os.a(uPlayNum, 25);
        _os.a(uSellNum, 26);
        _os.a(i64FirstPublicTime, 27);
    }

    /**
     * The cache list for the tag 5 read. Unlike the other caches, it is created at its
     * declaration, and the static block below only adds its one element.
     */
    static ArrayList<WebappPayAlbumLightUgcInfo> cache_vecUgcInfo = new ArrayList<WebappPayAlbumLightUgcInfo>();
    static ArrayList<WebappPayAlbumUgcComment> cache_vecPayAlbumCommentInfo;
    static ArrayList<GiftSummary> cache_vecPayAlbumGiftInfo;
    static Map<String, String> cache_mapRight;
    static PayAlbumPayInfo cache_stPayAlbumPayInfo;
    /**
     * Runs once at class load. Each list cache gets one default element of its type, the map gets
     * one empty-string key and value, and the PayAlbumPayInfo cache is a default instance whose
     * iPrice is -1. All instances share these objects.
     */
    static
    {
        WebappPayAlbumLightUgcInfo cache_vecUgcInfo_item = new WebappPayAlbumLightUgcInfo();
        cache_vecUgcInfo.add(cache_vecUgcInfo_item);
        cache_vecPayAlbumCommentInfo = new ArrayList<WebappPayAlbumUgcComment>();
        WebappPayAlbumUgcComment cache_vecPayAlbumCommentInfo_item = new WebappPayAlbumUgcComment();
        cache_vecPayAlbumCommentInfo.add(cache_vecPayAlbumCommentInfo_item);
        cache_vecPayAlbumGiftInfo = new ArrayList<GiftSummary>();
        GiftSummary cache_vecPayAlbumGiftInfo_item = new GiftSummary();
        cache_vecPayAlbumGiftInfo.add(cache_vecPayAlbumGiftInfo_item);
        cache_mapRight = new HashMap<String, String>();
        cache_mapRight.put("", "");
        cache_stPayAlbumPayInfo = new PayAlbumPayInfo();
    }

    public void readFrom(d _is)
    {
        // Assignments mirror writeTo's tag order. String reads pass only the tag, primitive reads
        // also pass the field's current value, and the list, map and struct reads pass the
        // matching static cache object.
        strPayAlbumId = _is.a(1, false);
        strPayAlbumName = _is.a(2, false);
        strPayAlbumDesc = _is.a(3, false);
        strPayAlbumPic = _is.a(4, false);
        // The returned object is cast to the list type of the field. The same cast pattern is used
        // for tags 8, 9 and 15.
        vecUgcInfo = (ArrayList<WebappPayAlbumLightUgcInfo>) _is.a((Object) cache_vecUgcInfo, 5, false);
        i64GiftNum = _is.a(i64GiftNum, 6, false);
        i64CommentNum = _is.a(i64CommentNum, 7, false);
        vecPayAlbumCommentInfo = (ArrayList<WebappPayAlbumUgcComment>)_is.a((Object) cache_vecPayAlbumCommentInfo, 8, false);
        vecPayAlbumGiftInfo = (ArrayList<GiftSummary>)_is.a((Object) cache_vecPayAlbumGiftInfo, 9, false);
        strCreateMobileTail = _is.a(10, false);
        i64CreateTime = _is.a(i64CreateTime, 11, false);
        strPayAlbumShareId = _is.a(12, false);
        iForwardNum = _is.a(iForwardNum, 13, false);
        strPayUrl = _is.a(14, false);
        mapRight = (Map<String, String>) _is.a((Object) cache_mapRight, 15, false);
        // Assigned whatever the tag 16 read returns, cast to PayAlbumPayInfo. The cache instance
        // passed in is the one built in the static block.
        stPayAlbumPayInfo = (PayAlbumPayInfo) _is.a(cache_stPayAlbumPayInfo, 16, false);
        uNamePlateNum = _is.a(uNamePlateNum, 17, false);
        // Reading resumes at tag 20, matching the gap in writeTo.
        strPayAlbumSummary = _is.a(20, false);
        iUgcNum = _is.a(iUgcNum, 21, false);
        strPayAlbumSharePic = _is.a(22, false);
        strPayAlbumBlurPic = _is.a(23, false);
        strPayAlbumBlurColor = _is.a(24, false);
        uPlayNum = _is.a(uPlayNum, 25, false);
        uSellNum = _is.a(uSellNum, 26, false);
        i64FirstPublicTime = _is.a(i64FirstPublicTime, 27, false);
    }
}
