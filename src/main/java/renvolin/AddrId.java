/*
 * Holds four string identifiers for a country, province, city and district and serializes them as
 * a JCE struct under tags 0 to 3. writeTo and readFrom must use the same tag for each field so
 * that a written struct reads back into the same fields.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AddrId extends JceStruct {

    public AddrId() {
        this.sCountryId = "";
        this.sProvinceId = "";
        this.sCityId = "";
        this.sDistrictId = "";
    }

    public String sCountryId;
    public String sProvinceId;
    public String sCityId;
    public String sDistrictId;

    /**
     * Each string is written only when it is non-null, so a field set to null is left out of the
     * output rather than written as empty.
     */
    public void writeTo(e jceoutputstream) {
        String str = this.sCountryId;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        str = this.sProvinceId;

        if (str != null) {
            jceoutputstream.a(str, 1);
        }

        str = this.sCityId;

        if (str != null) {
            jceoutputstream.a(str, 2);
        }

        str = this.sDistrictId;
        if (str != null) {
            jceoutputstream.a(str, 3);
        }

    }

    public void readFrom(d jceinputstream) {
        this.sCountryId = jceinputstream.a(0, false);
        this.sProvinceId = jceinputstream.a(1, false);
        this.sCityId = jceinputstream.a(2, false);
        this.sDistrictId = jceinputstream.a(3, false);
    }
}
