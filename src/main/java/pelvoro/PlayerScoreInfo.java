/*
 * Holds a player's long uid and two int scores under tags 0 to 2. Three maps keyed by Integer
 * follow under tags 3, 4 and 5. Two of the maps hold Integer values and the third holds Long
 * values. writeTo always passes the three primitives but skips any map that is null. readFrom
 * fills all six fields by the same numbers.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

public final class PlayerScoreInfo extends JceStruct {
    /**
     * These three static maps are shared by every instance. The static block gives each one a
     * single entry keyed 0. The third map's entry is 0L, to match its Long value type. readFrom
     * passes each map as the first argument for tags 3, 4 and 5.
     */
    static Map<Integer, Integer> cache_mapActId2CurrChapter = new HashMap<>();
    static Map<Integer, Integer> cache_mapActId2FailTime = new HashMap<>();
    static Map<Integer, Long> cache_mapActId2PassTime = new HashMap<>();
    public long uiUid = 0;
    public int iCurrScore = 0;
    public int iReachMaxScore = 0;
    public Map<Integer, Integer> mapActId2CurrChapter = null;
    public Map<Integer, Integer> mapActId2FailTime = null;
    public Map<Integer, Long> mapActId2PassTime = null;

    public PlayerScoreInfo() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uiUid, 0);
        _os.a(this.iCurrScore, 1);
        _os.a(this.iReachMaxScore, 2);
        // For example, if only mapActId2PassTime is set, writeTo passes tags 0, 1, 2 and 5 and
        // skips 3 and 4.
        Map<Integer, Integer> map = this.mapActId2CurrChapter;
        if (map != null) {
            _os.a(map, 3);
        }
        Map<Integer, Integer> failTimeMap = this.mapActId2FailTime;
        if (failTimeMap != null) {
            _os.a(failTimeMap, 4);
        }
        Map<Integer, Long> passTimeMap = this.mapActId2PassTime;
        if (passTimeMap != null) {
            _os.a(passTimeMap, 5);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.uiUid = _is.a(this.uiUid, 0, false);
        this.iCurrScore = _is.a(this.iCurrScore, 1, false);
        this.iReachMaxScore = _is.a(this.iReachMaxScore, 2, false);
        this.mapActId2CurrChapter = (Map) _is.a((Object) cache_mapActId2CurrChapter, 3, false);
        this.mapActId2FailTime = (Map) _is.a((Object) cache_mapActId2FailTime, 4, false);
        this.mapActId2PassTime = (Map) _is.a((Object) cache_mapActId2PassTime, 5, false);
    }

    static {
        cache_mapActId2CurrChapter.put(0, 0);
        cache_mapActId2FailTime.put(0, 0);
        cache_mapActId2PassTime.put(0, 0L);
    }
}
