/*
 * Serializes two strings, strTips and strDemoAudioUrl, and the string list vecLyrics under JCE
 * tags 0, 1 and 2; each is skipped on write when null, and vecLyrics starts null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class PracticeStepsItem extends JceStruct
{
    /**
     * Built at class load holding one empty string and shared across all instances; readFrom
     * passes it to the reader for tag 2. TeachMainPointsItem nests lists of this struct at its tag
     * 4.
     */
    static ArrayList<String> cache_vecLyrics;
    public String strTips;
    public String strDemoAudioUrl;
    public ArrayList<String> vecLyrics;
    
    public PracticeStepsItem() {
        this.strTips = "";
        this.strDemoAudioUrl = "";
        this.vecLyrics = null;
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strTips != null) {
            out.a(this.strTips, 0);
        }
        if (this.strDemoAudioUrl != null) {
            out.a(this.strDemoAudioUrl, 1);
        }
        if (this.vecLyrics != null) {
            out.a(this.vecLyrics, 2);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.strTips = in.a(0, false);
        this.strDemoAudioUrl = in.a(1, false);
        this.vecLyrics = (ArrayList<String>)in.a((Object)PracticeStepsItem.cache_vecLyrics, 2, false);
    }
    
    static {
        (PracticeStepsItem.cache_vecLyrics = new ArrayList<String>()).add("");
    }
}
