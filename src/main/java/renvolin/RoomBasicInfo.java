/*
 * Holds a room's id, status and type codes, display strings, a member count and a start time, and
 * serializes them over tags 0 to 11 through writeTo and readFrom. writeTo walks the fields in tag
 * order, writing the ints and the long every time and the strings only when non-null, and readFrom
 * reads the same tags in the same order.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class RoomBasicInfo extends JceStruct {
    public String strRoomId;
    public int iStatus;
    public int iRoomType;
    public String strCover;
    public String strTitle;
    public String strJumpDesc;
    public String strJumpUrl;
    public int iType;
    public String strDesc;
    public long uMemberNum;
    /**
     * Unlike the long start_time in ShowInfo, this start time is an int, so it goes through the
     * int overloads at tag 10 and cannot hold a value beyond int range.
     */
    public int iShowStartTime;
    public String strPopularity;

    public RoomBasicInfo() {
        this.strRoomId = "";
        this.iStatus = 0;
        this.iRoomType = 0;
        this.strCover = "";
        this.strTitle = "";
        this.strJumpDesc = "";
        this.strJumpUrl = "";
        this.iType = 0;
        this.strDesc = "";
        this.uMemberNum = 0;
        this.iShowStartTime = 0;
        this.strPopularity = "";
    }

    @Override
    public void writeTo(final e os) {
        // Tag 0 is skipped when strRoomId is null, which the constructor prevents by starting it
        // as an empty string.
        String strRoomId = this.strRoomId;
        if (strRoomId != null) {
            os.a(strRoomId, 0);
        }
        os.a(this.iStatus, 1);
        os.a(this.iRoomType, 2);
        String strCover = this.strCover;
        if (strCover != null) {
            os.a(strCover, 3);
        }
        String strTitle = this.strTitle;
        if (strTitle != null) {
            os.a(strTitle, 4);
        }
        String strJumpDesc = this.strJumpDesc;
        if (strJumpDesc != null) {
            os.a(strJumpDesc, 5);
        }
        String strJumpUrl = this.strJumpUrl;
        if (strJumpUrl != null) {
            os.a(strJumpUrl, 6);
        }
        os.a(this.iType, 7);
        String strDesc = this.strDesc;
        if (strDesc != null) {
            os.a(strDesc, 8);
        }
        os.a(this.uMemberNum, 9);
        os.a(this.iShowStartTime, 10);
        String strPopularity = this.strPopularity;
        if (strPopularity != null) {
            os.a(strPopularity, 11);
        }
    }

    @Override
    public void readFrom(final d is) {
        // String reads take only the tag, so each string field is replaced by the call's result,
        // whereas the ints and the long pass their prior value in.
        this.strRoomId = is.a(0, false);
        this.iStatus = is.a(this.iStatus, 1, false);
        this.iRoomType = is.a(this.iRoomType, 2, false);
        this.strCover = is.a(3, false);
        this.strTitle = is.a(4, false);
        this.strJumpDesc = is.a(5, false);
        this.strJumpUrl = is.a(6, false);
        this.iType = is.a(this.iType, 7, false);
        this.strDesc = is.a(8, false);
        this.uMemberNum = is.a(this.uMemberNum, 9, false);
        this.iShowStartTime = is.a(this.iShowStartTime, 10, false);
        this.strPopularity = is.a(11, false);
    }
}
