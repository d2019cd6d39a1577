/*
 * Sends a long uid, an offset and a count under tags 0 to 2, and an Integer list under tag 3. The
 * list is optional on the writing side: writeTo skips it when it is null.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class GetSinglePlayChapterReq extends JceStruct {
    /**
     * This list is static and shared. The static block puts a single Integer 0 into it, and
     * readFrom passes it as the first argument for tag 3.
     */
    static ArrayList<Integer> cache_vctGetRetryInfoChapter = new ArrayList<>();
    public long uiUid = 0;
    public int iOffset = 0;
    public int iNum = 0;
    public ArrayList<Integer> vctGetRetryInfoChapter = null;

    public GetSinglePlayChapterReq() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uiUid, 0);
        _os.a(this.iOffset, 1);
        _os.a(this.iNum, 2);
        // For example, with uiUid 5, iOffset 0, iNum 10 and a null list, writeTo passes only tags
        // 0, 1 and 2.
        ArrayList<Integer> arrayList = this.vctGetRetryInfoChapter;
        if (arrayList != null) {
            _os.a(arrayList, 3);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.uiUid = _is.a(this.uiUid, 0, false);
        this.iOffset = _is.a(this.iOffset, 1, false);
        this.iNum = _is.a(this.iNum, 2, false);
        this.vctGetRetryInfoChapter = (ArrayList) _is.a((Object) cache_vctGetRetryInfoChapter, 3, false);
    }

    static {
        cache_vctGetRetryInfoChapter.add(0);
    }
}
