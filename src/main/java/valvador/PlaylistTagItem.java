/*
 * Holds one playlist tag as a JCE struct under tags 0 to 3: a long id, a description, a long order
 * value and a cover string. PlaylistItem carries a list of these under its tag 7.
 */
package valvador;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PlaylistTagItem extends JceStruct {

    public PlaylistTagItem() {
        this.uTagId = 0L;
        this.strTagDesc = "";
        this.uOrderId = 0L;
        this.strCover = "";
    }

    public long uTagId;
    public String strTagDesc;
    public long uOrderId;
    public String strCover;

    /**
     * The two longs are always written, while the two strings are written only when they are
     * non-null.
     */
    public void writeTo(e jceoutputstream) {
        jceoutputstream.a(this.uTagId, 0);
        String str = this.strTagDesc;

        if (str != null) {
            jceoutputstream.a(str, 1);
        }

        jceoutputstream.a(this.uOrderId, 2);
        str = this.strCover;
        if (str != null) {
            jceoutputstream.a(str, 3);
        }

    }

    /**
     * The two longs pass their current value as the fallback for an absent tag.
     */
    public void readFrom(d jceinputstream) {
        this.uTagId = jceinputstream.a(this.uTagId, 0, false);
        this.strTagDesc = jceinputstream.a(1, false);
        this.uOrderId = jceinputstream.a(this.uOrderId, 2, false);
        this.strCover = jceinputstream.a(3, false);
    }
}
