/*
 * Pairs the string strRoomId at JCE tag 0 with the int iStatus at tag 1.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LiveInfo extends JceStruct
{
    public String strRoomId;
    public int iStatus;
    
    public LiveInfo() {
        this.strRoomId = "";
        this.iStatus = 0;
    }
    
    @Override
    public void writeTo(final e out) {
        // A null strRoomId leaves tag 0 out entirely, while iStatus is always written.
        if (this.strRoomId != null) {
            out.a(this.strRoomId, 0);
        }
        out.a(this.iStatus, 1);
    }
    
    @Override
    public void readFrom(final d in) {
        this.strRoomId = in.a(0, false);
        this.iStatus = in.a(this.iStatus, 1, false);
    }
}
