/*
 * Reports a match as eight tagged fields: an id, a state byte, then a total score and a Long list
 * for the target side plus a target status byte, then a total score and a Long list for the self
 * side, and winUserUid at tag 7. writeTo skips the id and both lists when null; readFrom reads
 * every tag with flag false, decoding the lists against static prototypes.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class WatchPkSyncRsp extends JceStruct
{
    public String strMatchId = "";
    public byte bMatchState = 0;
    public long targetTotalScore = 0L;
    public ArrayList<Long> targetAnswerRecord = null;
    public byte bTargetStatus = 0;
    public long selfTotalScore = 0L;
    public ArrayList<Long> selfAnwserRecord = null;
    public long winUserUid = 0L;

    public WatchPkSyncRsp()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.strMatchId)
            _os.a(this.strMatchId, 0);
        _os.b(this.bMatchState, 1);
        _os.a(this.targetTotalScore, 2);
        if (null != this.targetAnswerRecord)
            _os.a(this.targetAnswerRecord, 3);
        // Tag 4 sits between the two sides' fields, so tags 2 to 4 belong to the target and tags 5
        // and 6 to self.
        _os.b(this.bTargetStatus, 4);
        _os.a(this.selfTotalScore, 5);
        if (null != this.selfAnwserRecord)
            _os.a(this.selfAnwserRecord, 6);
        _os.a(this.winUserUid, 7);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMatchId = _is.a(0, false);
        this.bMatchState = _is.a(this.bMatchState, 1, false);
        this.targetTotalScore = _is.a(this.targetTotalScore, 2, false);
        this.targetAnswerRecord = (ArrayList<Long>) _is.a((Object) cache_targetAnswerRecord, 3, false);
        this.bTargetStatus = _is.a(this.bTargetStatus, 4, false);
        this.selfTotalScore = _is.a(this.selfTotalScore, 5, false);
        this.selfAnwserRecord = (ArrayList<Long>) _is.a((Object) cache_selfAnwserRecord, 6, false);
        this.winUserUid = _is.a(this.winUserUid, 7, false);
    }

    static ArrayList<Long> cache_targetAnswerRecord = new ArrayList<Long>();
    static ArrayList<Long> cache_selfAnwserRecord = new ArrayList<Long>();

    /**
     * Each list prototype holds one Long zero, giving readFrom an element instance for the erased
     * generic type; the two lists are separate objects.
     */
    static
    {
        cache_targetAnswerRecord.add(Long.valueOf(0L));
        cache_selfAnwserRecord.add(Long.valueOf(0L));
    }
}
