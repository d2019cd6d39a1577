/*
 * Struct of three strings and an int, written and read as fields 0–3. writeTo leaves out a null
 * string, while iAlgoType at field 3 is always written.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RecReportItem extends JceStruct {
    public int iAlgoType = 0;
    public String strAlgoId = "";
    public String strRecReason = "";
    public String strTraceId = "";

    public void writeTo(e eVar) {
        if (this.strAlgoId != null) {
            eVar.a(this.strAlgoId, 0);
        }
        if (this.strRecReason != null) {
            eVar.a(this.strRecReason, 1);
        }
        if (this.strTraceId != null) {
            eVar.a(this.strTraceId, 2);
        }
        eVar.a(this.iAlgoType, 3);
    }

    /**
     * Fields are read in the same 0–3 order that writeTo emits them, each with false as the last
     * argument.
     */
    public void readFrom(d dVar) {
        this.strAlgoId = dVar.a(0, false);
        this.strRecReason = dVar.a(1, false);
        this.strTraceId = dVar.a(2, false);
        this.iAlgoType = dVar.a(this.iAlgoType, 3, false);
    }
}
