/*
 * Holds a long uiUid and three ints at tags 0 to 3, all written every time; SinglePlayActivity
 * nests an instance at its tag 2 and leaves it out while null.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayUserFlag extends JceStruct {

	public long uiUid = 0L;
	public int iCurrChapter = 0;
	public int iHasAttend = 0;
	public int iRank = 0;

	public void writeTo(e output) {
		output.a(this.uiUid, 0);
		output.a(this.iCurrChapter, 1);
		output.a(this.iHasAttend, 2);
		output.a(this.iRank, 3);
	}

	public void readFrom(d input) {
		this.uiUid = input.a(this.uiUid, 0, false);
		this.iCurrChapter = input.a(this.iCurrChapter, 1, false);
		this.iHasAttend = input.a(this.iHasAttend, 2, false);
		this.iRank = input.a(this.iRank, 3, false);
	}
}
