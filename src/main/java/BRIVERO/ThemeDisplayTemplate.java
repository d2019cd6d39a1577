/*
 * Holds the display template for a featured home feed item as a JceStruct: effect IDs, frame width
 * and height, and three kinds of image lists. writeTo emits each field under a fixed tag from 0 to
 * 9, and readFrom reads the same tags back in the same order, so a tag change must be made in both
 * methods. The static cache lists are each built once with a single sample element, and they are
 * handed to readFrom in place of the live list fields.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * ThemeDisplayTemplate
 * 首页精选feed显示模板
 */
public final class ThemeDisplayTemplate extends JceStruct{
    //视频转码模板ID
    public int iTmpId = 0;
    //视频片头ID
    public int iAnimationEffectId = 0;
    //LyricsSticker效果ID
    public int iLyricEffectId = 0;
    //CaptionSticker效果ID
    public int iCaptionEffectId = 0;
    //背景图片url列表
    public ArrayList<String> vctBackImgUrl = null;
    //宽
    public int iWidth = 1080;
    //高
    public int iHeight = 1920;
    //精选banner小图列表
    public ArrayList<String> vctSmallImgUrl = null;
    //精选banner背景图列表
    public ArrayList<BRIVERO.RichPicMeta> vctBackImg = null;
    //背景图列表
    public ArrayList<BRIVERO.BackImageMeta> vctImage = null;

    public ThemeDisplayTemplate() {
    }

    /**
     * Primitive fields are always written, so tags 0 to 3, 5 and 6 are always present, while a
     * list left null skips its tag entirely. An untouched instance writes 1080 under tag 5 and
     * 1920 under tag 6.
     */
    public void writeTo(com.qq.taf.jce.e _os) {
        _os.a(this.iTmpId, 0);
        _os.a(this.iAnimationEffectId, 1);
        _os.a(this.iLyricEffectId, 2);
        _os.a(this.iCaptionEffectId, 3);
        if (null != this.vctBackImgUrl) {
            _os.a(this.vctBackImgUrl, 4);
        }
        _os.a(this.iWidth, 5);
        _os.a(this.iHeight, 6);
        if (null != this.vctSmallImgUrl) {
            _os.a(this.vctSmallImgUrl, 7);
        }
        if (null != this.vctBackImg) {
            _os.a(this.vctBackImg, 8);
        }
        if (null != this.vctImage) {
            _os.a(this.vctImage, 9);
        }
    }

    /**
     * Each numeric read is given the field's current value along with the tag. List reads are
     * given the matching static cache list rather than the field itself, so each list field is
     * replaced by whatever the reader returns.
     */
    public void readFrom(com.qq.taf.jce.d _is) {
        this.iTmpId = _is.a(this.iTmpId, 0, false);
        this.iAnimationEffectId = _is.a(this.iAnimationEffectId, 1, false);
        this.iLyricEffectId = _is.a(this.iLyricEffectId, 2, false);
        this.iCaptionEffectId = _is.a(this.iCaptionEffectId, 3, false);
        this.vctBackImgUrl = ((ArrayList<String> )_is.a((Object) cache_vctBackImgUrl, 4, false));
        this.iWidth = _is.a(this.iWidth, 5, false);
        this.iHeight = _is.a(this.iHeight, 6, false);
        this.vctSmallImgUrl = ((ArrayList<String> )_is.a((Object) cache_vctSmallImgUrl, 7, false));
        this.vctBackImg = ((ArrayList<BRIVERO.RichPicMeta> )_is.a((Object) cache_vctBackImg, 8, false));
        this.vctImage = ((ArrayList<BRIVERO.BackImageMeta> )_is.a((Object) cache_vctImage, 9, false));
    }

    /**
     * Built once when the class loads and shared by every instance. It holds one String element
     * and is only passed to readFrom, so changing its contents would change what every later read
     * is given.
     */
    static ArrayList<String> cache_vctBackImgUrl;
    static {
        cache_vctBackImgUrl = new ArrayList<String>();
        String ele = "";
        cache_vctBackImgUrl.add(ele);
    }

    static ArrayList<String> cache_vctSmallImgUrl;
    static {
        cache_vctSmallImgUrl = new ArrayList<String>();
        String ele = "";
        cache_vctSmallImgUrl.add(ele);
    }

    static ArrayList<BRIVERO.RichPicMeta> cache_vctBackImg;
    static {
        cache_vctBackImg = new ArrayList<BRIVERO.RichPicMeta>();
        BRIVERO.RichPicMeta ele = new RichPicMeta();
        cache_vctBackImg.add(ele);
    }
    static ArrayList<BRIVERO.BackImageMeta> cache_vctImage;
    static {
        cache_vctImage = new ArrayList<BRIVERO.BackImageMeta>();
        BRIVERO.BackImageMeta ele = new BackImageMeta();
        cache_vctImage.add(ele);
    }

}
