/*
 * Holds a user's profile as a JCE struct under tags 0 to 7: a nickname, a gender, nested BirthInfo
 * and AddrId, a timestamp, a second nickname, a signature and an avatar URL. Its first four tags
 * match GetuidPersonInfo. Tag 4 here is a long timestamp, whereas in GetuidPersonInfo it is a logo
 * string, so the two structs do not decode each other's output.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PersonInfo extends JceStruct {

    public PersonInfo() {
        this.sNick = "";
        this.cGender = (short) 0;
        this.stBirthInfo = null;
        this.stAddrId = null;
        this.uTimeStamp = 0L;
        this.sKgNick = "";
        this.strSign = "";
        this.avatarUrl = "";
    }

    public String sNick;
    public short cGender;
    public BirthInfo stBirthInfo;
    public AddrId stAddrId;
    public long uTimeStamp;
    public String sKgNick;
    public String strSign;
    public String avatarUrl;

    public void writeTo(e jceoutputstream) {
        String str = this.sNick;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        jceoutputstream.a(this.cGender, 1);
        // Nested structs are written only when set, so tags 2 and 3 are absent when stBirthInfo or
        // stAddrId is null.
        BirthInfo birthinfo = this.stBirthInfo;

        if (birthinfo != null) {
            jceoutputstream.a(birthinfo, 2);
        }

        AddrId addrid = this.stAddrId;

        if (addrid != null) {
            jceoutputstream.a(addrid, 3);
        }

        // The timestamp and gender are written even when zero, so tags 1 and 4 are always present.
        jceoutputstream.a(this.uTimeStamp, 4);
        str = this.sKgNick;

        if (str != null) {
            jceoutputstream.a(str, 5);
        }

        str = this.strSign;

        if (str != null) {
            jceoutputstream.a(str, 6);
        }

        str = this.avatarUrl;
        if (str != null) {
            jceoutputstream.a(str, 7);
        }

    }

    public void readFrom(d jceinputstream) {
        this.sNick = jceinputstream.a(0, false);
        this.cGender = jceinputstream.a(this.cGender, 1, false);
        // The static samples fix the nested struct types for tags 2 and 3, and the casts require
        // the reader to return a BirthInfo and an AddrId.
        this.stBirthInfo = (BirthInfo) jceinputstream.a(cache_stBirthInfo, 2, false);
        this.stAddrId = (AddrId) jceinputstream.a(cache_stAddrId, 3, false);
        this.uTimeStamp = jceinputstream.a(this.uTimeStamp, 4, false);
        this.sKgNick = jceinputstream.a(5, false);
        this.strSign = jceinputstream.a(6, false);
        this.avatarUrl = jceinputstream.a(7, false);
    }

    /**
     * These static samples are shared by every PersonInfo and are passed to the reader only in
     * readFrom.
     */
    static BirthInfo cache_stBirthInfo = new BirthInfo();
    static AddrId cache_stAddrId = new AddrId();
}
