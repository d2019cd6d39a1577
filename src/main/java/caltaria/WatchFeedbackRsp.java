package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * The id the backend gave the stored feedback.
 */
public final class WatchFeedbackRsp extends JceStruct {
    public String strFeedbackId = "";

    public WatchFeedbackRsp() {
    }

    public WatchFeedbackRsp(String strFeedbackId) {
        this.strFeedbackId = strFeedbackId;
    }

    public void writeTo(e jceOutputStream) {
        if (this.strFeedbackId != null) {
            jceOutputStream.a(this.strFeedbackId, 0);
        }
    }

    public void readFrom(d jceInputStream) {
        this.strFeedbackId = jceInputStream.a(0, false);
    }
}
