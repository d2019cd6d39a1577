/*
 * Returns iTotal under tag 0, a SinglePlayChapter list under tag 1 and a SinglePlayRetryInfo list
 * under tag 2. Either list may be null, and writeTo then skips that tag. readFrom fills all three
 * fields using the same numbers.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class GetSinglePlayChapterRsp extends JceStruct {
    /**
     * These two static lists are shared by every instance. The static block puts one default
     * element of the matching type into each. readFrom passes them as first arguments for tags 1
     * and 2.
     */
    static ArrayList<SinglePlayChapter> cache_vctChapter = new ArrayList<>();
    static ArrayList<SinglePlayRetryInfo> cache_vctRetryInfo = new ArrayList<>();
    public int iTotal = 0;
    public ArrayList<SinglePlayChapter> vctChapter = null;
    public ArrayList<SinglePlayRetryInfo> vctRetryInfo = null;

    public GetSinglePlayChapterRsp() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iTotal, 0);
        ArrayList<SinglePlayChapter> arrayList = this.vctChapter;
        if (arrayList != null) {
            _os.a(arrayList, 1);
        }
        // A response with chapters but a null retry list passes tags 0 and 1 only. One with both
        // lists null passes just iTotal.
        ArrayList<SinglePlayRetryInfo> retryInfoList = this.vctRetryInfo;
        if (retryInfoList != null) {
            _os.a(retryInfoList, 2);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.iTotal = _is.a(this.iTotal, 0, false);
        this.vctChapter = (ArrayList) _is.a((Object) cache_vctChapter, 1, false);
        this.vctRetryInfo = (ArrayList) _is.a((Object) cache_vctRetryInfo, 2, false);
    }

    static {
        cache_vctChapter.add(new SinglePlayChapter());
        cache_vctRetryInfo.add(new SinglePlayRetryInfo());
    }
}
