package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

// Control request of an upload: the task's control info as bytes.
public final class FileUploadControlReq extends JceStruct
{
    public byte[] sData = null;

    static byte[] cache_sData = new byte[1];

    public FileUploadControlReq()
    {
    }

    public void writeTo(e _os)
    {
        if (null != sData) {
            _os.a(sData, 0);
        }
    }

    public void readFrom(d _is)
    {
        sData = (byte[]) _is.a(cache_sData, 0, false);
    }
}
