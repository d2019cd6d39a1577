/*
 * Carries a request for one ugc_id along with start, num, comment_id, sort and flag values, all
 * passed under tags 0 to 7 in the same order by writeTo and readFrom.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class GetUgcDetailReq extends JceStruct
{
	public String ugc_id = "";
	public int start = 0;
	public long num = 0L;

	public String comment_id = "";

	/**
	 * iCommentDescending starts at 1, unlike the other numeric fields, which start at 0.
	 */
	public long iCommentDescending = 1L;

	public long iInListSortType = 0L;

	public int flag = 0;
	public int nReportFlag = 0;

	public GetUgcDetailReq()
	{
	}

	public void writeTo(e _os)
	{
		if (null != this.ugc_id)
			_os.a(this.ugc_id, 0);
		_os.a(this.start, 1);
		_os.a(this.num, 2);
		if (null != this.comment_id)
			_os.a(this.comment_id, 3);
		// Only ugc_id and comment_id are null-checked; the six numeric fields are passed on every
		// write.
		_os.a(this.iCommentDescending, 4);

		_os.a(this.iInListSortType, 5);

		_os.a(this.flag, 6);

		_os.a(this.nReportFlag, 7);
	}

	public void readFrom(d _is) {
		this.ugc_id = _is.a(0, false);
		this.start = _is.a(this.start, 1, false);
		this.num = _is.a(this.num, 2, false);
		this.comment_id = _is.a(3, false);
		this.iCommentDescending = _is.a(this.iCommentDescending, 4, false);

		this.iInListSortType = _is.a(this.iInListSortType, 5, false);

		this.flag = _is.a(this.flag, 6, false);
		this.nReportFlag = _is.a(this.nReportFlag, 7, false);
	}
}
