/*
 * Bundles a scorer item's identifiers, resource addresses, timestamps and sizes with a nested
 * FontInfo at tag 5 and a nested DevRequire at tag 6, and serializes everything over tags 0 to 17.
 * To write a nested struct, writeTo hands the whole object to os.a; to read one, readFrom passes a
 * static instance of the same class to is.a and casts the result. The two static instances are
 * created once in the class initializer and shared by all ScorerItem objects, and the shown code
 * never changes them afterwards.
 */
package dalnozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ScorerItem extends JceStruct {
    public String strScorerName;
    public long uScorerId;
    public String strUISourceUrl;
    public String strShaderSourceUrl;
    public String strCoverUrl;
    /**
     * stFont and stDevRequire start null, so a fresh instance writes neither tag 5 nor tag 6 until
     * they are set.
     */
    public FontInfo stFont;
    public DevRequire stDevRequire;
    public long uMp4EffectTemplateId;
    public long uTemplateTimestamp;
    public long uUITimestamp;
    public long uShaderTimestamp;
    public long uFileSize;
    public long uShaderFileSize;
    public String strBgpUrl;
    /**
     * This tag-14 id is kept separately from stFont.uFontId, and neither method keeps the two in
     * step.
     */
    public long uFontId;
    public String strMp4Url;
    public long uUISourceId;
    public long uShaderSourceId;
    /**
     * Both statics exist before any readFrom runs, because class initialization finishes before a
     * method of the class is invoked.
     */
    static FontInfo fontCache;
    static DevRequire devRequireCache;

    public ScorerItem() {
        this.strScorerName = "";
        this.uScorerId = 0;
        this.strUISourceUrl = "";
        this.strShaderSourceUrl = "";
        this.strCoverUrl = "";
        this.stFont = null;
        this.stDevRequire = null;
        this.uMp4EffectTemplateId = 0;
        this.uTemplateTimestamp = 0;
        this.uUITimestamp = 0;
        this.uShaderTimestamp = 0;
        this.uFileSize = 0;
        this.uShaderFileSize = 0;
        this.strBgpUrl = "";
        this.uFontId = 0;
        this.strMp4Url = "";
        this.uUISourceId = 0;
        this.uShaderSourceId = 0;
    }

    @Override
    public void writeTo(final e os) {
        String strScorerName = this.strScorerName;
        if (strScorerName != null) {
            os.a(strScorerName, 0);
        }
        os.a(this.uScorerId, 1);
        String strUISourceUrl = this.strUISourceUrl;
        if (strUISourceUrl != null) {
            os.a(strUISourceUrl, 2);
        }
        String strShaderSourceUrl = this.strShaderSourceUrl;
        if (strShaderSourceUrl != null) {
            os.a(strShaderSourceUrl, 3);
        }
        String strCoverUrl = this.strCoverUrl;
        if (strCoverUrl != null) {
            os.a(strCoverUrl, 4);
        }
        FontInfo stFont = this.stFont;
        if (stFont != null) {
            os.a(stFont, 5);
        }
        DevRequire stDevRequire = this.stDevRequire;
        if (stDevRequire != null) {
            os.a(stDevRequire, 6);
        }
        // Tags 7 to 12, 14, 16 and 17 are longs written on every call, even when zero.
        os.a(this.uMp4EffectTemplateId, 7);
        os.a(this.uTemplateTimestamp, 8);
        os.a(this.uUITimestamp, 9);
        os.a(this.uShaderTimestamp, 10);
        os.a(this.uFileSize, 11);
        os.a(this.uShaderFileSize, 12);
        String strBgpUrl = this.strBgpUrl;
        if (strBgpUrl != null) {
            os.a(strBgpUrl, 13);
        }
        os.a(this.uFontId, 14);
        String strMp4Url = this.strMp4Url;
        if (strMp4Url != null) {
            os.a(strMp4Url, 15);
        }
        os.a(this.uUISourceId, 16);
        os.a(this.uShaderSourceId, 17);
    }

    @Override
    public void readFrom(final d is) {
        this.strScorerName = is.a(0, false);
        this.uScorerId = is.a(this.uScorerId, 1, false);
        this.strUISourceUrl = is.a(2, false);
        this.strShaderSourceUrl = is.a(3, false);
        this.strCoverUrl = is.a(4, false);
        // If is.a returns an object that is not a FontInfo, this cast throws ClassCastException;
        // the DevRequire cast at tag 6 behaves the same way.
        this.stFont = (FontInfo)is.a(ScorerItem.fontCache, 5, false);
        this.stDevRequire = (DevRequire)is.a(ScorerItem.devRequireCache, 6, false);
        this.uMp4EffectTemplateId = is.a(this.uMp4EffectTemplateId, 7, false);
        this.uTemplateTimestamp = is.a(this.uTemplateTimestamp, 8, false);
        this.uUITimestamp = is.a(this.uUITimestamp, 9, false);
        this.uShaderTimestamp = is.a(this.uShaderTimestamp, 10, false);
        this.uFileSize = is.a(this.uFileSize, 11, false);
        this.uShaderFileSize = is.a(this.uShaderFileSize, 12, false);
        this.strBgpUrl = is.a(13, false);
        this.uFontId = is.a(this.uFontId, 14, false);
        this.strMp4Url = is.a(15, false);
        this.uUISourceId = is.a(this.uUISourceId, 16, false);
        this.uShaderSourceId = is.a(this.uShaderSourceId, 17, false);
    }

    static {
        ScorerItem.fontCache = new FontInfo();
        ScorerItem.devRequireCache = new DevRequire();
    }
}
