/*
 * Holds three strings and three ints and serializes them as JCE tags 0 to 5, interleaving string
 * and int tags in the order strJumpUrl, iType, strDesc, iExist, strRoomId, iRoomType.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RoomBasicInfo extends JceStruct
{
    public String strJumpUrl;
    public int iType;
    public String strDesc;
    public int iExist;
    public String strRoomId;
    public int iRoomType;
    
    public RoomBasicInfo() {
        this.strJumpUrl = "";
        this.iType = 0;
        this.strDesc = "";
        this.iExist = 0;
        this.strRoomId = "";
        this.iRoomType = 0;
    }
    
    @Override
    public void writeTo(final e out) {
        // Each null string drops its own tag (0, 2 or 4), while the int tags 1, 3 and 5 are always
        // written, so the output can have gaps only at the even tags.
        if (this.strJumpUrl != null) {
            out.a(this.strJumpUrl, 0);
        }
        out.a(this.iType, 1);
        if (this.strDesc != null) {
            out.a(this.strDesc, 2);
        }
        out.a(this.iExist, 3);
        if (this.strRoomId != null) {
            out.a(this.strRoomId, 4);
        }
        out.a(this.iRoomType, 5);
    }
    
    @Override
    public void readFrom(final d in) {
        this.strJumpUrl = in.a(0, false);
        this.iType = in.a(this.iType, 1, false);
        this.strDesc = in.a(2, false);
        this.iExist = in.a(this.iExist, 3, false);
        this.strRoomId = in.a(4, false);
        this.iRoomType = in.a(this.iRoomType, 5, false);
    }
}
