/*
 * Three strings and two ints at tags 0 to 4. writeTo skips any string set to null, though all
 * three start empty, and always writes iOFF and iDBid; SinglePlayChapter nests this struct at its
 * tag 1.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SongInfo extends JceStruct {

	public String strSongName = "";
	public String strSingerName = "";
	public String strSegmentMid = "";
	public int iOFF = 0;
	public int iDBid = 0;

	public void writeTo(e output) {
		if (this.strSongName != null) {
			output.a(this.strSongName, 0);
		}

		if (this.strSingerName != null) {
			output.a(this.strSingerName, 1);
		}

		if (this.strSegmentMid != null) {
			output.a(this.strSegmentMid, 2);
		}

		output.a(this.iOFF, 3);
		output.a(this.iDBid, 4);
	}

	public void readFrom(d input) {
		this.strSongName = input.a(0, false);
		this.strSingerName = input.a(1, false);
		this.strSegmentMid = input.a(2, false);
		this.iOFF = input.a(this.iOFF, 3, false);
		this.iDBid = input.a(this.iDBid, 4, false);
	}
}
