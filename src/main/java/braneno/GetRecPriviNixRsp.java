/*
 * Response struct holding a SongInfo list, a URL prefix, a byte-array pass-back, a has-more byte
 * and a web pass-back string, numbered 0–4. writeTo drops any reference field that is null, and
 * readFrom reads the same five numbers back in order.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class GetRecPriviNixRsp extends JceStruct {
    static ArrayList<SongInfo> cache_vctSongInfo = new ArrayList();
    static byte[] cache_stPassBack = new byte[]{(byte) 0};
    /**
     * Starts at 1, so an instance that is built and written without being set carries 1 at field
     * 3.
     */
    public byte bHasMore = (byte) 1;
    public byte[] stPassBack = null;
    public ArrayList<SongInfo> vctSongInfo = null;
    public String strUrlPrefix = "";
    public String strWebPassBack = "";

    static {
        // Puts one sample SongInfo into the shared list, so the list handed to readFrom for field
        // 0 is not empty.
        cache_vctSongInfo.add(new SongInfo());
    }

    public void writeTo(e eVar) {
        if (this.vctSongInfo != null) {
            eVar.a(this.vctSongInfo, 0);
        }
        if (this.strUrlPrefix != null) {
            eVar.a(this.strUrlPrefix, 1);
        }
        if (this.stPassBack != null) {
            eVar.a(this.stPassBack, 2);
        }
        eVar.b(this.bHasMore, 3);
        if (this.strWebPassBack != null) {
            eVar.a(this.strWebPassBack, 4);
        }
    }

    public void readFrom(d dVar) {
        this.vctSongInfo = (ArrayList) dVar.a((Object) cache_vctSongInfo, 0, false);
        this.strUrlPrefix = dVar.a(1, false);
        this.stPassBack = (byte[]) dVar.a(cache_stPassBack, 2, false);
        this.bHasMore = dVar.a(this.bHasMore, 3, false);
        this.strWebPassBack = dVar.a(4, false);
    }
}
