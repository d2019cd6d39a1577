/*
 * Pairs a RankInfo list under tag 0 with iTotal under tag 1 and iNext under tag 2. writeTo skips
 * the list when it is null, and readFrom reads all three back by the same tags.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class DualPkTotalRankRsp extends JceStruct {
    /**
     * This list is static and shared by every instance. The static block seeds it with one default
     * RankInfo, and readFrom hands it over as the first argument for tag 0.
     */
    static ArrayList<RankInfo> cache_vctRank = new ArrayList<>();
    public ArrayList<RankInfo> vctRank = null;
    public int iTotal = 0;
    public int iNext = 0;

    public DualPkTotalRankRsp() {
    }

    @Override
    public void writeTo(e _os) {
        ArrayList<RankInfo> arrayList = this.vctRank;
        if (arrayList != null) {
            _os.a(arrayList, 0);
        }
        _os.a(this.iTotal, 1);
        _os.a(this.iNext, 2);
    }

    @Override
    public void readFrom(d _is) {
        this.vctRank = (ArrayList) _is.a((Object) cache_vctRank, 0, false);
        this.iTotal = _is.a(this.iTotal, 1, false);
        this.iNext = _is.a(this.iNext, 2, false);
    }

    static {
        cache_vctRank.add(new RankInfo());
    }
}
