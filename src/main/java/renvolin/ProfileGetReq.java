/*
 * Builds a profile request as a JceStruct: a uid and an int mask, plus optional strings, longs and
 * a boolean, numbered 0–11 in matching order in writeTo and readFrom.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class ProfileGetReq extends JceStruct
{
	static int cache_mask;

	public ProfileGetReq()
	{
		uUid = 0L;
		mask = 0;
		strSingerMid = "";
		strShareUid = "";
		iAlgorithmType = 0L;
		source = 0L;
		ugc_id = "";
		uRankOwnerUid = 0L;
		i64RenderTime = 0L;
		i64RenderDelay = 0L;
		bCheckPersonalFeed = false;
		groupChatId = 0L;
	}

	/**
	 * Sets every field to its default before assigning uid and mask, so new ProfileGetReq(7, 3)
	 * carries empty strings, zero longs and false.
	 */
	public ProfileGetReq(long uUid, int mask)
	{
		this.uUid = 0L;
		this.mask = 0;
		this.strSingerMid = "";
		this.strShareUid = "";
		this.iAlgorithmType = 0L;
		this.source = 0L;
		this.ugc_id = "";
		this.uRankOwnerUid = 0L;
		this.i64RenderTime = 0L;
		this.i64RenderDelay = 0L;
		this.bCheckPersonalFeed = false;
		this.groupChatId = 0L;
		this.uUid = uUid;
		this.mask = mask;
	}

	public void writeTo(e ce)
	{
		ce.a(uUid, 0);
		ce.a(mask, 1);
		// Strings are written only when non-null. The constructors set them to "", so they are
		// skipped only after a caller assigns null.
		if (strSingerMid != null)
			ce.a(strSingerMid, 2);
		if (strShareUid != null)
			ce.a(strShareUid, 3);
		ce.a(iAlgorithmType, 4);
		ce.a(source, 5);
		if (ugc_id != null)
			ce.a(ugc_id, 6);
		ce.a(uRankOwnerUid, 7);
		ce.a(i64RenderTime, 8);
		ce.a(i64RenderDelay, 9);
		ce.a(bCheckPersonalFeed, 10);
		ce.a(groupChatId, 11);
	}

	public void readFrom(d cd)
	{
		// Only uUid is read with true. The string reads take just a number and a flag, with no
		// current value passed in.
		uUid = cd.a(uUid, 0, true);
		mask = cd.a(mask, 1, false);
		strSingerMid = cd.a(2, false);
		strShareUid = cd.a(3, false);
		iAlgorithmType = cd.a(iAlgorithmType, 4, false);
		source = cd.a(source, 5, false);
		ugc_id = cd.a(6, false);
		uRankOwnerUid = cd.a(uRankOwnerUid, 7, false);
		i64RenderTime = cd.a(i64RenderTime, 8, false);
		i64RenderDelay = cd.a(i64RenderDelay, 9, false);
		bCheckPersonalFeed = cd.a(bCheckPersonalFeed, 10, false);
		groupChatId = cd.a(groupChatId, 11, false);
	}
	public long uUid;
	public int mask;
	public String strSingerMid;
	public String strShareUid;
	public long iAlgorithmType;
	public long source;
	public String ugc_id;
	public long uRankOwnerUid;
	public long i64RenderTime;
	public long i64RenderDelay;
	public boolean bCheckPersonalFeed;
	public long groupChatId;

}
