/*
 * Carries a result under tags 0 to 18: ints and longs, four Strings, four String lists and one
 * String-to-String map. writeTo passes every numeric field and sVid on every call and skips null
 * Strings, lists and the map. readFrom reads all nineteen tags back in the same order, using the
 * static cache_ collections for the list and map tags.
 */
package ralbetra;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UgcSongPlaybackRsp extends JceStruct {
    public int iRet = 0;
    public String sVid = "";
    public String sMsg = "";
    public ArrayList<String> vUrl = null;
    public ArrayList<String> vFid = null;
    public int iFileSize = 0;
    public ArrayList<String> vBackupUrl = null;
    public long ugc_mask = 0L;
    public int iFileHeadSize = 0;
    public String strServerCheck = "";
    public int iBitRate = 0;
    public int iBitRateLevel = 0;
    public Map<String, String> mapRight = null;
    public int iHasEncrypt = 0;
    public int iDownloadPolicy = 0;
    public long ugc_mask_ext = 0L;
    public String sha1sum = "";
    public int iTimeoutMs = 0;
    public ArrayList<String> vBadCdnList = null;
    /**
     * Five static prototypes shared by all instances. They are declared here but filled only in
     * the static block at the end of the class, which runs before any readFrom can.
     */
    static ArrayList<String> cache_vUrl;
    static ArrayList<String> cache_vFid;
    static ArrayList<String> cache_vBackupUrl;
    static Map<String, String> cache_mapRight;
    static ArrayList<String> cache_vBadCdnList;

    public UgcSongPlaybackRsp() {
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.iRet, 0);
        // sVid is the only String passed with no null check.
        jceOutputStream.a(this.sVid, 1);
        if (this.sMsg != null) {
            jceOutputStream.a(this.sMsg, 2);
        }

        if (this.vUrl != null) {
            jceOutputStream.a(this.vUrl, 3);
        }

        if (this.vFid != null) {
            jceOutputStream.a(this.vFid, 4);
        }

        jceOutputStream.a(this.iFileSize, 5);
        if (this.vBackupUrl != null) {
            jceOutputStream.a(this.vBackupUrl, 6);
        }

        jceOutputStream.a(this.ugc_mask, 7);
        jceOutputStream.a(this.iFileHeadSize, 8);
        if (this.strServerCheck != null) {
            jceOutputStream.a(this.strServerCheck, 9);
        }

        jceOutputStream.a(this.iBitRate, 10);
        jceOutputStream.a(this.iBitRateLevel, 11);
        // mapRight is the one map field; like the lists, it is left out of the stream when it is
        // null.
        if (this.mapRight != null) {
            jceOutputStream.a(this.mapRight, 12);
        }

        jceOutputStream.a(this.iHasEncrypt, 13);
        jceOutputStream.a(this.iDownloadPolicy, 14);
        jceOutputStream.a(this.ugc_mask_ext, 15);
        if (this.sha1sum != null) {
            jceOutputStream.a(this.sha1sum, 16);
        }

        jceOutputStream.a(this.iTimeoutMs, 17);
        if (this.vBadCdnList != null) {
            jceOutputStream.a(this.vBadCdnList, 18);
        }

    }

    public void readFrom(d jceInputStream) {
        // Only tags 0 and 1 are read with true; every other read passes false.
        this.iRet = jceInputStream.a(this.iRet, 0, true);
        this.sVid = jceInputStream.a(1, true);
        this.sMsg = jceInputStream.a(2, false);
        // Each list read passes its cache_ list and casts the returned object back to ArrayList;
        // mapRight does the same with Map at tag 12.
        this.vUrl = (ArrayList) jceInputStream.a((Object) cache_vUrl, 3, false);
        this.vFid = (ArrayList) jceInputStream.a((Object) cache_vFid, 4, false);
        this.iFileSize = jceInputStream.a(this.iFileSize, 5, false);
        this.vBackupUrl = (ArrayList) jceInputStream.a((Object) cache_vBackupUrl, 6, false);
        this.ugc_mask = jceInputStream.a(this.ugc_mask, 7, false);
        this.iFileHeadSize = jceInputStream.a(this.iFileHeadSize, 8, false);
        this.strServerCheck = jceInputStream.a(9, false);
        this.iBitRate = jceInputStream.a(this.iBitRate, 10, false);
        this.iBitRateLevel = jceInputStream.a(this.iBitRateLevel, 11, false);
        this.mapRight = (Map) jceInputStream.a((Object) cache_mapRight, 12, false);
        this.iHasEncrypt = jceInputStream.a(this.iHasEncrypt, 13, false);
        this.iDownloadPolicy = jceInputStream.a(this.iDownloadPolicy, 14, false);
        this.ugc_mask_ext = jceInputStream.a(this.ugc_mask_ext, 15, false);
        this.sha1sum = jceInputStream.a(16, false);
        this.iTimeoutMs = jceInputStream.a(this.iTimeoutMs, 17, false);
        this.vBadCdnList = (ArrayList) jceInputStream.a((Object) cache_vBadCdnList, 18, false);
    }

    static {
        // Each list prototype gets one empty String, and the map gets one empty-String key and
        // value, so every cache_ collection carries a sample of its element type for the reads
        // above.
        cache_vUrl = new ArrayList();
        cache_vUrl.add("");
        cache_vFid = new ArrayList();
        cache_vFid.add("");
        cache_vBackupUrl = new ArrayList();
        cache_vBackupUrl.add("");
        cache_mapRight = new HashMap();
        cache_mapRight.put("", "");
        cache_vBadCdnList = new ArrayList();
        cache_vBadCdnList.add("");
    }
}
