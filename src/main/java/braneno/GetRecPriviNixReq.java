/*
 * Request struct of ten fields numbered 0–9: a nested CommonReqData, a byte-array pass-back, two
 * counts, a ratio-named int, a uid, a source string, a web pass-back string and two flags. writeTo
 * skips the nested struct, the byte array and the two strings when they are null and always writes
 * the numeric and boolean fields. readFrom reads the same ten numbers in the same order, each with
 * false as its last argument.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetRecPriviNixReq extends JceStruct {
    static CommonReqData cache_commonReqData = new CommonReqData();
    /**
     * A one-byte sample array handed to readFrom for field 1 in place of stPassBack, which starts
     * null.
     */
    static byte[] cache_stPassBack = new byte[]{(byte) 0};
    public boolean bShouldCheckChorus = false;
    public boolean bShouldCheckPick = false;
    public CommonReqData commonReqData = null;
    public int iFrom = 0;
    public int iLimit = 0;
    public int iRation = 0;
    public byte[] stPassBack = null;
    public String strRecSource = "";
    public String strWebPassBack = "";
    public long uUid = 0;

    public void writeTo(e eVar) {
        if (this.commonReqData != null) {
            eVar.a(this.commonReqData, 0);
        }
        // Right after construction stPassBack is null, so field 1 is omitted, while
        // strWebPassBack, which defaults to an empty string rather than null, is still written as
        // field 4.
        if (this.stPassBack != null) {
            eVar.a(this.stPassBack, 1);
        }
        eVar.a(this.iLimit, 2);
        eVar.a(this.iFrom, 3);
        if (this.strWebPassBack != null) {
            eVar.a(this.strWebPassBack, 4);
        }
        eVar.a(this.iRation, 5);
        eVar.a(this.uUid, 6);
        if (this.strRecSource != null) {
            eVar.a(this.strRecSource, 7);
        }
        eVar.a(this.bShouldCheckChorus, 8);
        eVar.a(this.bShouldCheckPick, 9);
    }

    public void readFrom(d dVar) {
        this.commonReqData = (CommonReqData) dVar.a(cache_commonReqData, 0, false);
        this.stPassBack = (byte[]) dVar.a(cache_stPassBack, 1, false);
        this.iLimit = dVar.a(this.iLimit, 2, false);
        this.iFrom = dVar.a(this.iFrom, 3, false);
        this.strWebPassBack = dVar.a(4, false);
        this.iRation = dVar.a(this.iRation, 5, false);
        this.uUid = dVar.a(this.uUid, 6, false);
        this.strRecSource = dVar.a(7, false);
        this.bShouldCheckChorus = dVar.a(this.bShouldCheckChorus, 8, false);
        this.bShouldCheckPick = dVar.a(this.bShouldCheckPick, 9, false);
    }
}
