/*
 * Holds three longs, uNextIndex, uTotal and uMaxFavorite, at tags 0 to 2, followed by a list of
 * AccompanyItem at tag 3. The longs are written on every call and the list is skipped when null;
 * readFrom reads all four tags back in the same order.
 */
package caltaria;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WatchFavBookGetRsp extends JceStruct {
    public long uNextIndex = 0L;
    public long uTotal = 0L;
    public long uMaxFavorite = 0L;
    public ArrayList<AccompanyItem> vecSongInfo = null;
    /**
     * Seeded with one AccompanyItem in the static block and passed to the reader for tag 3.
     */
    static ArrayList<AccompanyItem> cache_vecSongInfo = new ArrayList();

    public WatchFavBookGetRsp() {
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.a(this.uNextIndex, 0);
        jceOutputStream.a(this.uTotal, 1);
        jceOutputStream.a(this.uMaxFavorite, 2);
        if (this.vecSongInfo != null) {
            jceOutputStream.a(this.vecSongInfo, 3);
        }

    }

    public void readFrom(d jceInputStream) {
        this.uNextIndex = jceInputStream.a(this.uNextIndex, 0, false);
        this.uTotal = jceInputStream.a(this.uTotal, 1, false);
        this.uMaxFavorite = jceInputStream.a(this.uMaxFavorite, 2, false);
        this.vecSongInfo = (ArrayList) jceInputStream.a((Object) cache_vecSongInfo, 3, false);
    }

    static {
        cache_vecSongInfo.add(new AccompanyItem());
    }
}
