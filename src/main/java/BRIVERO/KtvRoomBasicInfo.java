/*
 * Serializes strRoomId under JCE tag 0 and the ints iStatus and iRoomType under tags 1 and 2,
 * reading them back in the same order.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class KtvRoomBasicInfo extends JceStruct {
    public String strRoomId = "";
    public int iStatus = 0;
    public int iRoomType = 0;

    @Override
    public void writeTo(e output) {
        String strRoomId = this.strRoomId;
        if (strRoomId != null) {
            output.a(strRoomId, 0);
        }
        output.a(this.iStatus, 1);
        output.a(this.iRoomType, 2);
    }

    @Override
    public void readFrom(d input) {
        // strRoomId is read by tag alone, while the ints pass their current values in with tags 1
        // and 2.
        this.strRoomId = input.a(0, false);
        this.iStatus = input.a(this.iStatus, 1, false);
        this.iRoomType = input.a(this.iRoomType, 2, false);
    }
}
