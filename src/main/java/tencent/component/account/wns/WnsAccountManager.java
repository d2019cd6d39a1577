/*
 * One AccountManager for WnsAccount per process, created lazily on first get from the application
 * context and the name "account".
 */
package tencent.component.account.wns;

import android.content.Context;

import quavolix.common.app.AppRuntime;

import tencent.component.account.AccountManager;

public class WnsAccountManager
	extends
	AccountManager<WnsAccount>
{
	private static WnsAccountManager sInstance;

	private WnsAccountManager(Context context)
	{
		super(context, "account");
	}

	public static synchronized WnsAccountManager get()
	{
		if (sInstance == null)
			sInstance = new WnsAccountManager(AppRuntime.getAppContext());

		return sInstance;
	}
}
