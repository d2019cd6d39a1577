/*
 * Response struct pairing a nested SongInfoList with a timestamp and three strings, numbered 0–4
 * in both writeTo and readFrom. Every field is read with false as its last argument, and an object
 * or string field is left out of the output when null. A default instance therefore writes only
 * the timestamp and the three empty strings, since songInfoList starts null.
 */
package braneno;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetNewKTVHotSongsRsp extends JceStruct {
    static SongInfoList cache_songInfoList = new SongInfoList();
    public String strDesc = "";
    public String strPicUrl = "";
    public String strUrlPrefix = "";
    public SongInfoList songInfoList = null;
    public long lTimestamp = 0;

    public void writeTo(e eVar) {
        if (this.songInfoList != null) {
            eVar.a(this.songInfoList, 0);
        }
        eVar.a(this.lTimestamp, 1);
        if (this.strUrlPrefix != null) {
            eVar.a(this.strUrlPrefix, 2);
        }
        if (this.strPicUrl != null) {
            eVar.a(this.strPicUrl, 3);
        }
        if (this.strDesc != null) {
            eVar.a(this.strDesc, 4);
        }
    }

    public void readFrom(d dVar) {
        this.songInfoList = (SongInfoList) dVar.a(cache_songInfoList, 0, false);
        this.lTimestamp = dVar.a(this.lTimestamp, 1, false);
        this.strUrlPrefix = dVar.a(2, false);
        this.strPicUrl = dVar.a(3, false);
        this.strDesc = dVar.a(4, false);
    }
}
