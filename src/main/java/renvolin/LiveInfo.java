/*
 * Holds live-stream state as a JCE struct with tags 0 to 17 and then 21 to 23. It covers diamond
 * count and level, an anchor flag, an integer-keyed extension map, a cover URL, status codes, an
 * online count, room and group ids, an audience role, view counts, a start time, a nested
 * H265Param, popularity and a push URL. Null strings, the map and the nested struct are skipped,
 * while numeric fields are always written. readFrom reads each tag back into the same field, using
 * static samples for the map and the nested struct.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class LiveInfo extends JceStruct {

    public LiveInfo() {
        this.strDiamondNum = "";
        this.iDiamondLevel = 0;
        this.strDiamondLevelName = "";
        this.iIsAnchor = 0;
        this.mapExt = null;
        this.strLiveCoverUrl = "";
        this.iStatus = 0;
        this.uOnlineNum = 0L;
        this.strRoomID = "";
        this.iRelationId = 0;
        this.strGroupId = "";
        this.strGroupType = "";
        this.iSelfStatus = 0;
        this.strAVAudienceRole = "";
        this.strAnchorMuid = "";
        this.iPVNum = 0;
        this.iUsePVNum = 0;
        this.uShowStartTime = 0L;
        this.stH265Param = null;
        this.strPopularity = "";
        this.strPushStreamLivingUrl = "";
    }

    public String strDiamondNum;
    public int iDiamondLevel;
    public String strDiamondLevelName;
    public int iIsAnchor;
    public Map<Integer, String> mapExt;
    public String strLiveCoverUrl;
    public int iStatus;
    public long uOnlineNum;
    public String strRoomID;
    public int iRelationId;
    public String strGroupId;
    public String strGroupType;
    public int iSelfStatus;
    public String strAVAudienceRole;
    public String strAnchorMuid;
    public int iPVNum;
    public int iUsePVNum;
    public long uShowStartTime;
    public H265Param stH265Param;
    public String strPopularity;
    public String strPushStreamLivingUrl;

    public void writeTo(e jceoutputstream) {
        String str = this.strDiamondNum;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        jceoutputstream.a(this.iDiamondLevel, 1);
        str = this.strDiamondLevelName;

        if (str != null) {
            jceoutputstream.a(str, 2);
        }

        jceoutputstream.a(this.iIsAnchor, 3);
        // A null mapExt is skipped, but an empty map that is not null is still written under tag
        // 4.
        Map map = this.mapExt;

        if (map != null) {
            jceoutputstream.a(map, 4);
        }

        str = this.strLiveCoverUrl;

        if (str != null) {
            jceoutputstream.a(str, 5);
        }

        jceoutputstream.a(this.iStatus, 6);
        jceoutputstream.a(this.uOnlineNum, 7);
        str = this.strRoomID;

        if (str != null) {
            jceoutputstream.a(str, 8);
        }

        jceoutputstream.a(this.iRelationId, 9);
        str = this.strGroupId;

        if (str != null) {
            jceoutputstream.a(str, 10);
        }

        str = this.strGroupType;

        if (str != null) {
            jceoutputstream.a(str, 11);
        }

        jceoutputstream.a(this.iSelfStatus, 12);
        str = this.strAVAudienceRole;

        if (str != null) {
            jceoutputstream.a(str, 13);
        }

        str = this.strAnchorMuid;

        if (str != null) {
            jceoutputstream.a(str, 14);
        }

        jceoutputstream.a(this.iPVNum, 15);
        jceoutputstream.a(this.iUsePVNum, 16);
        jceoutputstream.a(this.uShowStartTime, 17);
        // After tag 17 the numbering jumps to 21, so tags 18 to 20 are not used by this struct.
        // readFrom reads stH265Param from the same tag 21.
        H265Param h265param = this.stH265Param;

        if (h265param != null) {
            jceoutputstream.a(h265param, 21);
        }

        // strPopularity and strPushStreamLivingUrl follow under tags 22 and 23 and are written
        // only when non-null.
        str = this.strPopularity;

        if (str != null) {
            jceoutputstream.a(str, 22);
        }

        str = this.strPushStreamLivingUrl;
        if (str != null) {
            jceoutputstream.a(str, 23);
        }

    }

    public void readFrom(d jceinputstream) {
        this.strDiamondNum = jceinputstream.a(0, false);
        this.iDiamondLevel = jceinputstream.a(this.iDiamondLevel, 1, false);
        this.strDiamondLevelName = jceinputstream.a(2, false);
        this.iIsAnchor = jceinputstream.a(this.iIsAnchor, 3, false);
        // cache_mapExt is the map sample for tag 4 and carries an Integer key and a String value.
        // The reader's result is cast to Map.
        this.mapExt = (Map) jceinputstream.a((Object) cache_mapExt, 4, false);
        this.strLiveCoverUrl = jceinputstream.a(5, false);
        this.iStatus = jceinputstream.a(this.iStatus, 6, false);
        this.uOnlineNum = jceinputstream.a(this.uOnlineNum, 7, false);
        this.strRoomID = jceinputstream.a(8, false);
        this.iRelationId = jceinputstream.a(this.iRelationId, 9, false);
        this.strGroupId = jceinputstream.a(10, false);
        this.strGroupType = jceinputstream.a(11, false);
        this.iSelfStatus = jceinputstream.a(this.iSelfStatus, 12, false);
        this.strAVAudienceRole = jceinputstream.a(13, false);
        this.strAnchorMuid = jceinputstream.a(14, false);
        this.iPVNum = jceinputstream.a(this.iPVNum, 15, false);
        this.iUsePVNum = jceinputstream.a(this.iUsePVNum, 16, false);
        this.uShowStartTime = jceinputstream.a(this.uShowStartTime, 17, false);
        // Tag 21 is read using cache_stH265Param as the sample for the nested struct's type, and
        // the cast requires the reader to return an H265Param.
        this.stH265Param = (H265Param) jceinputstream.a(cache_stH265Param, 21, false);
        this.strPopularity = jceinputstream.a(22, false);
        this.strPushStreamLivingUrl = jceinputstream.a(23, false);
    }

    /**
     * These static samples are shared by every LiveInfo and are used only as arguments to the
     * reader in readFrom.
     */
    static Map<Integer, String> cache_mapExt = new HashMap();
    static H265Param cache_stH265Param = new H265Param();

    static {
        // A single entry with key 0 and an empty value gives the map sample its key and value
        // types.
        Integer integer = Integer.valueOf(0);

        cache_mapExt.put(integer, "");
    }
}
