package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

// Control info of a photo upload.
public final class PicUploadControlInfo extends JceStruct
{
    public int iCommand = 0;
    public int sPhotoType = 0;
    public String sAlbumID = "";
    public String sPhotoName = "";
    public String sPhotoDesc = "";
    public int iWidth = 0;
    public int iHeight = 0;
    public Map<String, byte[]> mapExt = null;

    static Map<String, byte[]> cache_mapExt = new HashMap<String, byte[]>();

    static
    {
        cache_mapExt.put("", new byte[1]);
    }

    public PicUploadControlInfo()
    {
    }

    public void writeTo(e _os)
    {
        _os.a(iCommand, 0);
        _os.a(sPhotoType, 1);
        if (null != sAlbumID) {
            _os.a(sAlbumID, 2);
        }
        if (null != sPhotoName) {
            _os.a(sPhotoName, 3);
        }
        if (null != sPhotoDesc) {
            _os.a(sPhotoDesc, 4);
        }
        _os.a(iWidth, 5);
        _os.a(iHeight, 6);
        if (null != mapExt) {
            _os.a(mapExt, 7);
        }
    }

    public void readFrom(d _is)
    {
        iCommand = _is.a(iCommand, 0, false);
        sPhotoType = _is.a(sPhotoType, 1, false);
        sAlbumID = _is.a(2, false);
        sPhotoName = _is.a(3, false);
        sPhotoDesc = _is.a(4, false);
        iWidth = _is.a(iWidth, 5, false);
        iHeight = _is.a(iHeight, 6, false);
        mapExt = (Map<String, byte[]>) _is.a((Object) cache_mapExt, 7, false);
    }
}
