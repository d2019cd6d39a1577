/*
 * Carries the fields of one playback request under tags 0 to 20, one tag per field in declaration
 * order. writeTo passes the numeric fields and sVid on every call and skips the other Strings and
 * the byte array when they are null. readFrom reads the same tags back in the same order.
 */
package ralbetra;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UgcSongPlaybackReq extends JceStruct {
    /**
     * One-element byte array shared by all instances and passed to the reader for tag 16; readFrom
     * casts the result back to byte[].
     */
    static byte[] cache_strChargePlayKey = new byte[1];
    public short iVer = 0;
    public long iUid = 0L;
    public String sVid = "";
    public int iFmt = 0;
    public String sUip = "";
    public int iPlat = 0;
    public int iSpeed = 0;
    public int iNetwork = 0;
    public int iOperator = 0;
    public float fLon = 0.0f;
    public float fLat = 0.0f;
    public String sDevice = "";
    public int iReqMod = 0;

    public String sUgcid = "";

    public String strOpenUDID = "";

    public String strPriviNixMid = "";

    //点唱票据字段
    public byte[] strChargePlayKey = null;
    /**
     * This field is a long, so tag 17 goes through the long overload on both write and read.
     */
    public long iCardType = 0;

    public int raw_file_type = 0;
    public String raw_file_id = "";

    public int ts_uvt = 0;

    public UgcSongPlaybackReq() {
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.iVer, 0);
        jceOutputStream.a(this.iUid, 1);
        // Unlike the other String fields, sVid is passed with no null check.
        jceOutputStream.a(this.sVid, 2);
        jceOutputStream.a(this.iFmt, 3);
        if (this.sUip != null) {
            jceOutputStream.a(this.sUip, 4);
        }

        jceOutputStream.a(this.iPlat, 5);
        jceOutputStream.a(this.iSpeed, 6);
        jceOutputStream.a(this.iNetwork, 7);
        jceOutputStream.a(this.iOperator, 8);
        // fLon and fLat are floats, written at tags 9 and 10 with no null case.
        jceOutputStream.a(this.fLon, 9);
        jceOutputStream.a(this.fLat, 10);
        if (this.sDevice != null) {
            jceOutputStream.a(this.sDevice, 11);
        }

        jceOutputStream.a(this.iReqMod, 12);
        if (this.sUgcid != null) {
            jceOutputStream.a(this.sUgcid, 13);
        }

        if (this.strOpenUDID != null) {
            jceOutputStream.a(this.strOpenUDID, 14);
        }

        if (this.strPriviNixMid != null) {
            jceOutputStream.a(this.strPriviNixMid, 15);
        }

        if (this.strChargePlayKey != null) {
            jceOutputStream.a(this.strChargePlayKey, 16);
        }

        // From tag 17 on, only raw_file_id can be skipped; iCardType, raw_file_type and ts_uvt are
        // always written.
        jceOutputStream.a(this.iCardType, 17);

        jceOutputStream.a(this.raw_file_type, 18);
        if (this.raw_file_id != null) {
            jceOutputStream.a(this.raw_file_id, 19);
        }

        jceOutputStream.a(this.ts_uvt, 20);
    }

    public void readFrom(d jceInputStream) {
        // iVer, iUid and sVid, at tags 0 to 2, are the only reads that pass true as the last
        // argument; every later read passes false.
        this.iVer = jceInputStream.a(this.iVer, 0, true);
        this.iUid = jceInputStream.a(this.iUid, 1, true);
        // String reads pass only a tag and a flag; no current value is passed, unlike the numeric
        // reads.
        this.sVid = jceInputStream.a(2, true);
        this.iFmt = jceInputStream.a(this.iFmt, 3, false);
        this.sUip = jceInputStream.a(4, false);
        this.iPlat = jceInputStream.a(this.iPlat, 5, false);
        this.iSpeed = jceInputStream.a(this.iSpeed, 6, false);
        this.iNetwork = jceInputStream.a(this.iNetwork, 7, false);
        this.iOperator = jceInputStream.a(this.iOperator, 8, false);
        this.fLon = jceInputStream.a(this.fLon, 9, false);
        this.fLat = jceInputStream.a(this.fLat, 10, false);
        this.sDevice = jceInputStream.a(11, false);
        this.iReqMod = jceInputStream.a(this.iReqMod, 12, false);
        this.sUgcid = jceInputStream.a(13, false);

        this.strOpenUDID = jceInputStream.a(14, false);

        this.strPriviNixMid = jceInputStream.a(15, false);

        this.strChargePlayKey = (byte[]) jceInputStream.a(cache_strChargePlayKey, 16, false);

        this.iCardType = jceInputStream.a(this.iCardType, 17, false);
        this.raw_file_type = jceInputStream.a(this.raw_file_type, 18, false);
        this.raw_file_id = jceInputStream.a(19, false);
        this.ts_uvt = jceInputStream.a(this.ts_uvt, 20, false);
    }
}
