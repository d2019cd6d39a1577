/*
 * Holds a request made of one ID string and one integer type code. writeTo passes the two fields
 * unconditionally, strID at index 0 and emCollectType at index 1, and readFrom assigns them from
 * the calls made with the same indices. Unlike the report structs, both reads pass true as their
 * last argument.
 */
package obretix;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class AddCollectReq extends JceStruct {
    public String strID = "";
    public int emCollectType = 0;

    public AddCollectReq() {
    }

    /**
     * Stores both arguments as given, so a null strID replaces the empty-string default.
     */
    public AddCollectReq(String strID, int emCollectType) {
        this.strID = strID;
        this.emCollectType = emCollectType;
    }

    @Override
    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.strID, 0);
        jceOutputStream.a(this.emCollectType, 1);
    }

    @Override
    public void readFrom(d jceInputStream) {
        this.strID = jceInputStream.a(0, true);
        this.emCollectType = jceInputStream.a(this.emCollectType, 1, true);
    }
}
