package FileUpload;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

// Head of every upload packet.
public final class SvcRequestHead extends JceStruct
{
    public int iVersionId = 0;
    public long iUid = 0L;
    public String sRefer = "";
    public int iLoginType = 0;
    public byte[] vLoginData = null;
    public byte[] vLoginKey = null;
    public int preupload = 0;
    public int iUploadType = 0;
    public int iFileType = 0;
    public int iPicBizid = 0;
    public int iCmdID = 0;
    public int md5type = 0;
    public int md5filelen = 0;
    public String sFileMD5 = "";
    public String sDescMD5 = "";
    public long iFileLen = 0L;
    public long iOffset = 0L;
    public int iNetType = 0;
    public String sOperator = "";
    public int iSync = 0;
    public int iSource = 0;
    public String sQua = "";
    public String sDeviceInfo = "";
    public int iPartDataLen = 0;
    public int iDescLen = 0;
    public String seq = "";
    public int httpRspProcess = 0;
    public int noRspProcess = 0;
    public int uintype = 0;
    public Map<String, String> mapExt = null;

    static byte[] cache_vLoginData = new byte[1];
    static byte[] cache_vLoginKey = new byte[1];
    static Map<String, String> cache_mapExt = new HashMap<String, String>();

    static
    {
        cache_mapExt.put("", "");
    }

    public SvcRequestHead()
    {
    }

    public void writeTo(e _os)
    {
        _os.a(iVersionId, 0);
        _os.a(iUid, 1);
        if (null != sRefer) {
            _os.a(sRefer, 2);
        }
        _os.a(iLoginType, 3);
        if (null != vLoginData) {
            _os.a(vLoginData, 4);
        }
        if (null != vLoginKey) {
            _os.a(vLoginKey, 5);
        }
        _os.a(preupload, 6);
        _os.a(iUploadType, 7);
        _os.a(iFileType, 8);
        _os.a(iPicBizid, 9);
        _os.a(iCmdID, 10);
        _os.a(md5type, 11);
        _os.a(md5filelen, 12);
        if (null != sFileMD5) {
            _os.a(sFileMD5, 13);
        }
        if (null != sDescMD5) {
            _os.a(sDescMD5, 14);
        }
        _os.a(iFileLen, 15);
        _os.a(iOffset, 16);
        _os.a(iNetType, 17);
        if (null != sOperator) {
            _os.a(sOperator, 18);
        }
        _os.a(iSync, 19);
        _os.a(iSource, 20);
        if (null != sQua) {
            _os.a(sQua, 21);
        }
        if (null != sDeviceInfo) {
            _os.a(sDeviceInfo, 22);
        }
        _os.a(iPartDataLen, 23);
        _os.a(iDescLen, 24);
        if (null != seq) {
            _os.a(seq, 25);
        }
        _os.a(httpRspProcess, 26);
        _os.a(noRspProcess, 27);
        _os.a(uintype, 28);
        if (null != mapExt) {
            _os.a(mapExt, 29);
        }
    }

    public void readFrom(d _is)
    {
        iVersionId = _is.a(iVersionId, 0, false);
        iUid = _is.a(iUid, 1, false);
        sRefer = _is.a(2, false);
        iLoginType = _is.a(iLoginType, 3, false);
        vLoginData = (byte[]) _is.a(cache_vLoginData, 4, false);
        vLoginKey = (byte[]) _is.a(cache_vLoginKey, 5, false);
        preupload = _is.a(preupload, 6, false);
        iUploadType = _is.a(iUploadType, 7, false);
        iFileType = _is.a(iFileType, 8, false);
        iPicBizid = _is.a(iPicBizid, 9, false);
        iCmdID = _is.a(iCmdID, 10, false);
        md5type = _is.a(md5type, 11, false);
        md5filelen = _is.a(md5filelen, 12, false);
        sFileMD5 = _is.a(13, false);
        sDescMD5 = _is.a(14, false);
        iFileLen = _is.a(iFileLen, 15, false);
        iOffset = _is.a(iOffset, 16, false);
        iNetType = _is.a(iNetType, 17, false);
        sOperator = _is.a(18, false);
        iSync = _is.a(iSync, 19, false);
        iSource = _is.a(iSource, 20, false);
        sQua = _is.a(21, false);
        sDeviceInfo = _is.a(22, false);
        iPartDataLen = _is.a(iPartDataLen, 23, false);
        iDescLen = _is.a(iDescLen, 24, false);
        seq = _is.a(25, false);
        httpRspProcess = _is.a(httpRspProcess, 26, false);
        noRspProcess = _is.a(noRspProcess, 27, false);
        uintype = _is.a(uintype, 28, false);
        mapExt = (Map<String, String>) _is.a((Object) cache_mapExt, 29, false);
    }
}
