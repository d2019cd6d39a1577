/*
 * Wraps one list of Strings at tag 0, which writeTo omits when it is null.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WatchFavBookExistReq extends JceStruct {
    public ArrayList<String> vecMid = null;
    /**
     * Shared by all instances; it holds one empty String from the static block and is passed to
     * the reader for tag 0.
     */
    static ArrayList<String> cache_vecMid = new ArrayList();

    public WatchFavBookExistReq() {
    }

    public void writeTo(e jceOutputStream) {
        if (this.vecMid != null) {
            jceOutputStream.a(this.vecMid, 0);
        }

    }

    public void readFrom(d jceInputStream) {
        this.vecMid = (ArrayList) jceInputStream.a((Object) cache_vecMid, 0, false);
    }

    static {
        cache_vecMid.add("");
    }
}
