package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Control info of a song upload.
public final class SongUploadControlInfo extends JceStruct
{
    public String sSongMid = "";
    public String sContent = "";
    public String sClientKey = "";
    public String sCover = "";
    public String sPoiId = "";
    public String sPoiName = "";
    public String sCity = "";
    public String sUserIp = "";
    public String sIMEI = "";
    public int iSongFmt = 0;
    public int iScore = 0;
    public int iSentenceCount = 0;
    public int iSegmentStart = 0;
    public int iSegmentStop = 0;
    public boolean bAnonymous = false;
    public boolean bSegment = false;
    public ArrayList<String> vPhotos = null;
    public double fLat = 0.0;
    public double fLon = 0.0;
    public long iActivityId = 0L;
    public Map<String, byte[]> mapExt = null;

    static ArrayList<String> cache_vPhotos = new ArrayList<String>();
    static Map<String, byte[]> cache_mapExt = new HashMap<String, byte[]>();

    static
    {
        cache_vPhotos.add("");
        cache_mapExt.put("", new byte[1]);
    }

    public SongUploadControlInfo()
    {
    }

    public void writeTo(e _os)
    {
        if (null != sSongMid) {
            _os.a(sSongMid, 0);
        }
        if (null != sContent) {
            _os.a(sContent, 1);
        }
        if (null != sClientKey) {
            _os.a(sClientKey, 2);
        }
        if (null != sCover) {
            _os.a(sCover, 3);
        }
        if (null != sPoiId) {
            _os.a(sPoiId, 4);
        }
        if (null != sPoiName) {
            _os.a(sPoiName, 5);
        }
        if (null != sCity) {
            _os.a(sCity, 6);
        }
        if (null != sUserIp) {
            _os.a(sUserIp, 7);
        }
        if (null != sIMEI) {
            _os.a(sIMEI, 8);
        }
        _os.a(iSongFmt, 9);
        _os.a(iScore, 10);
        _os.a(iSentenceCount, 11);
        _os.a(iSegmentStart, 12);
        _os.a(iSegmentStop, 13);
        _os.a(bAnonymous, 14);
        _os.a(bSegment, 15);
        if (null != vPhotos) {
            _os.a(vPhotos, 16);
        }
        _os.a(fLat, 17);
        _os.a(fLon, 18);
        _os.a(iActivityId, 19);
        if (null != mapExt) {
            _os.a(mapExt, 20);
        }
    }

    public void readFrom(d _is)
    {
        sSongMid = _is.a(0, false);
        sContent = _is.a(1, false);
        sClientKey = _is.a(2, false);
        sCover = _is.a(3, false);
        sPoiId = _is.a(4, false);
        sPoiName = _is.a(5, false);
        sCity = _is.a(6, false);
        sUserIp = _is.a(7, false);
        sIMEI = _is.a(8, false);
        iSongFmt = _is.a(iSongFmt, 9, false);
        iScore = _is.a(iScore, 10, false);
        iSentenceCount = _is.a(iSentenceCount, 11, false);
        iSegmentStart = _is.a(iSegmentStart, 12, false);
        iSegmentStop = _is.a(iSegmentStop, 13, false);
        bAnonymous = _is.a(bAnonymous, 14, false);
        bSegment = _is.a(bSegment, 15, false);
        vPhotos = (ArrayList<String>) _is.a((Object) cache_vPhotos, 16, false);
        fLat = _is.a(fLat, 17, false);
        fLon = _is.a(fLon, 18, false);
        iActivityId = _is.a(iActivityId, 19, false);
        mapExt = (Map<String, byte[]>) _is.a((Object) cache_mapExt, 20, false);
    }
}
