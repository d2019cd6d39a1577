/*
 * Bundles three optional parts: a match id string at tag 0, a WatchUserProfile at tag 1 and a list
 * of SinglePlayChapter at tag 2. writeTo skips any null part, and readFrom reads the two
 * structured parts against static prototypes.
 */
package norriro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

import pelvoro.SinglePlayChapter;

public final class WatchPkMatchRsp extends JceStruct
{
    public String strMatchId = "";
    public WatchUserProfile stTarget = null;
    public ArrayList<SinglePlayChapter> vecChapter = null;

    public WatchPkMatchRsp()
    {
    }

    @Override
    public void writeTo(e _os)
    {
        if (null != this.strMatchId)
            _os.a(this.strMatchId, 0);
        if (null != this.stTarget)
            _os.a(this.stTarget, 1);
        if (null != this.vecChapter)
            _os.a(this.vecChapter, 2);
    }

    @Override
    public void readFrom(d _is)
    {
        this.strMatchId = _is.a(0, false);
        this.stTarget = (WatchUserProfile) _is.a(cache_stTarget, 1, false);
        this.vecChapter = (ArrayList<SinglePlayChapter>) _is.a((Object) cache_vecChapter, 2, false);
    }

    static WatchUserProfile cache_stTarget = new WatchUserProfile();
    static ArrayList<SinglePlayChapter> cache_vecChapter = new ArrayList<SinglePlayChapter>();

    /**
     * Seeds the list prototype with one SinglePlayChapter, giving readFrom an element instance to
     * work from, because the list's generic type is erased at run time.
     */
    static
    {
        cache_vecChapter.add(new SinglePlayChapter());
    }
}
