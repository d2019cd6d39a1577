/*
 * Request struct with an optional nested CommonReqData at field 0 and four numeric fields at 1–4.
 * The number passed with each field, not the order of declaration, pairs a value written by
 * writeTo with the field readFrom fills, so both methods must keep the same numbers.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetNewKTVHotSongsReq extends JceStruct {
    static CommonReqData cache_commonReqData = new CommonReqData();
    public CommonReqData commonReqData = null;
    public int iHeight = 0;
    public int iIndex = 0;
    public int iLimit = 0;
    public long lTimeStamp = 0;

    public void writeTo(e eVar) {
        // A null commonReqData leaves field 0 out entirely, while the four primitives are always
        // written.
        if (this.commonReqData != null) {
            eVar.a(this.commonReqData, 0);
        }
        eVar.a(this.iIndex, 1);
        eVar.a(this.iLimit, 2);
        eVar.a(this.lTimeStamp, 3);
        eVar.a(this.iHeight, 4);
    }

    public void readFrom(d dVar) {
        this.commonReqData = (CommonReqData) dVar.a(cache_commonReqData, 0, false);
        this.iIndex = dVar.a(this.iIndex, 1, true);
        this.iLimit = dVar.a(this.iLimit, 2, true);
        this.lTimeStamp = dVar.a(this.lTimeStamp, 3, true);
        this.iHeight = dVar.a(this.iHeight, 4, false);
    }
}
