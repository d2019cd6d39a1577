/*
 * Struct describing one segment: an id string, start and end ints, a UgcRelaygameRoleInfo list, a
 * song id and a status, as fields 0–5. writeTo skips the string and the list when they are null
 * and always writes the four numbers. readFrom reads the six numbers back in the same order, each
 * with false as its last argument.
 */
package bratarel;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class UgcRelaygameSeginfo extends JceStruct {
    static ArrayList<UgcRelaygameRoleInfo> cache_vecRoleInfo = new ArrayList();
    public int iSegEndMs = 0;
    public int iSegStartMs = 0;
    public int iStatus = 0;
    public String strSegmentId = "";
    public long uSongId = 0;
    public ArrayList<UgcRelaygameRoleInfo> vecRoleInfo = null;

    static {
        // Adds one sample UgcRelaygameRoleInfo, so the shared list handed to readFrom for field 3
        // is not empty.
        cache_vecRoleInfo.add(new UgcRelaygameRoleInfo());
    }

    public void writeTo(e eVar) {
        if (this.strSegmentId != null) {
            eVar.a(this.strSegmentId, 0);
        }
        eVar.a(this.iSegStartMs, 1);
        eVar.a(this.iSegEndMs, 2);
        if (this.vecRoleInfo != null) {
            eVar.a(this.vecRoleInfo, 3);
        }
        eVar.a(this.uSongId, 4);
        eVar.a(this.iStatus, 5);
    }

    public void readFrom(d dVar) {
        this.strSegmentId = dVar.a(0, false);
        this.iSegStartMs = dVar.a(this.iSegStartMs, 1, false);
        this.iSegEndMs = dVar.a(this.iSegEndMs, 2, false);
        this.vecRoleInfo = (ArrayList) dVar.a((Object) cache_vecRoleInfo, 3, false);
        this.uSongId = dVar.a(this.uSongId, 4, false);
        this.iStatus = dVar.a(this.iStatus, 5, false);
    }
}
