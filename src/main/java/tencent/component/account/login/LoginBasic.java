/*
 * Argument and callback types shared by login agents and their callers. AuthArgs, LoginArgs and
 * LogoutArgs are Parcelables that write and read their public fields in one fixed order, while
 * GetArgs is a plain object. Each argument class also carries an extras Bundle that is created
 * lazily and is not written to the Parcel, so a copy rebuilt by CREATOR starts with no extras. The
 * auth and login callbacks report an int result code plus a Bundle whose keys they name.
 */
package tencent.component.account.login;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public interface LoginBasic
{
	public final class AuthArgs
		implements
		Parcelable
	{
		public String id;
		public String token;
		public String type;
		public long expireTime; 

		public static final Parcelable.Creator<AuthArgs> CREATOR = new Parcelable.Creator<AuthArgs>() {

			public AuthArgs createFromParcel(Parcel in)
			{
				// Reads must follow writeToParcel's order exactly (id, token, type, expireTime);
				// reordering either side shifts every later field.
				AuthArgs args = new AuthArgs();
				args.id = in.readString();
				args.token = in.readString();
				args.type = in.readString();
				args.expireTime = in.readLong();
				return args;
			}

			public AuthArgs[] newArray(int size)
			{
				return new AuthArgs[size];
			}
		};

		/**
		 * volatile lets the unlocked check in getExtras see a fully built Bundle; the field is
		 * never parceled.
		 */
		private volatile Bundle mExtras;

		public Bundle getExtras()
		{
			// The fast path skips the lock once the Bundle exists; the second check under the lock
			// stops two racing threads from each creating one.
			if (mExtras != null)
				return mExtras;

			synchronized (this)
			{
				if (mExtras != null)
					return mExtras;

				return mExtras = new Bundle();
			}
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(id);
			dest.writeString(token);
			dest.writeString(type);
			dest.writeLong(expireTime);
		}
	}

	public interface AuthCallback
	{
		public static final int RESULT_SUCCEED = 0;
		public static final int RESULT_FAILED = -1;

		public static final String DATA_ACCOUNT = "account";
		public static final String DATA_LOGIN_ARGS = "login_args";

		/**
		 * LoginManager treats only RESULT_SUCCEED as success and then reads the account and login
		 * args from data under DATA_ACCOUNT and DATA_LOGIN_ARGS.
		 */
		void onAuthFinished(int rc, Bundle data);
	}

	public final class LoginArgs
		implements
		Parcelable
	{
		public String id;
		public String name;
		public String type;

		public static final Parcelable.Creator<LoginArgs> CREATOR = new Parcelable.Creator<LoginArgs>() {

			public LoginArgs createFromParcel(Parcel in)
			{
				LoginArgs args = new LoginArgs();
				args.id = in.readString();
				args.name = in.readString();
				args.type = in.readString();
				return args;
			}

			public LoginArgs[] newArray(int size)
			{
				return new LoginArgs[size];
			}
		};

		private volatile Bundle mExtras;

		public Bundle getExtras()
		{
			if (mExtras != null)
				return mExtras;

			synchronized (this)
			{
				if (mExtras != null)
					return mExtras;

				return mExtras = new Bundle();
			}
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// Same order as CREATOR reads them: id, name, type.
			dest.writeString(id);
			dest.writeString(name);
			dest.writeString(type);
		}
	}

	public interface LoginCallback
	{
		public static final int RESULT_SUCCEED = 0;
		public static final int RESULT_FAILED = -1;
		
		public static final String DATA_ACCOUNT = "account";

		void onLoginFinished(int rc, Bundle data);
	}

	public final class LogoutArgs
		implements
		Parcelable
	{
		public String id;

		public static final Parcelable.Creator<LogoutArgs> CREATOR = new Parcelable.Creator<LogoutArgs>() {

			public LogoutArgs createFromParcel(Parcel in)
			{
				LogoutArgs args = new LogoutArgs();
				args.id = in.readString();
				return args;
			}

			public LogoutArgs[] newArray(int size)
			{
				return new LogoutArgs[size];
			}
		};

		private volatile Bundle mExtras;

		public Bundle getExtras()
		{
			if (mExtras != null)
				return mExtras;

			synchronized (this)
			{
				if (mExtras != null)
					return mExtras;

				return mExtras = new Bundle();
			}
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(id);
		}
	}

	public interface LogoutCallback
	{
		/**
		 * Carries no result code, so a logout is reported only as finished.
		 */
		void onLogoutFinished();
	}

	/**
	 * Not Parcelable, so it is handed to an agent only as a plain object; LoginManager fills id
	 * with a uid and command with a class name.
	 */
	public final class GetArgs
	{
		public String id;
		public String command;
		public Object params;

		private volatile Bundle mExtras;

		public Bundle getExtras()
		{
			if (mExtras != null)
				return mExtras;

			synchronized (this)
			{
				if (mExtras != null)
					return mExtras;
				else
					return mExtras = new Bundle();
			}
		}
	}
}
