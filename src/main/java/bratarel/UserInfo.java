/*
 * Struct with uid and timestamp at fields 0 and 1, then nick, an Integer-to-String map, avatarUrl,
 * relationFlag and strDesc at 2–6. The three longs are always written, while each string and the
 * map are written only when non-null. readFrom reads all seven numbers in the same order, each
 * with false as its last argument.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class UserInfo extends JceStruct {
    static Map<Integer, String> cache_mapAuth = new HashMap();
    public String avatarUrl = "";
    public Map<Integer, String> mapAuth = null;
    public String nick = "";
    public long relationFlag = 0;
    public long timestamp = 0;
    public String strDesc = "";
    public long uid = 0;

    static {
        // Seeds the shared map with one entry, so the map handed to readFrom for field 3 is not
        // empty.
        cache_mapAuth.put(Integer.valueOf(0), "");
    }

    public void writeTo(e eVar) {
        eVar.a(this.uid, 0);
        eVar.a(this.timestamp, 1);
        if (this.nick != null) {
            eVar.a(this.nick, 2);
        }
        if (this.mapAuth != null) {
            eVar.a(this.mapAuth, 3);
        }
        if (this.avatarUrl != null) {
            eVar.a(this.avatarUrl, 4);
        }
        eVar.a(this.relationFlag, 5);
        if (this.strDesc != null) {
            eVar.a(this.strDesc, 6);
        }
    }

    public void readFrom(d dVar) {
        this.uid = dVar.a(this.uid, 0, false);
        this.timestamp = dVar.a(this.timestamp, 1, false);
        this.nick = dVar.a(2, false);
        this.mapAuth = (Map) dVar.a((Object) cache_mapAuth, 3, false);
        this.avatarUrl = dVar.a(4, false);
        this.relationFlag = dVar.a(this.relationFlag, 5, false);
        this.strDesc = dVar.a(6, false);
    }
}
