/*
 * Account subtype with named extras keys. It adds no fields, so its constructors and Parcel
 * handling delegate to Account, and update accepts only data that carries a later timestamp.
 */
package tencent.component.account.wns;

import android.os.Parcel;
import android.os.Parcelable;

import tencent.component.account.Account;

public class WnsAccount extends Account
{
	private static final long serialVersionUID = 628581723917419900L;

	public static final String EXTRA_OPENID = "openId";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_AUTO_LOGIN = "auto_login";
	public static final String EXTRA_TIMESTAMP = "timestamp";
	public static final String EXTRA_NICKNAME = "nickname";
	public static final String EXTRA_GENDER = "gender";
	public static final String EXTRA_NAME = "name";
	

	public static final Parcelable.Creator<WnsAccount> CREATOR = new Parcelable.Creator<WnsAccount>() {
		@Override
		public WnsAccount createFromParcel(Parcel in)
		{
			// Rebuilds through the protected Parcel constructor, which reads what Account's
			// writeToParcel wrote.
			return new WnsAccount(in);
		}

		@Override
		public WnsAccount[] newArray(int size)
		{
			return new WnsAccount[size];
		}
	};

	public WnsAccount()
	{
		super();
	}

	public WnsAccount(String id, String credential)
	{
		super(id, credential);
	}

	public WnsAccount(WnsAccount src)
	{
		super(src);
	}

	protected WnsAccount(Parcel in)
	{
		super(in);
	}

	@Override
	public boolean update(Account newer)
	{
		// Only another WnsAccount can replace this account's data.
		if (!(newer instanceof WnsAccount))
			return false;

		// A missing timestamp counts as 0 and update needs a strictly later one: stored 100 with
		// newer 100 returns false, while newer 200 goes on to super.update.
		long time = getExtras().getLong(EXTRA_TIMESTAMP, 0);
		long newTime = newer.getExtras().getLong(EXTRA_TIMESTAMP, 0);

		if (time >= newTime)
			return false;

		return super.update(newer);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
	}
}
