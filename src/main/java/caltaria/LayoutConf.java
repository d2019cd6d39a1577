/*
 * Holds four short values, sX0, sX1, sY0 and sY1, at tags 0 to 3. All four are always written, and
 * readFrom passes each field's current value with its tag when reading back.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class LayoutConf extends JceStruct
{
    public short sX0 = 0;
    public short sX1 = 0;
    public short sY0 = 0;
    public short sY1 = 0;

    public void writeTo(e jceOutputStream)
    {
    	jceOutputStream.a(this.sX0, 0);
    	jceOutputStream.a(this.sX1, 1);
    	jceOutputStream.a(this.sY0, 2);
    	jceOutputStream.a(this.sY1, 3);
    }

    public void readFrom(d jceInputStream)
    {
    	this.sX0 = jceInputStream.a(this.sX0, 0, false);
    	this.sX1 = jceInputStream.a(this.sX1, 1, false);
    	this.sY0 = jceInputStream.a(this.sY0, 2, false);
    	this.sY1 = jceInputStream.a(this.sY1, 3, false);
    }
}
