/*
 * Holds fifteen fields tagged 0 to 14: an int chapter number, a nested SongInfo, a title with
 * three answer strings, short scores and counters, two prompts and two more ints. writeTo drops
 * stSongInfo while it is null and drops any String set to null, and writes all numeric fields
 * every time. readFrom decodes stSongInfo against the shared cache_stSongInfo template.
 */
package pelvoro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class SinglePlayChapter extends JceStruct {

	static SongInfo cache_stSongInfo = new SongInfo();
	public int iChapter = 0;
	public SongInfo stSongInfo = null;
	/**
	 * Strings start as empty text, so a new instance makes writeTo emit tags 2 to 5, 12 and 13;
	 * only an explicit null removes one.
	 */
	public String strQuesTitle = "";
	public String strAnswerA = "";
	public String strAnswerB = "";
	public String strAnswerC = "";
	/**
	 * Five short fields follow at tags 6 to 10, so each value must fit in -32768 to 32767.
	 */
	public short sCorrectAnswer = 0;
	public short sWinScore = 0;
	public short sShareScore = 0;
	public short sHasWin = 0;
	public short sTryCnt = 0;
	public int iDifficulty = 0;
	public String strWinPrompt = "";
	public String strLossPrompt = "";
	public int iType = 0;

	public void writeTo(e output) {
		output.a(this.iChapter, 0);
		if (this.stSongInfo != null) {
			output.a(this.stSongInfo, 1);
		}

		if (this.strQuesTitle != null) {
			output.a(this.strQuesTitle, 2);
		}

		if (this.strAnswerA != null) {
			output.a(this.strAnswerA, 3);
		}

		if (this.strAnswerB != null) {
			output.a(this.strAnswerB, 4);
		}

		if (this.strAnswerC != null) {
			output.a(this.strAnswerC, 5);
		}

		output.a(this.sCorrectAnswer, 6);
		output.a(this.sWinScore, 7);
		output.a(this.sShareScore, 8);
		output.a(this.sHasWin, 9);
		output.a(this.sTryCnt, 10);
		output.a(this.iDifficulty, 11);
		if (this.strWinPrompt != null) {
			output.a(this.strWinPrompt, 12);
		}

		if (this.strLossPrompt != null) {
			output.a(this.strLossPrompt, 13);
		}

		output.a(this.iType, 14);
	}

	public void readFrom(d input) {
		this.iChapter = input.a(this.iChapter, 0, false);
		this.stSongInfo = (SongInfo)input.a(cache_stSongInfo, 1, false);
		this.strQuesTitle = input.a(2, false);
		this.strAnswerA = input.a(3, false);
		this.strAnswerB = input.a(4, false);
		this.strAnswerC = input.a(5, false);
		this.sCorrectAnswer = input.a(this.sCorrectAnswer, 6, false);
		this.sWinScore = input.a(this.sWinScore, 7, false);
		this.sShareScore = input.a(this.sShareScore, 8, false);
		this.sHasWin = input.a(this.sHasWin, 9, false);
		this.sTryCnt = input.a(this.sTryCnt, 10, false);
		this.iDifficulty = input.a(this.iDifficulty, 11, false);
		this.strWinPrompt = input.a(12, false);
		this.strLossPrompt = input.a(13, false);
		this.iType = input.a(this.iType, 14, false);
	}
}
