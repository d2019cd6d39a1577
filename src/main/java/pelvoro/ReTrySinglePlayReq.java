/*
 * Pairs a long user id at tag 0 with an optional SinglePlayRetryAction at tag 1, and readFrom
 * reads back the same tags that writeTo uses.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ReTrySinglePlayReq extends JceStruct {

	/**
	 * Static, so every instance shares this one object; readFrom passes it to input.a and casts
	 * the result.
	 */
	static SinglePlayRetryAction cache_stAction = new SinglePlayRetryAction();
	public long uiUid = 0;
	public SinglePlayRetryAction stAction = null;

	public void writeTo(e output) {
		output.a(this.uiUid, 0);
		if (this.stAction != null) {
			output.a(this.stAction, 1);
		}

	}

	public void readFrom(d input) {
		this.uiUid = input.a(this.uiUid, 0, false);
		this.stAction = (SinglePlayRetryAction)input.a(cache_stAction, 1, false);
	}
}
