package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * A user's feedback: where it was sent from (strTag) and its text (strContent).
 */
public final class WatchFeedbackReq extends JceStruct {
    public String strTag = "";
    public String strContent = "";

    public WatchFeedbackReq() {
    }

    public WatchFeedbackReq(String strTag, String strContent) {
        this.strTag = strTag;
        this.strContent = strContent;
    }

    public void writeTo(e jceOutputStream) {
        if (this.strTag != null) {
            jceOutputStream.a(this.strTag, 0);
        }
        if (this.strContent != null) {
            jceOutputStream.a(this.strContent, 1);
        }
    }

    public void readFrom(d jceInputStream) {
        this.strTag = jceInputStream.a(0, false);
        this.strContent = jceInputStream.a(1, false);
    }
}
