/*
 * Serializes three strings, tagid, name and url, under JCE tags 0, 1 and 2; any that is null is
 * omitted on write, and all start empty.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ShortVideoTag extends JceStruct
{
    public String tagid;
    public String name;
    public String url;
    
    public ShortVideoTag() {
        this.tagid = "";
        this.name = "";
        this.url = "";
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.tagid != null) {
            out.a(this.tagid, 0);
        }
        if (this.name != null) {
            out.a(this.name, 1);
        }
        if (this.url != null) {
            out.a(this.url, 2);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        // Strings are read by tag alone, without the current value that numeric reads in the other
        // structs pass in.
        this.tagid = in.a(0, false);
        this.name = in.a(1, false);
        this.url = in.a(2, false);
    }
}
