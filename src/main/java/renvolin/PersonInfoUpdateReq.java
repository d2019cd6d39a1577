/*
 * Carries a person-info update as a JceStruct: a uid, a PersonInfo, an int flag, four further
 * longs and an optional AddrId. Each field is paired with a fixed number from 0 to 7, and writeTo
 * and readFrom must use the same number for each field.
 */
package renvolin;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class PersonInfoUpdateReq extends JceStruct
{
	static PersonInfo cache_stPersonInfo = new PersonInfo();
	static int cache_uFlag;
	static AddrId cache_stHome = new AddrId();

	public PersonInfoUpdateReq()
	{
		uUid = 0L;
		stPersonInfo = null;
		uFlag = 0;
		tmp = 0L;
		uJob = 0L;
		stHome = null;
		uHeight = 0L;
		lSchool = 0L;
	}

	public PersonInfoUpdateReq(long uUid, PersonInfo stPersonInfo, int uFlag)
	{
		this.uUid = 0L;
		this.stPersonInfo = null;
		this.uFlag = 0;
		this.tmp = 0L;
		this.uJob = 0L;
		this.stHome = null;
		this.uHeight = 0L;
		this.lSchool = 0L;
		this.uUid = uUid;
		this.stPersonInfo = stPersonInfo;
		this.uFlag = uFlag;
	}

	public void writeTo(e ce)
	{
		ce.a(uUid, 0);
		ce.a(stPersonInfo, 1);
		ce.a(uFlag, 2);
		ce.a(tmp, 3);
		ce.a(uJob, 4);
		// Only stHome is null-checked. A request from the three-argument constructor leaves stHome
		// null, so it writes numbers 0–4, 6 and 7 and skips 5.
		if (stHome != null)
			ce.a(stHome, 5);
		ce.a(uHeight, 6);
		ce.a(lSchool, 7);
	}

	public void readFrom(d cd)
	{
		// The first three reads pass true and the remaining five pass false.
		uUid = cd.a(uUid, 0, true);
		stPersonInfo = (PersonInfo)cd.a(cache_stPersonInfo, 1, true);
		uFlag = cd.a(uFlag, 2, true);
		tmp = cd.a(tmp, 3, false);
		uJob = cd.a(uJob, 4, false);
		stHome = (AddrId)cd.a(cache_stHome, 5, false);
		uHeight = cd.a(uHeight, 6, false);
		lSchool = cd.a(lSchool, 7, false);
	}
	public long uUid;
	public PersonInfo stPersonInfo;
	public int uFlag;
	public long tmp;
	public long uJob;
	public AddrId stHome;
	public long uHeight;
	public long lSchool;

}
