/*
 * Two int fields at tags 1 and 2; no field uses tag 0, so both ends of the exchange must use these
 * numbers.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayFriendRankReq extends JceStruct {

	public int iOffset = 0;
	public int iNum = 0;

	public void writeTo(e output) {
		output.a(this.iOffset, 1);
		output.a(this.iNum, 2);
	}

	public void readFrom(d input) {
		this.iOffset = input.a(this.iOffset, 1, false);
		this.iNum = input.a(this.iNum, 2, false);
	}
}
