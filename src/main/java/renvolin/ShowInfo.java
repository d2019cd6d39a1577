/*
 * Pairs a content string and a cover address with a long start time and serializes them at tags 0,
 * 1 and 2, writing the long every time and each string only when non-null.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ShowInfo extends JceStruct {
    public String content;
    public long start_time;
    public String strCoverUrl;

    public ShowInfo() {
        this.content = "";
        this.start_time = 0;
        this.strCoverUrl = "";
    }

    @Override
    public void writeTo(final e os) {
        String content = this.content;
        if (content != null) {
            os.a(content, 0);
        }
        os.a(this.start_time, 1);
        String strCoverUrl = this.strCoverUrl;
        if (strCoverUrl != null) {
            os.a(strCoverUrl, 2);
        }
    }

    @Override
    public void readFrom(final d is) {
        this.content = is.a(0, false);
        // start_time passes its prior value into is.a, unlike the two strings, which pass only
        // their tag.
        this.start_time = is.a(this.start_time, 1, false);
        this.strCoverUrl = is.a(2, false);
    }
}
