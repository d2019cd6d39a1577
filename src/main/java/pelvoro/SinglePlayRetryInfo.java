/*
 * Four int counters at tags 0 to 3, all written on each writeTo call since none can be null, and
 * read back from the same tags in the same order.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayRetryInfo extends JceStruct {

	public int iChapter = 0;
	public int iSuccCnt = 0;
	public int iLossCnt = 0;
	public int iRetryNotAnswer = 0;

	public void writeTo(e output) {
		output.a(this.iChapter, 0);
		output.a(this.iSuccCnt, 1);
		output.a(this.iLossCnt, 2);
		output.a(this.iRetryNotAnswer, 3);
	}

	public void readFrom(d input) {
		this.iChapter = input.a(this.iChapter, 0, false);
		this.iSuccCnt = input.a(this.iSuccCnt, 1, false);
		this.iLossCnt = input.a(this.iLossCnt, 2, false);
		this.iRetryNotAnswer = input.a(this.iRetryNotAnswer, 3, false);
	}
}
