/*
 * Carries a voice search response's raw bytes as a JceStruct at tag 0, which writeTo writes only
 * when the bytes are non-null.
 */
package search;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class VoiceSearchRsp extends JceStruct {

    /**
     * One-byte sample passed to the tag 0 read, as in VoiceSearchReq.
     */
    static byte[] cache_voiceRspData;

    static {
        byte[] data = new byte[1];
        ((byte[]) data)[0] = 0;
        cache_voiceRspData = data;
    }

    public byte[] voiceRspData = null;

    public VoiceSearchRsp() {

    }

    public void writeTo(e _os) {
        if (this.voiceRspData != null) {
            _os.a(this.voiceRspData, 0);
        }
    }

    public void readFrom(d _is) {
        this.voiceRspData = (byte[]) _is.a(cache_voiceRspData, 0, false);
    }

}
