/*
 * Serializes two longs, uBubbleId and uBubbleTimestamp, and the string strTextColor under JCE tags
 * 0, 1 and 2, with readFrom using the same tag numbers as writeTo.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LightBubbleInfo extends JceStruct
{
    public long uBubbleId;
    public long uBubbleTimestamp;
    public String strTextColor;
    
    public LightBubbleInfo() {
        this.uBubbleId = 0L;
        this.uBubbleTimestamp = 0L;
        this.strTextColor = "";
    }
    
    @Override
    public void writeTo(final e out) {
        out.a(this.uBubbleId, 0);
        out.a(this.uBubbleTimestamp, 1);
        // Tag 2 is written only when strTextColor is non-null; the constructor sets it to an empty
        // string, so a fresh instance writes all three tags.
        if (this.strTextColor != null) {
            out.a(this.strTextColor, 2);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.uBubbleId = in.a(this.uBubbleId, 0, false);
        this.uBubbleTimestamp = in.a(this.uBubbleTimestamp, 1, false);
        this.strTextColor = in.a(2, false);
    }
}
