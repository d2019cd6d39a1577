/*
 * Bundles three nested structs with two int counters. writeTo skips whichever of stBase, stSwitch
 * and stUserFlag is null and always writes the counters at tags 3 and 4; with only stSwitch null,
 * the tags emitted are 0, 2, 3 and 4, and a new instance emits just 3 and 4. readFrom decodes each
 * nested struct against its static cache_ instance at the matching tag.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayActivity extends JceStruct {

	static SinglePlayBase cache_stBase = new SinglePlayBase();
	static ActivitySwitch cache_stSwitch = new ActivitySwitch();
	static SinglePlayUserFlag cache_stUserFlag = new SinglePlayUserFlag();

	public SinglePlayBase stBase = null;
	public ActivitySwitch stSwitch = null;
	public SinglePlayUserFlag stUserFlag = null;
	public int iAttendCnt = 0;
	public int iPassRate = 0;

	public void writeTo(e output) {
		if (this.stBase != null) {
			output.a(this.stBase, 0);
		}

		if (this.stSwitch != null) {
			output.a(this.stSwitch, 1);
		}

		if (this.stUserFlag != null) {
			output.a(this.stUserFlag, 2);
		}

		output.a(this.iAttendCnt, 3);
		output.a(this.iPassRate, 4);
	}

	public void readFrom(d input) {
		this.stBase = (SinglePlayBase)input.a(cache_stBase, 0, false);
		this.stSwitch = (ActivitySwitch)input.a(cache_stSwitch, 1, false);
		this.stUserFlag = (SinglePlayUserFlag)input.a(cache_stUserFlag, 2, false);
		this.iAttendCnt = input.a(this.iAttendCnt, 3, false);
		this.iPassRate = input.a(this.iPassRate, 4, false);
	}
}
