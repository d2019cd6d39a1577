/*
 * Wraps the single string strTeachId, written at JCE tag 0 only when non-null and read back from
 * the same tag.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class TeachItem extends JceStruct
{
    public String strTeachId;
    
    public TeachItem() {
        this.strTeachId = "";
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strTeachId != null) {
            out.a(this.strTeachId, 0);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.strTeachId = in.a(0, false);
    }
}
