/*
 * Carries two doubles, fLat and fLon, and two strings, strPoiId and strPoiName, and writes them
 * under JCE tags 0 to 3, with readFrom reading back the same tags.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LBS extends JceStruct
{
    public double fLat;
    public double fLon;
    public String strPoiId;
    public String strPoiName;
    
    public LBS() {
        this.fLat = 0.0;
        this.fLon = 0.0;
        this.strPoiId = "";
        this.strPoiName = "";
    }
    
    @Override
    public void writeTo(final e out) {
        out.a(this.fLat, 0);
        out.a(this.fLon, 1);
        // A null string is skipped on write, so tags 2 and 3 can be missing from the output, while
        // the doubles at tags 0 and 1 are always written.
        if (this.strPoiId != null) {
            out.a(this.strPoiId, 2);
        }
        if (this.strPoiName != null) {
            out.a(this.strPoiName, 3);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.fLat = in.a(this.fLat, 0, false);
        this.fLon = in.a(this.fLon, 1, false);
        this.strPoiId = in.a(2, false);
        this.strPoiName = in.a(3, false);
    }
}
