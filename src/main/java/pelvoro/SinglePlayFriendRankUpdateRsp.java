/*
 * Same layout as SinglePlayFriendRankUpdateReq: one int field i at tag 0, always written and read
 * at that tag.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayFriendRankUpdateRsp extends JceStruct {

	public int i = 0;

	public void writeTo(e output) {
		output.a(this.i, 0);
	}

	public void readFrom(d input) {
		this.i = input.a(this.i, 0, false);
	}
}
