/*
 * Carries a RankInfo list at tag 0, written only when it is not null, plus iTotal and iNext ints
 * at tags 1 and 2. readFrom decodes the list against cache_vctRank, whose single sample element
 * the static block adds.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class SinglePlayFriendRankRsp extends JceStruct {

	static ArrayList<RankInfo> cache_vctRank = new ArrayList();

	public ArrayList<RankInfo> vctRank = null;
	public int iTotal = 0;
	public int iNext = 0;

	public void writeTo(e output) {
		if (this.vctRank != null) {
			output.a(this.vctRank, 0);
		}

		output.a(this.iTotal, 1);
		output.a(this.iNext, 2);
	}

	public void readFrom(d input) {
		this.vctRank = (ArrayList)input.a((Object)cache_vctRank, 0, false);
		this.iTotal = input.a(this.iTotal, 1, false);
		this.iNext = input.a(this.iNext, 2, false);
	}

	// The sample element tells the decoder the list's element type.
	static {
		cache_vctRank.add(new RankInfo());
	}
}
