/*
 * Holds a user's profile as a JCE struct under tags 0 to 11: a nickname, a gender, nested
 * BirthInfo and AddrId structs, a logo, timestamps, flags and an open id and key pair. writeTo
 * skips null strings and null nested structs but always writes the numeric fields. readFrom reads
 * each tag back into the matching field and uses static sample instances for the two nested struct
 * types.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetuidPersonInfo extends JceStruct {

    public GetuidPersonInfo() {
        this.sNick = "";
        this.cGender = (short) 0;
        this.stBirthInfo = null;
        this.stAddrId = null;
        this.strLogo = "";
        this.uTimeStamp = 0L;
        this.uFirstLogin = 0L;
        this.recommendFlag = 0L;
        this.iMobileUsed = 0;
        this.strKgOpenId = "";
        this.strKgOpenKey = "";
        this.iNeedUpdateProfile = 0;
    }

    public String sNick;
    public short cGender;
    public BirthInfo stBirthInfo;
    public AddrId stAddrId;
    public String strLogo;
    public long uTimeStamp;
    public long uFirstLogin;
    public long recommendFlag;
    public int iMobileUsed;
    public String strKgOpenId;
    public String strKgOpenKey;
    public int iNeedUpdateProfile;

    public void writeTo(e jceoutputstream) {
        String str = this.sNick;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        jceoutputstream.a(this.cGender, 1);
        // A null BirthInfo or AddrId is left out, so tags 2 and 3 appear only when the nested
        // struct is set.
        BirthInfo birthinfo = this.stBirthInfo;

        if (birthinfo != null) {
            jceoutputstream.a(birthinfo, 2);
        }

        AddrId addrid = this.stAddrId;

        if (addrid != null) {
            jceoutputstream.a(addrid, 3);
        }

        str = this.strLogo;

        if (str != null) {
            jceoutputstream.a(str, 4);
        }

        // Tags 5 to 8 are numeric and written even when zero, so they are always present in the
        // output.
        jceoutputstream.a(this.uTimeStamp, 5);
        jceoutputstream.a(this.uFirstLogin, 6);
        jceoutputstream.a(this.recommendFlag, 7);
        jceoutputstream.a(this.iMobileUsed, 8);
        str = this.strKgOpenId;

        if (str != null) {
            jceoutputstream.a(str, 9);
        }

        str = this.strKgOpenKey;

        if (str != null) {
            jceoutputstream.a(str, 10);
        }

        jceoutputstream.a(this.iNeedUpdateProfile, 11);
    }

    public void readFrom(d jceinputstream) {
        this.sNick = jceinputstream.a(0, false);
        this.cGender = jceinputstream.a(this.cGender, 1, false);
        // cache_stBirthInfo serves as the type sample for tag 2, and the cast requires the reader
        // to hand back a BirthInfo.
        this.stBirthInfo = (BirthInfo) jceinputstream.a(cache_stBirthInfo, 2, false);
        this.stAddrId = (AddrId) jceinputstream.a(cache_stAddrId, 3, false);
        this.strLogo = jceinputstream.a(4, false);
        this.uTimeStamp = jceinputstream.a(this.uTimeStamp, 5, false);
        this.uFirstLogin = jceinputstream.a(this.uFirstLogin, 6, false);
        this.recommendFlag = jceinputstream.a(this.recommendFlag, 7, false);
        this.iMobileUsed = jceinputstream.a(this.iMobileUsed, 8, false);
        this.strKgOpenId = jceinputstream.a(9, false);
        this.strKgOpenKey = jceinputstream.a(10, false);
        this.iNeedUpdateProfile = jceinputstream.a(this.iNeedUpdateProfile, 11, false);
    }

    /**
     * These static samples are shared by every GetuidPersonInfo and are passed to the reader in
     * readFrom for tags 2 and 3.
     */
    static BirthInfo cache_stBirthInfo = new BirthInfo();
    static AddrId cache_stAddrId = new AddrId();
}
