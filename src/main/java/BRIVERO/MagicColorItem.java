/*
 * Serializes the string strMagicColor at JCE tag 0 and a nested MagicColorRefAttr struct at tag 1;
 * the nested struct starts as null and is written only once it is set.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import torlevex.MagicColorRefAttr;

public final class MagicColorItem extends JceStruct
{
    /**
     * Built once in the static block and shared by every instance; readFrom passes it to the
     * reader for tag 1 and casts what comes back.
     */
    static MagicColorRefAttr cache_magicRefAttr;
    public String strMagicColor;
    public MagicColorRefAttr magicRefAttr;
    
    public MagicColorItem() {
        this.strMagicColor = "";
        this.magicRefAttr = null;
    }
    
    @Override
    public void writeTo(final e out) {
        if (this.strMagicColor != null) {
            out.a(this.strMagicColor, 0);
        }
        if (this.magicRefAttr != null) {
            out.a(this.magicRefAttr, 1);
        }
    }
    
    @Override
    public void readFrom(final d in) {
        this.strMagicColor = in.a(0, false);
        this.magicRefAttr = (MagicColorRefAttr)in.a(MagicColorItem.cache_magicRefAttr, 1, false);
    }
    
    static {
        MagicColorItem.cache_magicRefAttr = new MagicColorRefAttr();
    }
}
