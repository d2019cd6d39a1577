/*
 * Serializes int iWidth, int iHeight, string strId and int iType under JCE tags 0 to 3, all
 * starting at 0 or an empty string.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RichPicMeta extends JceStruct
{
    public int iWidth;
    public int iHeight;
    public String strId;
    public int iType;
    
    public RichPicMeta() {
        this.iWidth = 0;
        this.iHeight = 0;
        this.strId = "";
        this.iType = 0;
    }
    
    @Override
    public void writeTo(final e out) {
        out.a(this.iWidth, 0);
        out.a(this.iHeight, 1);
        // Only strId can be null, and then tag 2 is left out, so tag 3 follows tag 1 directly in
        // the output.
        if (this.strId != null) {
            out.a(this.strId, 2);
        }
        out.a(this.iType, 3);
    }
    
    @Override
    public void readFrom(final d in) {
        this.iWidth = in.a(this.iWidth, 0, false);
        this.iHeight = in.a(this.iHeight, 1, false);
        this.strId = in.a(2, false);
        this.iType = in.a(this.iType, 3, false);
    }
}
