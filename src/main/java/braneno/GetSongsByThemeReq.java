/*
 * Request struct shaped like the hot-songs request with a theme and a scene added: a nested
 * CommonReqData at field 0, then index, limit, timestamp, theme, height and scene at 1–6.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetSongsByThemeReq extends JceStruct {
    static CommonReqData cache_commonReqData = new CommonReqData();
    public CommonReqData commonReqData = null;
    public int iHeight = 0;
    public int iIndex = 0;
    public int iLimit = 0;
    public int iScene = 0;
    public int iTheme = 0;
    public long lTimeStamp = 0;

    public void writeTo(e eVar) {
        if (this.commonReqData != null) {
            eVar.a(this.commonReqData, 0);
        }
        eVar.a(this.iIndex, 1);
        eVar.a(this.iLimit, 2);
        eVar.a(this.lTimeStamp, 3);
        eVar.a(this.iTheme, 4);
        eVar.a(this.iHeight, 5);
        eVar.a(this.iScene, 6);
    }

    public void readFrom(d dVar) {
        // readFrom passes true for fields 1–4 and false for the nested struct, height and scene,
        // reading the fields in the order writeTo emits them.
        this.commonReqData = (CommonReqData) dVar.a(cache_commonReqData, 0, false);
        this.iIndex = dVar.a(this.iIndex, 1, true);
        this.iLimit = dVar.a(this.iLimit, 2, true);
        this.lTimeStamp = dVar.a(this.lTimeStamp, 3, true);
        this.iTheme = dVar.a(this.iTheme, 4, true);
        this.iHeight = dVar.a(this.iHeight, 5, false);
        this.iScene = dVar.a(this.iScene, 6, false);
    }
}
