/*
 * Serializes a theme's numeric id, name and icon URL as a JceStruct under tags 0, 1 and 2.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ThemeInfo extends JceStruct {

    /**
     * 主题id
     */
    
    public long uThemeId = 0L;

    /**
     * 主题名
     */
    
    public String strThemeName = "";

    /**
     * 主题图标
     */
    
    public String strFaceUrl = "";

    public ThemeInfo() {

    }

    public void writeTo(e _os) {
        _os.a(this.uThemeId, 0);
        _os.a(this.strThemeName, 1);
        if (this.strFaceUrl != null) {
            _os.a(this.strFaceUrl, 2);
        }
    }

    public void readFrom(d _is) {
        // Tags 0 and 1 are read with the flag true and written without a null check; only tag 2 is
        // guarded and read with false.
        this.uThemeId = _is.a(this.uThemeId, 0, true);
        this.strThemeName = _is.a(1, true);
        this.strFaceUrl = _is.a(2, false);
    }

}
