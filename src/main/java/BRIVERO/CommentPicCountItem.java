/*
 * Pairs a comment picture id with its count as two longs under tags 0 and 1, with no null checks
 * because neither primitive field can be null.
 */
package BRIVERO;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class CommentPicCountItem extends JceStruct
{
	public long comment_pic_id = 0L;
	public long comment_pic_count = 0L;

	public CommentPicCountItem()
	{
	}

	public void writeTo(e _os)
	{
		_os.a(this.comment_pic_id, 0);
		_os.a(this.comment_pic_count, 1);
	}

	public void readFrom(d _is) {
		this.comment_pic_id = _is.a(this.comment_pic_id, 0, false);
		this.comment_pic_count = _is.a(this.comment_pic_count, 1, false);
	}
}
