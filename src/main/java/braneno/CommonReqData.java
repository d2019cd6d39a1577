/*
 * Holds a single long, llUin, that writeTo emits and readFrom reads back, both as field 0 of a
 * JceStruct.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CommonReqData extends JceStruct {
    public long llUin = 0;

    public void writeTo(e eVar) {
        eVar.a(this.llUin, 0);
    }

    public void readFrom(d dVar) {
        this.llUin = dVar.a(this.llUin, 0, false);
    }
}
