/*
 * Packs a user report into tags 0 to 9: seven strings, each written only when non-null, and three
 * longs, toUid, status and uid, written always. Fields start from their initializers, since there
 * is no constructor. readFrom overwrites every field by the same tags.
 */
package prirelor;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

public final class UserReportData extends JceStruct
{
	public String accountSource = "";  //账号来源
	public String userLevel = "";  //用户等级
	public String vipLevel = "";  //贵族等级
	public String moneyLevel = "";  //富豪等级
	public long toUid = 0L;
	public long status = 0L;
	public String expTime = "";  //有效期时间
	public String family = "";  //家族
	public long uid = 0L;
	public String personalId = "";

	public void writeTo(e _os)
	{
		if (accountSource != null) {
			_os.a(accountSource, 0);
		}
		if (userLevel != null) {
			_os.a(userLevel, 1);
		}
		if (vipLevel != null) {
			_os.a(vipLevel, 2);
		}
		if (moneyLevel != null) {
			_os.a(moneyLevel, 3);
		}
		_os.a(toUid, 4);
		_os.a(status, 5);
		if (expTime != null) {
			_os.a(expTime, 6);
		}
		if (family != null) {
			_os.a(family, 7);
		}
		_os.a(uid, 8);
		if (personalId != null) {
			_os.a(personalId, 9);
		}
	}

	/**
	 * String reads replace the field outright, while the long reads at tags 4, 5 and 8 pass the
	 * current value along.
	 */
	public void readFrom(d _is)
	{
		accountSource = _is.a(0, false);
		userLevel = _is.a(1, false);
		vipLevel = _is.a(2, false);
		moneyLevel = _is.a(3, false);
		toUid = _is.a(toUid, 4, false);
		status = _is.a(status, 5, false);
		expTime = _is.a(6, false);
		family = _is.a(7, false);
		uid = _is.a(uid, 8, false);
		personalId = _is.a(9, false);
	}
}
