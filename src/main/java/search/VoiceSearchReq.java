/*
 * Wraps a voice search request's raw bytes and two strings in a JceStruct at tags 0 to 2. writeTo
 * skips null fields, and readFrom reads every tag with the flag false.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class VoiceSearchReq extends JceStruct {

    /**
     * A one-byte array built in the static block; readFrom passes it to the tag 0 read as the
     * byte-array sample.
     */
    static byte[] cache_voiceReqData;

    static {
        byte[] data = new byte[1];
        ((byte[]) data)[0] = 0;
        cache_voiceReqData = data;
    }

    public byte[] voiceReqData = null;

    
    public String strUrlGetParam = "";

    
    public String remoteplace = "";

    public VoiceSearchReq() {

    }

    /**
     * Sets only the first two fields; remoteplace keeps its "" initializer.
     */
    public VoiceSearchReq(byte[] voiceReqData,
                          String strUrlGetParam) {
        this.voiceReqData = voiceReqData;
        this.strUrlGetParam = strUrlGetParam;
    }

    public void writeTo(e _os) {
        if (this.voiceReqData != null) {
            _os.a(this.voiceReqData, 0);
        }
        if (this.strUrlGetParam != null) {
            _os.a(this.strUrlGetParam, 1);
        }
        if (this.remoteplace != null) {
            _os.a(this.remoteplace, 2);
        }
    }

    public void readFrom(d _is) {
        this.voiceReqData = (byte[]) _is.a(cache_voiceReqData, 0, false);
        this.strUrlGetParam = _is.a(1, false);
        this.remoteplace = _is.a(2, false);
    }

}
