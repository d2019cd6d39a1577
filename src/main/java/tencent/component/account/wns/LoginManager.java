/*
 * Wraps a LoginAgent with a guarded status machine and a thread handoff. auth, login and logout
 * first move the status to a pending state under a lock, and return false without calling the
 * agent if that move is refused. The agent's callback then sets the final status on its own thread
 * and posts the monitor notification and the caller's callback to the given Handler or the main
 * looper. The uid comes from the active account or else the first stored WnsManager account, and
 * signature bytes are fetched by asking the agent's get for that uid's LoginUserSig.
 */
package tencent.component.account.wns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.base.crypto.Crypto;
import com.tencent.wns.data.AccountInfo;

import java.io.UnsupportedEncodingException;

import privinix.common.wns.client.WnsManager;

import tencent.component.account.Account;
import tencent.component.account.AccountManager;
import tencent.component.account.login.LoginAgent;
import tencent.component.account.login.LoginBasic;

public class LoginManager<T extends Account>
	implements
	LoginBasic
{
	public static enum LoginStatus
	{
		NOT_LOGIN, LOGIN_PENDING, LOGIN_SUCCEED, LOGOUT_PENDING,
	};

	/**
	 * Called on the handler thread after a successful auth or login and after every finished
	 * logout, before the caller's own callback.
	 */
	public interface LoginMonitor<T extends Account>
	{
		void onLogin(LoginArgs args, T account);

		void onLogout(LogoutArgs args);
	}

	private static final String TAG = "LoginManager";

	public static final String LOGIN_ANONYMOUS = "100";

	public static final String LOGIN_TYPE_QQ = "0";
	public static final String LOGIN_TYPE_WECHAT = "1";

	private final LoginAgent mLoginAgent;
	private volatile LoginStatus mLoginStatus = LoginStatus.NOT_LOGIN;
	/**
	 * Set at construction and reset on each auth or login; canLogGetUid uses it to limit getUid
	 * logging.
	 */
	private long mLoginOrAuthTime = System.currentTimeMillis();

	private final Handler mMainHandler;

	public LoginManager(LoginAgent agent)
	{
		mLoginAgent = agent;
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	private boolean canLogGetUid()
	{
		// True within 60000 ms of the last auth or login: a login at t lets getUid log at t+30 s
		// but not at t+90 s.
		return System.currentTimeMillis() - mLoginOrAuthTime < 60000; // 1min
	}

	public boolean auth(final AuthArgs args, final AuthCallback callback, final Handler handler)
	{
		mLoginOrAuthTime = System.currentTimeMillis();
		// Refused while a login or a logout is pending, so an overlapping call returns false and
		// the agent is never called.
		if (!updateLoginStatus(LoginStatus.LOGIN_PENDING))
			return false;

		AuthCallback cb = new AuthCallback() {

			@Override
			public void onAuthFinished(final int rc, final Bundle data)
			{
				final boolean succeed = rc == RESULT_SUCCEED;
				// Status changes on the agent's callback thread before the post, so getLoginStatus
				// is already final when the posted callback runs.
				updateLoginStatus(succeed ? LoginStatus.LOGIN_SUCCEED : LoginStatus.NOT_LOGIN);

				postToHandler(handler, new Runnable() {

					@Override
					public void run()
					{
						if (succeed)
							notifyLoginMonitor((LoginArgs) data.getParcelable(DATA_LOGIN_ARGS),
									(T) data.getParcelable(DATA_ACCOUNT));

						if (callback != null)
							callback.onAuthFinished(rc, data);
					}
				});
			}
		};
		mLoginAgent.auth(args, cb);
		return true;
	}

	public boolean login(final LoginArgs args, final LoginCallback callback, final Handler handler)
	{
		mLoginOrAuthTime = System.currentTimeMillis();
		if (!updateLoginStatus(LoginStatus.LOGIN_PENDING))
			return false;

		LoginCallback cb = new LoginCallback() {

			@Override
			public void onLoginFinished(final int rc, final Bundle data)
			{
				final boolean succeed = rc == RESULT_SUCCEED;
				updateLoginStatus(succeed ? LoginStatus.LOGIN_SUCCEED : LoginStatus.NOT_LOGIN);

				postToHandler(handler, new Runnable() {

					@Override
					public void run()
					{
						if (succeed)
							notifyLoginMonitor(args, (T) data.getParcelable(DATA_ACCOUNT));

						if (callback != null)
							callback.onLoginFinished(rc, data);
					}
				});
			}
		};
		mLoginAgent.login(args, cb);

		return true;
	}

	public boolean logout(final LogoutArgs args, final LogoutCallback callback,
			final Handler handler)
	{
		// Accepted from NOT_LOGIN or LOGIN_SUCCEED; refused while a login or another logout is
		// pending.
		if (!updateLoginStatus(LoginStatus.LOGOUT_PENDING))
			return false;

		LogoutCallback cb = new LogoutCallback() {

			@Override
			public void onLogoutFinished()
			{
				// Every finished logout ends in NOT_LOGIN, which updateLoginStatus always accepts.
				updateLoginStatus(LoginStatus.NOT_LOGIN);

				postToHandler(handler, new Runnable() {

					@Override
					public void run()
					{
						notifyLogoutMonitor(args);

						if (callback != null)
							callback.onLogoutFinished();
					}
				});
			}

		};
		mLoginAgent.logout(args, cb);
		return true;
	}

	public Object get(GetArgs args)
	{
		return mLoginAgent.get(args);
	}

	public String getUid()
	{
		// The active account's id wins; only a null or empty id falls through to the stored
		// accounts.
		String uid = WnsAccountManager.get().getActiveAccountId();
		if (!TextUtils.isEmpty(uid))
		{
			canLogGetUid();
			AccountManager.log(TAG, "get uid from active account. uid: " + uid);

			return uid;
		}

		// Takes only the first stored account because the loop breaks after one pass; an empty
		// list leaves uid as the active account lookup returned it.
		for (AccountInfo accountInfo : WnsManager.getInstance().getClient().getAllAccounts())
		{
			uid = accountInfo.getUserInfo().uid;

			if (canLogGetUid())
				AccountManager.log(TAG, "get uid from db. uid: " + uid);

			break;
		}

		if (uid == null)
		{
			if (canLogGetUid())
				AccountManager.log(TAG, "getUid return null.");
		}

		return uid;
	}

	public long getCurrentUid()
	{
		String uid = getUid();
		// Both null and empty uid map to 0; a non-numeric uid makes Long.valueOf throw
		// NumberFormatException.
		if (uid == null || TextUtils.isEmpty(uid))
			return 0;

		return Long.valueOf(uid);
	}

	public LoginStatus getLoginStatus()
	{
		return mLoginStatus;
	}

	public void setLoginMonitor(LoginMonitor<T> monitor)
	{
		mLoginMonitor = monitor;
	}

	private LoginMonitor<T> mLoginMonitor;

	/**
	 * Checked under the lock on this: NOT_LOGIN is always accepted, LOGIN_PENDING and
	 * LOGOUT_PENDING need NOT_LOGIN or LOGIN_SUCCEED, and LOGIN_SUCCEED needs NOT_LOGIN or
	 * LOGIN_PENDING. For example, while LOGOUT_PENDING a login is refused until the logout
	 * callback sets NOT_LOGIN.
	 */
	protected boolean updateLoginStatus(LoginStatus status)
	{
		boolean succ = false;
		synchronized (this)
		{
			switch (status)
			{
				case NOT_LOGIN:
				{
					succ = true;
				}
					break;

				case LOGIN_PENDING:
				{ 
					if (mLoginStatus == LoginStatus.NOT_LOGIN || mLoginStatus == LoginStatus.LOGIN_SUCCEED)
						succ = true;
				}
					break;

				case LOGIN_SUCCEED:
				{
					if (mLoginStatus == LoginStatus.NOT_LOGIN
							|| mLoginStatus == LoginStatus.LOGIN_PENDING)
						succ = true;
				}
					break;

				case LOGOUT_PENDING:
				{
					if (mLoginStatus == LoginStatus.NOT_LOGIN || mLoginStatus == LoginStatus.LOGIN_SUCCEED)
						succ = true;
				}
					break;

				default:
					break;
			}

			if (succ)
			{
				AccountManager.log(TAG, "AuthFragment updateLoginStatus succeed from "
						+ mLoginStatus + " to " + status + " succeed");
				mLoginStatus = status;
			}
			else
			{
				AccountManager.log(TAG, "AuthFragment updateLoginStatus failed from "
						+ mLoginStatus + " to " + status + " failed");
			}
		}

		return succ;
	}

	private void notifyLoginMonitor(LoginArgs args, T account)
	{
		if (mLoginMonitor != null)
			mLoginMonitor.onLogin(args, account);
	}

	private void notifyLogoutMonitor(LogoutArgs args)
	{
		if (mLoginMonitor != null)
			mLoginMonitor.onLogout(args);
	}

	private void postToHandler(Handler handler, Runnable task)
	{
		// A null handler means delivery on the main thread.
		if (handler == null)
			handler = mMainHandler;

		handler.post(task);
	}

	public byte[] getOpenIdBytes()
	{
		String uid = getUid();
		if (uid == null)
			return null;

		// Each step returns null when its value is missing: no uid, no account info for it, or no
		// open id.
		AccountInfo accountInfo = WnsManager.getInstance().getClient().getAccountInfo(uid);
		if (accountInfo == null)
			return null;

		String openID = accountInfo.getOpenId();
		if (openID == null)
			return null;

		byte[] openIDBytes = null;
		try
		{
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run.
			openIDBytes = openID.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return openIDBytes;
	}

	public String getOpenId()
	{
		byte[] openIdBytes = getOpenIdBytes();
		if (openIdBytes == null)
			return null;

		// Decodes with the platform default charset, which on Android is UTF-8, matching the
		// encoding above.
		return new String(openIdBytes);
	}

	public byte[] getOpenKey()
	{
		String uid = getUid();

		GetArgs args = new GetArgs();
		if (uid == null)
			return null;

		args.id = uid;
		// The class name as command asks the agent for this uid's LoginUserSig; a null result
		// makes this method return null.
		args.command = LoginUserSig.class.getName();

		LoginUserSig uerSig = (LoginUserSig) get(args);
		if (uerSig == null)
			return null;

		return uerSig.getA2();
	}

	public byte[] getB2()
	{
		String uid = getUid();

		GetArgs args = new GetArgs();
		if (uid == null)
			return null;

		args.id = uid;
		args.command = LoginUserSig.class.getName();

		LoginUserSig uerSig = (LoginUserSig) get(args);
		if (uerSig == null)
			return null;

		byte[] b2 = uerSig.getB2();
		return b2;
	}

	public byte[] getB2Gt()
	{
		String uid = getUid();

		GetArgs args = new GetArgs();
		if (uid == null)
			return null;

		args.id = uid;
		args.command = LoginUserSig.class.getName();

		LoginUserSig uerSig = (LoginUserSig) get(args);
		if (uerSig == null)
			return null;

		byte[] b2Gt = uerSig.getB2Gt();
		return b2Gt;
	}

	public String mLoginType;
	private String mPayToken;

	public byte[] getCryptedOpenKey()
	{
		byte[] b2Gt = getB2Gt();
		if (b2Gt == null)
			return null;
		byte[] a2 = getOpenKey();
		// Returns null without B2Gt; otherwise A2 and B2Gt are passed to Crypto.encrypt.
		return Crypto.encrypt(a2, b2Gt); // get openkey
	}

}
