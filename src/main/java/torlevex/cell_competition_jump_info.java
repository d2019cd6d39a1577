/*
 * Maps integer ids to CompetitionJumpInfo entries under tag 0. A null map is left out on write,
 * and readFrom casts whatever it gets for the static prototype.
 */
package torlevex;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class cell_competition_jump_info extends JceStruct {
    static Map<Integer, CompetitionJumpInfo> cache_mapId2CompetitionJumpInfo = new HashMap();
    public Map<Integer, CompetitionJumpInfo> mapId2CompetitionJumpInfo = null;

    static {
        // The prototype holds one entry, key 0 with an empty CompetitionJumpInfo, since an erased
        // HashMap keeps no key or value type itself.
        CompetitionJumpInfo info = new CompetitionJumpInfo();
        cache_mapId2CompetitionJumpInfo.put(Integer.valueOf(0), info);
    }

    @Override
    public void writeTo(e _os) {
        if (this.mapId2CompetitionJumpInfo != null) {
            _os.a(this.mapId2CompetitionJumpInfo, 0);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.mapId2CompetitionJumpInfo = (Map) _is.a((Object) cache_mapId2CompetitionJumpInfo, 0, false);
    }
}
