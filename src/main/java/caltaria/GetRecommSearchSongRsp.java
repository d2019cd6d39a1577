/*
 * Pairs a count, uNumAll at tag 0, with a list of RecommSongItem at tag 1; writeTo skips the list
 * when it is null.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

import teltenex.RecommSongItem;

public final class GetRecommSearchSongRsp extends JceStruct {
    public long uNumAll = 0L;
    public ArrayList<RecommSongItem> vecRecomm = null;
    /**
     * Static list shared by all instances. It gets one RecommSongItem in the static block and is
     * passed to the reader for tag 1, whose result is cast back to ArrayList.
     */
    static ArrayList<RecommSongItem> cache_vecRecomm = new ArrayList();

    public GetRecommSearchSongRsp() {
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uNumAll, 0);
        if (this.vecRecomm != null) {
            jceOutputStream.a(this.vecRecomm, 1);
        }

    }

    public void readFrom(d jceInputStream) {
        this.uNumAll = jceInputStream.a(this.uNumAll, 0, false);
        this.vecRecomm = (ArrayList) jceInputStream.a((Object) cache_vecRecomm, 1, false);
    }

    static {
        cache_vecRecomm.add(new RecommSongItem());
    }
}
