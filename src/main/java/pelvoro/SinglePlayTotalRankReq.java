/*
 * Three ints at tags 0 to 2; SinglePlayFriendRankReq has only iOffset and iNum at tags 1 and 2,
 * and this struct adds iRefresh at tag 0.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayTotalRankReq extends JceStruct {

	public int iRefresh = 0;
	public int iOffset = 0;
	public int iNum = 0;

	public void writeTo(e output) {
		output.a(this.iRefresh, 0);
		output.a(this.iOffset, 1);
		output.a(this.iNum, 2);
	}

	public void readFrom(d input) {
		this.iRefresh = input.a(this.iRefresh, 0, false);
		this.iOffset = input.a(this.iOffset, 1, false);
		this.iNum = input.a(this.iNum, 2, false);
	}
}
