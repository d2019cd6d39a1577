/*
 * Holds an icon, a description and a jump URL as strings and serializes them as a JCE struct under
 * tags 0, 1 and 2.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CoverJumpUrl extends JceStruct {

    public CoverJumpUrl() {
        this.strIcon = "";
        this.strDesc = "";
        this.strJumpUrl = "";
    }

    public String strIcon;
    public String strDesc;
    public String strJumpUrl;

    /**
     * A null string is skipped, so only non-null fields reach the stream, and readFrom reads the
     * same three tags back.
     */
    public void writeTo(e jceoutputstream) {
        String str = this.strIcon;

        if (str != null) {
            jceoutputstream.a(str, 0);
        }

        str = this.strDesc;

        if (str != null) {
            jceoutputstream.a(str, 1);
        }

        str = this.strJumpUrl;
        if (str != null) {
            jceoutputstream.a(str, 2);
        }

    }

    public void readFrom(d jceinputstream) {
        this.strIcon = jceinputstream.a(0, false);
        this.strDesc = jceinputstream.a(1, false);
        this.strJumpUrl = jceinputstream.a(2, false);
    }
}
