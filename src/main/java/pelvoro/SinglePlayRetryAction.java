/*
 * Four primitive fields at tags 3 to 6, not 0 to 3, so readFrom and any peer must use those
 * numbers; ReTrySinglePlayReq nests this struct at its tag 1.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayRetryAction extends JceStruct {

	public int iDBid = 0;
	public int iChapter = 0;
	public int iChange = 0;
	public long llTimestamp = 0L;

	public void writeTo(e output) {
		output.a(this.iDBid, 3);
		output.a(this.iChapter, 4);
		output.a(this.iChange, 5);
		output.a(this.llTimestamp, 6);
	}

	public void readFrom(d input) {
		this.iDBid = input.a(this.iDBid, 3, false);
		this.iChapter = input.a(this.iChapter, 4, false);
		this.iChange = input.a(this.iChange, 5, false);
		this.llTimestamp = input.a(this.llTimestamp, 6, false);
	}
}
