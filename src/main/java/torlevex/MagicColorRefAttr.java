/*
 * Holds a main and a sub text color string at tags 0 and 1 and an int style at tag 4. The strings
 * are written only when non-null.
 */
package torlevex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class MagicColorRefAttr extends JceStruct {
    static int cache_eStyle;
    public String strMainTextColor = "";
    public String strSubTextColor = "";
    public int eStyle = 0;

    @Override
    public void writeTo(e _os) {
        if (this.strMainTextColor != null) {
            _os.a(this.strMainTextColor, 0);
        }
        if (this.strSubTextColor != null) {
            _os.a(this.strSubTextColor, 1);
        }
        // Tags 2 and 3 are unused here, so eStyle has to stay at tag 4 in both methods.
        _os.a(this.eStyle, 4);
    }

    @Override
    public void readFrom(d _is) {
        this.strMainTextColor = _is.a(0, false);
        this.strSubTextColor = _is.a(1, false);
        this.eStyle = _is.a(this.eStyle, 4, false);
    }
}
