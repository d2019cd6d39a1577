/*
 * Encodes a long user id and two ints at tags 0 to 2; writeTo emits every field, since none can be
 * null, and readFrom mirrors those tags.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ShareSinglePlayReq extends JceStruct {

	public long uiUid = 0;
	public int iDBid = 0;
	public int iChapter = 0;

	public void writeTo(e output) {
		output.a(this.uiUid, 0);
		output.a(this.iDBid, 1);
		output.a(this.iChapter, 2);
	}

	public void readFrom(d input) {
		this.uiUid = input.a(this.uiUid, 0, false);
		this.iDBid = input.a(this.iDBid, 1, false);
		this.iChapter = input.a(this.iChapter, 2, false);
	}
}
