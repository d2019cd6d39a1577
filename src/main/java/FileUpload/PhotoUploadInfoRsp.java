package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// Reply to a finished photo upload.
public final class PhotoUploadInfoRsp extends JceStruct
{
    public String sUrl = "";

    public PhotoUploadInfoRsp()
    {
    }

    public void writeTo(e _os)
    {
        if (null != sUrl) {
            _os.a(sUrl, 0);
        }
    }

    public void readFrom(d _is)
    {
        sUrl = _is.a(0, false);
    }
}
