/*
 * Holds three int fields at tags 0, 1 and 2 in field order; none can be null, so writeTo emits all
 * three every time, zeros included.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ReTrySinglePlayRsp extends JceStruct {

	public int iChange = 0;
	public int iCurrScore = 0;
	public int iLackOfScore = 0;

	public void writeTo(e output) {
		output.a(this.iChange, 0);
		output.a(this.iCurrScore, 1);
		output.a(this.iLackOfScore, 2);
	}

	public void readFrom(d input) {
		this.iChange = input.a(this.iChange, 0, false);
		this.iCurrScore = input.a(this.iCurrScore, 1, false);
		this.iLackOfScore = input.a(this.iLackOfScore, 2, false);
	}
}
