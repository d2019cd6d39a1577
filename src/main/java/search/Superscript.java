/*
 * Holds one label's text plus its foreground and background colour strings as a JceStruct at tags
 * 0 to 2.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * 标签
 */
public final class Superscript extends JceStruct {

    /**
     * 标签内容
     */
    
    public String text = "";

    /**
     * 字的颜色, 格式为"rgba(255, 255, 255, 1)"
     */
    
    public String foreColor = "";

    /**
     * 标签底色, 格式为"rgba(255, 255, 255, 1)"
     */
    
    public String backColor = "";

    public Superscript() {

    }

    /**
     * Each of the three strings is written only when non-null, and readFrom reads all three with
     * the flag false.
     */
    public void writeTo(e _os) {
        if (this.text != null) {
            _os.a(this.text, 0);
        }
        if (this.foreColor != null) {
            _os.a(this.foreColor, 1);
        }
        if (this.backColor != null) {
            _os.a(this.backColor, 2);
        }
    }

    public void readFrom(d _is) {
        this.text = _is.a(0, false);
        this.foreColor = _is.a(1, false);
        this.backColor = _is.a(2, false);
    }

}
