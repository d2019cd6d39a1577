/*
 * Holds 23 fields under tags 1 to 23, among them a String-to-String map, a nested UgcPayInfo, a
 * byte array and two struct lists. writeTo passes them in tag order and skips null references.
 * readFrom assigns them from the same tags in the same order. The map, struct, byte array and list
 * reads use static cache objects that are built once at class load and shared by every instance.
 * WebappPayAlbumInfo keeps a list of these under its tag 5.
 */
package sysaren;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WebappPayAlbumLightUgcInfo extends JceStruct
{
    public String ugc_id = "";
    public String name = "";
    public String cover = "";
    public long score = 0L;
    public long play_num = 0L;
    public int scoreRank = 0;
    public long ugc_mask = 0L;
    public String privinix_mid = "";
    /**
     * Null by default, as are stUgcPayInfo, get_url_key, vecTagInfo and vecGiftRankItem. Until
     * they are set, writeTo skips tags 9, 10, 12, 16 and 22.
     */
    public Map<String, String> mapRight = null;
    public UgcPayInfo stUgcPayInfo = null;
    public long uNamePlateNum = 0L;
    public byte get_url_key[] = null;
    public String strShareUgcId = "";
    public int iPublishTime = 0;
    public String strDesc = "";
    public ArrayList<TagItem> vecTagInfo = null;
    public int iType = 0;
    public String priviNixName = "";
    public String nick = "";
    public long uFlowerNum = 0L;
    public long uTotalStar = 0L;
    public ArrayList<UgcGiftRankItem> vecGiftRankItem = null;
    public long ugc_mask_ext = 0L;

    public WebappPayAlbumLightUgcInfo()
    {

    }

    @Override
    public void writeTo(e _os)
    {
        // Numbering starts at tag 1, as in WebappPayAlbumInfo, and every number up to 23 is used
        // exactly once.
        if (null != ugc_id) {
            _os.a(ugc_id, 1);
        }
        if (null != name) {
            _os.a(name, 2);
        }
        if (null != cover) {
            _os.a(cover, 3);
        }
        // score, play_num, scoreRank and ugc_mask have no null check and always reach _os.a. The
        // same holds for tags 11, 14, 17, 20, 21 and 23.
        _os.a(score, 4);
        _os.a(play_num, 5);
        _os.a(scoreRank, 6);
        _os.a(ugc_mask, 7);
        if (null != privinix_mid) {
            _os.a(privinix_mid, 8);
        }
        if (null != mapRight) {
            _os.a(mapRight, 9);
        }
        if (null != stUgcPayInfo) {
            // The nested UgcPayInfo goes under tag 10 as one value. Its own fields use that
            // class's tags 0 to 5.
            _os.a(stUgcPayInfo, 10);
        }
        _os.a(uNamePlateNum, 11);
        // The byte array is passed under tag 12 only when it is non-null.
        if (null != get_url_key) {
            _os.a(get_url_key, 12);
        }
        if (null != strShareUgcId) {
            _os.a(strShareUgcId, 13);
        }
        _os.a(iPublishTime, 14);
        if (null != strDesc) {
            _os.a(strDesc, 15);
        }
        if (null != vecTagInfo) {
            _os.a(vecTagInfo, 16);
        }
        _os.a(iType, 17);
        if (null != priviNixName) {
            _os.a(priviNixName, 18);
        }
        if (null != nick) {
            _os.a(nick, 19);
        }
        _os.a(uFlowerNum, 20);
        _os.a(uTotalStar, 21);
        if (null != vecGiftRankItem) {
            _os.a(vecGiftRankItem, 22);
        }
        // Tag 23 is the highest number written. A new field needs the next unused tag in both
        // writeTo and readFrom.
        _os.a(ugc_mask_ext, 23);
    }

    static Map<String, String> cache_mapRight;
    static UgcPayInfo cache_stUgcPayInfo;
    /**
     * The cache for the tag 12 read. The static block gives it length 1 and sets its one byte to
     * 0.
     */
    static byte[] cache_get_url_key;
    static ArrayList<TagItem> cache_vecTagInfo;
    static ArrayList<UgcGiftRankItem> cache_vecGiftRankItem;
    /**
     * Runs once when the class loads. The map gets one empty-string entry, the UgcPayInfo cache is
     * a default instance, the byte array gets one element, and each list gets one default element
     * of its own type.
     */
    static
    {
        cache_mapRight = new HashMap<String, String>();
        cache_mapRight.put("", "");
        cache_stUgcPayInfo = new UgcPayInfo();
        cache_get_url_key = new byte[1];
        cache_get_url_key[0] = 0;
        cache_vecTagInfo = new ArrayList<TagItem>();
        TagItem cache_vecTagInfo_item = new TagItem();
        cache_vecTagInfo.add(cache_vecTagInfo_item);
        cache_vecGiftRankItem = new ArrayList<UgcGiftRankItem>();
        UgcGiftRankItem cache_vecGiftRankItem_item = new UgcGiftRankItem();
        cache_vecGiftRankItem.add(cache_vecGiftRankItem_item);
    }

    @Override
    public void readFrom(d _is)
    {
        // Assignments follow writeTo's tag order exactly. Primitive reads pass the field's current
        // value, which is its declared default on a fresh instance.
        ugc_id = _is.a(1, false);
        name = _is.a(2, false);
        cover = _is.a(3, false);
        score = _is.a(score, 4, false);
        play_num = _is.a(play_num, 5, false);
        scoreRank = _is.a(scoreRank, 6, false);
        ugc_mask = _is.a(ugc_mask, 7, false);
        privinix_mid = _is.a(8, false);
        mapRight = (Map<String, String>)_is.a((Object) cache_mapRight, 9, false);
        // The result is cast to UgcPayInfo, and the shared cache instance is what goes into the
        // call.
        stUgcPayInfo = (UgcPayInfo)_is.a(cache_stUgcPayInfo, 10, false);
        uNamePlateNum = _is.a(uNamePlateNum, 11, false);
        // Cast back to byte[]. The one-byte cache array is the object passed in for this read.
        get_url_key = (byte[])_is.a(cache_get_url_key, 12, false);
        strShareUgcId = _is.a(13, false);
        iPublishTime = _is.a(iPublishTime, 14, false);
        strDesc = _is.a(15, false);
        // Both list reads, tags 16 and 22, pass their own one-element cache list, and each result
        // is cast to that list type.
        vecTagInfo = (ArrayList<TagItem>)_is.a((Object) cache_vecTagInfo, 16, false);
        iType = _is.a(iType, 17, false);
        priviNixName = _is.a(18, false);
        nick = _is.a(19, false);
        uFlowerNum = _is.a(uFlowerNum, 20, false);
        uTotalStar = _is.a(uTotalStar, 21, false);
        vecGiftRankItem = (ArrayList<UgcGiftRankItem>)_is.a((Object) cache_vecGiftRankItem, 22, false);
        ugc_mask_ext = _is.a(ugc_mask_ext, 23, false);
    }

}
