/*
 * Groups sixteen fields tagged 0 to 15 in declaration order: strings, three string lists, four
 * short scores, ints and a trailing long. writeTo always writes the primitives and skips any
 * String or list that is null. With only default values the lists are null and the strings empty,
 * so tags 1, 2 and 5 are the ones left out. readFrom decodes each list against its static
 * prototype, filled in by the static block.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class SinglePlayBase extends JceStruct {

	/**
	 * Built here, while the other two prototypes are assigned in the static block below; static
	 * initializers run in source order, so all three exist before any readFrom call.
	 */
	static ArrayList<String> cache_vctWinPrompt = new ArrayList();
	static ArrayList<String> cache_vctLossPrompt;
	static ArrayList<String> cache_strQuesTitle;

	/**
	 * Strings start empty rather than null, so a new instance still writes them; setting one to
	 * null drops its tag from writeTo's output.
	 */
	public String strName = "";
	public ArrayList<String> vctWinPrompt = null;
	public ArrayList<String> vctLossPrompt = null;
	public int iTotalChapter = 0;
	public String strNoMorePrompt = "";
	public ArrayList<String> strQuesTitle = null;
	/**
	 * The four score fields are short, so each value must fit in -32768 to 32767 before it is
	 * assigned.
	 */
	public short sWinScore = 0;
	public short sShareScore = 0;
	public short sReScore = 0;
	public short sFirstAttendGiveScore = 0;
	public String strFirstAttendPromopt = "";
	public String strRule = "";
	public int iShareLimit = 0;
	public int iOff = 0;
	public String strOffPrompt = "";
	public long uTime = 0L;

	public void writeTo(e output) {
		if (this.strName != null) {
			output.a(this.strName, 0);
		}

		if (this.vctWinPrompt != null) {
			output.a(this.vctWinPrompt, 1);
		}

		if (this.vctLossPrompt != null) {
			output.a(this.vctLossPrompt, 2);
		}

		output.a(this.iTotalChapter, 3);
		if (this.strNoMorePrompt != null) {
			output.a(this.strNoMorePrompt, 4);
		}

		if (this.strQuesTitle != null) {
			output.a(this.strQuesTitle, 5);
		}

		output.a(this.sWinScore, 6);
		output.a(this.sShareScore, 7);
		output.a(this.sReScore, 8);
		output.a(this.sFirstAttendGiveScore, 9);
		if (this.strFirstAttendPromopt != null) {
			output.a(this.strFirstAttendPromopt, 10);
		}

		if (this.strRule != null) {
			output.a(this.strRule, 11);
		}

		output.a(this.iShareLimit, 12);
		output.a(this.iOff, 13);
		if (this.strOffPrompt != null) {
			output.a(this.strOffPrompt, 14);
		}

		output.a(this.uTime, 15);
	}

	public void readFrom(d input) {
		this.strName = input.a(0, false);
		// The cast to Object picks the input.a overload that takes an Object; the returned value
		// is cast back to ArrayList.
		this.vctWinPrompt = (ArrayList)input.a((Object)cache_vctWinPrompt, 1, false);
		this.vctLossPrompt = (ArrayList)input.a((Object)cache_vctLossPrompt, 2, false);
		this.iTotalChapter = input.a(this.iTotalChapter, 3, false);
		this.strNoMorePrompt = input.a(4, false);
		this.strQuesTitle = (ArrayList)input.a((Object)cache_strQuesTitle, 5, false);
		this.sWinScore = input.a(this.sWinScore, 6, false);
		this.sShareScore = input.a(this.sShareScore, 7, false);
		this.sReScore = input.a(this.sReScore, 8, false);
		this.sFirstAttendGiveScore = input.a(this.sFirstAttendGiveScore, 9, false);
		this.strFirstAttendPromopt = input.a(10, false);
		this.strRule = input.a(11, false);
		this.iShareLimit = input.a(this.iShareLimit, 12, false);
		this.iOff = input.a(this.iOff, 13, false);
		this.strOffPrompt = input.a(14, false);
		this.uTime = input.a(this.uTime, 15, false);
	}

	// Each prototype list holds one sample element so the decoder knows the element type.
	static {
		cache_vctWinPrompt.add("");
		cache_vctLossPrompt = new ArrayList();
		cache_vctLossPrompt.add("");
		cache_strQuesTitle = new ArrayList();
		cache_strQuesTitle.add("");
	}
}
