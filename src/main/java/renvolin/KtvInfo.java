/*
 * Describes a KTV room as a JCE struct under tags 0 to 19. It holds ids for the room, the show and
 * several groups, display fields, a member count, a long right mask, status codes, an
 * integer-keyed extension map and a start time. writeTo emits the tags in ascending order,
 * skipping null strings and a null map while always writing the int and long fields. readFrom
 * reads the same tags back and uses the static cache_mapExt as the map's type sample.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class KtvInfo extends JceStruct {

    public KtvInfo() {
        this.strRoomId = "";
        this.strShowId = "";
        this.iKTVRoomType = 0;
        this.strFaceUrl = "";
        this.strName = "";
        this.iMemberNum = 0;
        this.lRightMask = 0L;
        this.iRelationId = 0;
        this.strGroupId = "";
        this.strGroupType = "";
        this.iRightSongType = 0;
        this.strKtvMikeGroupId = "";
        this.iEnterRoomAuthorityType = 0;
        this.iStatus = 0;
        this.mapExt = null;
        this.iRoomStatus = 0;
        this.uShowStartTime = 0L;
        this.iImType = 0;
        this.strKGroupId = "";
        this.strCmd = "";
    }

    public String strRoomId;
    public String strShowId;
    public int iKTVRoomType;
    public String strFaceUrl;
    public String strName;
    public int iMemberNum;
    public long lRightMask;
    public int iRelationId;
    public String strGroupId;
    public String strGroupType;
    public int iRightSongType;
    public String strKtvMikeGroupId;
    public int iEnterRoomAuthorityType;
    public int iStatus;
    public Map<Integer, String> mapExt;
    public int iRoomStatus;
    public long uShowStartTime;
    public int iImType;
    public String strKGroupId;
    public String strCmd;

    /**
     * The tag for each field here matches readFrom field for field. Moving a field to a new tag on
     * only one side would make the other side read the wrong value or none.
     */
    public void writeTo(e jceoutputstream) {
        String str = this.strRoomId;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        str = this.strShowId;

        if (str != null) {
            jceoutputstream.a(str, 1);
        }

        jceoutputstream.a(this.iKTVRoomType, 2);
        str = this.strFaceUrl;

        if (str != null) {
            jceoutputstream.a(str, 3);
        }

        str = this.strName;

        if (str != null) {
            jceoutputstream.a(str, 4);
        }

        jceoutputstream.a(this.iMemberNum, 5);
        // lRightMask is a long and goes out through the long overload under tag 6, while its
        // neighbours are ints.
        jceoutputstream.a(this.lRightMask, 6);
        jceoutputstream.a(this.iRelationId, 7);
        str = this.strGroupId;

        if (str != null) {
            jceoutputstream.a(str, 8);
        }

        str = this.strGroupType;

        if (str != null) {
            jceoutputstream.a(str, 9);
        }

        jceoutputstream.a(this.iRightSongType, 10);
        str = this.strKtvMikeGroupId;

        if (str != null) {
            jceoutputstream.a(str, 11);
        }

        jceoutputstream.a(this.iEnterRoomAuthorityType, 12);
        jceoutputstream.a(this.iStatus, 13);
        // A null mapExt is skipped, so tag 14 appears only when the map is set. An empty map that
        // is not null is still written.
        Map map = this.mapExt;

        if (map != null) {
            jceoutputstream.a(map, 14);
        }

        jceoutputstream.a(this.iRoomStatus, 15);
        jceoutputstream.a(this.uShowStartTime, 16);
        jceoutputstream.a(this.iImType, 17);
        str = this.strKGroupId;

        if (str != null) {
            jceoutputstream.a(str, 18);
        }

        str = this.strCmd;
        if (str != null) {
            jceoutputstream.a(str, 19);
        }

    }

    /**
     * Each tag is read with the required flag false, so a stream lacking a tag does not fail on
     * it. The numeric fields pass their current value, which the reader returns when the tag is
     * missing.
     */
    public void readFrom(d jceinputstream) {
        this.strRoomId = jceinputstream.a(0, false);
        this.strShowId = jceinputstream.a(1, false);
        this.iKTVRoomType = jceinputstream.a(this.iKTVRoomType, 2, false);
        this.strFaceUrl = jceinputstream.a(3, false);
        this.strName = jceinputstream.a(4, false);
        this.iMemberNum = jceinputstream.a(this.iMemberNum, 5, false);
        this.lRightMask = jceinputstream.a(this.lRightMask, 6, false);
        this.iRelationId = jceinputstream.a(this.iRelationId, 7, false);
        this.strGroupId = jceinputstream.a(8, false);
        this.strGroupType = jceinputstream.a(9, false);
        this.iRightSongType = jceinputstream.a(this.iRightSongType, 10, false);
        this.strKtvMikeGroupId = jceinputstream.a(11, false);
        this.iEnterRoomAuthorityType = jceinputstream.a(this.iEnterRoomAuthorityType, 12, false);
        this.iStatus = jceinputstream.a(this.iStatus, 13, false);
        // cache_mapExt gives the reader a sample with an Integer key and a String value, so it can
        // build the map's entries. The result is cast to Map.
        this.mapExt = (Map) jceinputstream.a((Object) cache_mapExt, 14, false);
        this.iRoomStatus = jceinputstream.a(this.iRoomStatus, 15, false);
        this.uShowStartTime = jceinputstream.a(this.uShowStartTime, 16, false);
        this.iImType = jceinputstream.a(this.iImType, 17, false);
        this.strKGroupId = jceinputstream.a(18, false);
        this.strCmd = jceinputstream.a(19, false);
    }

    /**
     * Shared by all KtvInfo instances and filled once in the static block. It is only passed to
     * the reader and is never written out by writeTo.
     */
    static Map<Integer, String> cache_mapExt = new HashMap();

    static {
        // One entry with key 0 and an empty string fixes the key and value types the sample
        // carries.
        Integer integer = Integer.valueOf(0);

        cache_mapExt.put(integer, "");
    }
}
