/*
 * Returns an int under tag 0 and a SinglePlayChapter under tag 1. writeTo leaves out the chapter
 * when it is null, so only tag 0 goes out.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetBackupQuestionRsp extends JceStruct {
    /**
     * This static SinglePlayChapter is shared by all instances. readFrom passes it as the first
     * argument when it fills chapter from tag 1.
     */
    static SinglePlayChapter cache_chapter = new SinglePlayChapter();
    public int iLackOfBackUpChapter = 0;
    public SinglePlayChapter chapter = null;

    public GetBackupQuestionRsp() {
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.iLackOfBackUpChapter, 0);
        SinglePlayChapter singlePlayChapter = this.chapter;
        if (singlePlayChapter != null) {
            _os.a(singlePlayChapter, 1);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.iLackOfBackUpChapter = _is.a(this.iLackOfBackUpChapter, 0, false);
        this.chapter = (SinglePlayChapter) _is.a(cache_chapter, 1, false);
    }
}
