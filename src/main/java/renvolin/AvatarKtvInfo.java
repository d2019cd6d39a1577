/*
 * Carries a room id, a status, a jump URL, a list of description strings and a room type,
 * serialized as a JCE struct under tags 0 to 4. The strings and the list are written only when
 * non-null, while the two ints are always written.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class AvatarKtvInfo extends JceStruct {

    public AvatarKtvInfo() {
        this.strRoomId = "";
        this.iStatus = 0;
        this.strJumpUrl = "";
        this.vecDesc = null;
        this.iRoomType = 0;
    }

    public String strRoomId;
    public int iStatus;
    public String strJumpUrl;
    public ArrayList<String> vecDesc;
    public int iRoomType;

    public void writeTo(e jceoutputstream) {
        String str = this.strRoomId;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        jceoutputstream.a(this.iStatus, 1);
        str = this.strJumpUrl;

        if (str != null) {
            jceoutputstream.a(str, 2);
        }

        ArrayList arraylist = this.vecDesc;

        if (arraylist != null) {
            jceoutputstream.a(arraylist, 3);
        }

        jceoutputstream.a(this.iRoomType, 4);
    }

    public void readFrom(d jceinputstream) {
        this.strRoomId = jceinputstream.a(0, false);
        this.iStatus = jceinputstream.a(this.iStatus, 1, false);
        this.strJumpUrl = jceinputstream.a(2, false);
        // cache_vecDesc is passed as a sample so the reader knows the list holds strings, and the
        // result is cast back to ArrayList.
        this.vecDesc = (ArrayList) jceinputstream.a((Object) cache_vecDesc, 3, false);
        this.iRoomType = jceinputstream.a(this.iRoomType, 4, false);
    }

    static ArrayList<String> cache_vecDesc = new ArrayList();

    static {
        // The single empty string gives the sample list an element of the expected type.
        cache_vecDesc.add("");
    }
}
