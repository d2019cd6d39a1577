/*
 * Holds a font entry's two long fields, four strings and an int, and serializes them at tags 0 to
 * 6 in declaration order through writeTo and readFrom. The long and int fields are always written,
 * the strings only when non-null, and readFrom reads each one back under the matching tag, so any
 * tag change has to be made in both methods.
 */
package dalnozo;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class FontInfo extends JceStruct {
    public long uFontId;
    public String strFontName;
    public String strFileUrl;
    public String strCoverUrl;
    public long uSize;
    public String strPathName;
    public int iExpose;

    public FontInfo() {
        this.uFontId = 0;
        this.strFontName = "";
        this.strFileUrl = "";
        this.strCoverUrl = "";
        this.uSize = 0;
        this.strPathName = "";
        this.iExpose = 0;
    }

    @Override
    public void writeTo(final e os) {
        os.a(this.uFontId, 0);
        String strFontName = this.strFontName;
        if (strFontName != null) {
            os.a(strFontName, 1);
        }
        String strFileUrl = this.strFileUrl;
        if (strFileUrl != null) {
            os.a(strFileUrl, 2);
        }
        String strCoverUrl = this.strCoverUrl;
        if (strCoverUrl != null) {
            os.a(strCoverUrl, 3);
        }
        os.a(this.uSize, 4);
        String strPathName = this.strPathName;
        if (strPathName != null) {
            os.a(strPathName, 5);
        }
        os.a(this.iExpose, 6);
    }

    @Override
    public void readFrom(final d is) {
        // The long and int fields pass their current value into is.a, so calling readFrom on a
        // reused instance hands over whatever it held before; the string fields pass only the tag.
        this.uFontId = is.a(this.uFontId, 0, false);
        this.strFontName = is.a(1, false);
        this.strFileUrl = is.a(2, false);
        this.strCoverUrl = is.a(3, false);
        this.uSize = is.a(this.uSize, 4, false);
        this.strPathName = is.a(5, false);
        this.iExpose = is.a(this.iExpose, 6, false);
    }
}
