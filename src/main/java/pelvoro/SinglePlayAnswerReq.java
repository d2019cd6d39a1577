/*
 * Wraps a long user id at tag 0 and an optional SinglePlayAnswerAction at tag 1, which writeTo
 * leaves out while it is null.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayAnswerReq extends JceStruct {

	/**
	 * Shared by all instances; readFrom passes it to input.a and casts the result to
	 * SinglePlayAnswerAction.
	 */
	static SinglePlayAnswerAction cache_stAction = new SinglePlayAnswerAction();
	public long uiUid = 0;
	public SinglePlayAnswerAction stAction = null;

	public void writeTo(e output) {
		output.a(this.uiUid, 0);
		if (this.stAction != null) {
			output.a(this.stAction, 1);
		}

	}

	public void readFrom(d input) {
		this.uiUid = input.a(this.uiUid, 0, false);
		this.stAction = (SinglePlayAnswerAction)input.a(cache_stAction, 1, false);
	}
}
