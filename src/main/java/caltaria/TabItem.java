/*
 * Describes one tab: an int id, three Strings, an int type and a list of WatchShowBlock, at tags 0
 * to 5 in that order. writeTo passes both ints on every call and skips null Strings or a null
 * list. readFrom reads the same tags back in the same order.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class TabItem extends JceStruct {
    public int iId = 0;
    public String strMinVer = "";
    public String strMaxVer = "";
    public String strName = "";
    public int iTabType = 0;
    public ArrayList<WatchShowBlock> vecShowBlock = null;
    /**
     * Shared by all instances. The static block puts one WatchShowBlock in it, and readFrom passes
     * it for tag 5 and casts the result back to ArrayList.
     */
    static ArrayList<WatchShowBlock> cache_vecShowBlock = new ArrayList();

    public TabItem() {
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.iId, 0);
        if (this.strMinVer != null) {
            jceOutputStream.a(this.strMinVer, 1);
        }

        if (this.strMaxVer != null) {
            jceOutputStream.a(this.strMaxVer, 2);
        }

        if (this.strName != null) {
            jceOutputStream.a(this.strName, 3);
        }

        jceOutputStream.a(this.iTabType, 4);
        if (this.vecShowBlock != null) {
            jceOutputStream.a(this.vecShowBlock, 5);
        }

    }

    public void readFrom(d jceInputStream) {
        this.iId = jceInputStream.a(this.iId, 0, false);
        this.strMinVer = jceInputStream.a(1, false);
        this.strMaxVer = jceInputStream.a(2, false);
        this.strName = jceInputStream.a(3, false);
        this.iTabType = jceInputStream.a(this.iTabType, 4, false);
        this.vecShowBlock = (ArrayList) jceInputStream.a((Object) cache_vecShowBlock, 5, false);
    }

    static {
        cache_vecShowBlock.add(new WatchShowBlock());
    }
}
