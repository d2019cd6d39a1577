/*
 * Four int fields at tags 0 to 3, each written on every writeTo call and read back by readFrom
 * under the same tag, in declaration order.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayAnswerRsp extends JceStruct {

	public int iChange = 0;
	public int iCurrScore = 0;
	public int iRank = 0;
	public int iKill = 0;
	
	public void writeTo(e output) {
		output.a(this.iChange, 0);
		output.a(this.iCurrScore, 1);
		output.a(this.iRank, 2);
		output.a(this.iKill, 3);
	}

	public void readFrom(d input) {
		this.iChange = input.a(this.iChange, 0, false);
		this.iCurrScore = input.a(this.iCurrScore, 1, false);
		this.iRank = input.a(this.iRank, 2, false);
		this.iKill = input.a(this.iKill, 3, false);
	}
}
