/*
 * Five primitive fields at tags 0 to 4, so writeTo emits each one on every call; llTimestamp is
 * the only long and the rest are ints. SinglePlayAnswerReq nests this struct at its tag 1.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayAnswerAction extends JceStruct {

	public int iWin = 0;
	public int iDBid = 0;
	public int iChapter = 0;
	public int iChange = 0;
	public long llTimestamp = 0L;

	public void writeTo(e output) {
		output.a(this.iWin, 0);
		output.a(this.iDBid, 1);
		output.a(this.iChapter, 2);
		output.a(this.iChange, 3);
		output.a(this.llTimestamp, 4);
	}

	public void readFrom(d input) {
		this.iWin = input.a(this.iWin, 0, false);
		this.iDBid = input.a(this.iDBid, 1, false);
		this.iChapter = input.a(this.iChapter, 2, false);
		this.iChange = input.a(this.iChange, 3, false);
		this.llTimestamp = input.a(this.llTimestamp, 4, false);
	}
}
