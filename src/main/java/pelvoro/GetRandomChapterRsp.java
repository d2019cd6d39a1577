/*
 * Returns a long key under tag 0 and a SinglePlayChapter list under tag 2. Tag 1 is unused, and
 * readFrom must look for the list under 2, as writeTo does.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class GetRandomChapterRsp extends JceStruct {
    /**
     * This static list is seeded with one default SinglePlayChapter. readFrom passes it as the
     * first argument for tag 2.
     */
    static ArrayList<SinglePlayChapter> cache_vctChapter = new ArrayList<>();
    public long llKey = 0;
    public ArrayList<SinglePlayChapter> vctChapter = null;

    public GetRandomChapterRsp() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.llKey, 0);
        // When vctChapter is null, only llKey under tag 0 is passed.
        ArrayList<SinglePlayChapter> arrayList = this.vctChapter;
        if (arrayList != null) {
            _os.a(arrayList, 2);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.llKey = _is.a(this.llKey, 0, false);
        this.vctChapter = (ArrayList) _is.a((Object) cache_vctChapter, 2, false);
    }

    static {
        cache_vctChapter.add(new SinglePlayChapter());
    }
}
