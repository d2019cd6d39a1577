package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

// Reply to a finished song upload.
public final class SongUploadInfoRsp extends JceStruct
{
    public String sVid = "";
    public String sUgcId = "";
    public String sShareId = "";
    public Map<String, byte[]> mapExt = null;

    static Map<String, byte[]> cache_mapExt = new HashMap<String, byte[]>();

    static
    {
        cache_mapExt.put("", new byte[1]);
    }

    public SongUploadInfoRsp()
    {
    }

    public void writeTo(e _os)
    {
        if (null != sVid) {
            _os.a(sVid, 0);
        }
        if (null != sUgcId) {
            _os.a(sUgcId, 1);
        }
        if (null != sShareId) {
            _os.a(sShareId, 2);
        }
        if (null != mapExt) {
            _os.a(mapExt, 3);
        }
    }

    public void readFrom(d _is)
    {
        sVid = _is.a(0, false);
        sUgcId = _is.a(1, false);
        sShareId = _is.a(2, false);
        mapExt = (Map<String, byte[]>) _is.a((Object) cache_mapExt, 3, false);
    }
}
