/*
 * Returns two nested structs: a PlayerScoreInfo under tag 0 and a SinglePlayActivity under tag 1.
 * writeTo skips whichever is null. If both are null, writeTo passes nothing.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetWatchGameActivityRsp extends JceStruct {
    /**
     * These static instances are shared by all responses. readFrom passes them as first arguments
     * for tags 0 and 1, and casts each result to its field's type.
     */
    static PlayerScoreInfo cache_stPlayerScoreInfo = new PlayerScoreInfo();
    static SinglePlayActivity cache_stSinglePlayActivity = new SinglePlayActivity();
    public PlayerScoreInfo stPlayerScoreInfo = null;
    public SinglePlayActivity stSinglePlayActivity = null;

    public GetWatchGameActivityRsp() {
    }

    @Override
    public void writeTo(e _os) {
        PlayerScoreInfo playerScoreInfo = this.stPlayerScoreInfo;
        if (playerScoreInfo != null) {
            _os.a(playerScoreInfo, 0);
        }
        SinglePlayActivity singlePlayActivity = this.stSinglePlayActivity;
        if (singlePlayActivity != null) {
            _os.a(singlePlayActivity, 1);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.stPlayerScoreInfo = (PlayerScoreInfo) _is.a(cache_stPlayerScoreInfo, 0, false);
        this.stSinglePlayActivity = (SinglePlayActivity) _is.a(cache_stSinglePlayActivity, 1, false);
    }
}
