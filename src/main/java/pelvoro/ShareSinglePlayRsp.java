/*
 * Three int fields at tags 0, 1 and 2, written on every call and read back by the same tags, so a
 * tag changed on one side only no longer lines up with the other.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ShareSinglePlayRsp extends JceStruct {

	public int iChangeScore = 0;
	public int iCurrScore = 0;
	public int iReachLimit = 0;

	public void writeTo(e output) {
		output.a(this.iChangeScore, 0);
		output.a(this.iCurrScore, 1);
		output.a(this.iReachLimit, 2);
	}

	public void readFrom(d input) {
		this.iChangeScore = input.a(this.iChangeScore, 0, false);
		this.iCurrScore = input.a(this.iCurrScore, 1, false);
		this.iReachLimit = input.a(this.iReachLimit, 2, false);
	}
}
