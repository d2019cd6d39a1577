/*
 * Holds three strings, strMid, strAlbumId and strSongName, under JCE tags 0 to 2. writeTo skips a
 * null one, and readFrom assigns each from a tag-only string read.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class HitedSingGuide extends JceStruct {
    public String strMid = "";
    public String strAlbumId = "";
    public String strSongName = "";

    @Override
    public void writeTo(e output) {
        String strMid = this.strMid;
        if (strMid != null) {
            output.a(strMid, 0);
        }
        String strAlbumId = this.strAlbumId;
        if (strAlbumId != null) {
            output.a(strAlbumId, 1);
        }
        String strSongName = this.strSongName;
        if (strSongName != null) {
            output.a(strSongName, 2);
        }
    }

    /**
     * The "" initializers do not survive a read, because each field takes the value returned for
     * its tag.
     */
    @Override
    public void readFrom(d input) {
        this.strMid = input.a(0, false);
        this.strAlbumId = input.a(1, false);
        this.strSongName = input.a(2, false);
    }
}
