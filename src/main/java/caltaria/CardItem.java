/*
 * Describes one card: a nested LayoutConf at tag 0 and three Strings at tags 1 to 3. writeTo skips
 * null fields, and readFrom reads the same tags back.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CardItem extends JceStruct {
    /**
     * Shared by every instance and passed to the reader in place of a LayoutConf for tag 0.
     * readFrom casts the returned object, so this field must stay a LayoutConf.
     */
    static LayoutConf cache_stLayout = new LayoutConf();
    public LayoutConf stLayout = null;
    public String strName = "";
    public String strImgUrl = "";
    public String strSchema = "";

    public CardItem() {
    }

    public void writeTo(e jceOutputStream) {
        if (this.stLayout != null) {
            jceOutputStream.a(this.stLayout, 0);
        }

        if (this.strName != null) {
            jceOutputStream.a(this.strName, 1);
        }

        if (this.strImgUrl != null) {
            jceOutputStream.a(this.strImgUrl, 2);
        }

        if (this.strSchema != null) {
            jceOutputStream.a(this.strSchema, 3);
        }

    }

    public void readFrom(d jceInputStream) {
        this.stLayout = (LayoutConf) jceInputStream.a(cache_stLayout, 0, false);
        this.strName = jceInputStream.a(1, false);
        this.strImgUrl = jceInputStream.a(2, false);
        this.strSchema = jceInputStream.a(3, false);
    }
}
