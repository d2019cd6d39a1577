/*
 * Application base that builds the runtime pieces in a fixed order. The order is:
 * AppRuntime.initialize, onPreCreateInMainDex, tracker install, Toast2 install,
 * onPreparedOnCreateInMainDex, onPostCreateInMainDex, then an asynchronous MultiDex install if
 * enabled. AppRuntime must exist before the tracker is installed because the tracker reads it at
 * construction. ActivityLifecycleTracker.get would still throw inside onPreCreateInMainDex.
 */
package quavolix.common.app;

import android.app.Application;
import android.os.Handler;

import quavolix.common.toast.Toast2;

/**
 * {@code EasyApplication} 以简化和方便的方式处理Application;
 * 
 */
public class EasyApplication extends Application implements MultidexInitializer.MultidexInitListener
{
	private ActivityLifecycleTracker mConfig;

	protected final ActivityLifecycleTracker getConfig()
	{
		return mConfig;
	}

	protected final AppRuntime getRuntime()
	{
		return mRuntime;
	}

	private AppRuntime mRuntime;

	protected void onPreCreateInMainDex()
	{

	}

	protected void onPostCreateInMainDex()
	{

	}

	protected void onPreparedOnCreateInMainDex(ActivityLifecycleTracker config)
	{

	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		AppRuntime.initialize(this);
		mRuntime = AppRuntime.getInstance();
		
		onPreCreateInMainDex();

		this.mConfig = ActivityLifecycleTracker.install(this);
		Toast2.install(this);
		
		onPreparedOnCreateInMainDex(mConfig);
		onPostCreateInMainDex();

		// Enabled by default. onMultidexInitOver is then called on the MultidexInitializer worker
		// thread, not the main thread.
		if (this.isMultidexEnable() == true)
		{
			MultidexInitializer.getInstance().startInit(this, this);
		}

	}
	
	/**
	 * 是否是主进程
	 */
	protected final boolean isMainProcess()
	{
		return mRuntime.isMainProcess();
	}

	public void postToMainThread(Runnable runnable)
	{
		postToMainThread(runnable, 0);
	}

	public void removeCallbacks(Runnable runnable)
	{
		AppRuntime.getInstance().getMainHandler().removeCallbacks(runnable);
	}

	public void postToMainThread(Runnable runnable, long delayMillis)
	{
		Handler handler = AppRuntime.getInstance().getMainHandler();
		// Removing first means a runnable that is already pending gets replaced. Posting it twice
		// within the delay runs it once, timed from the second post.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, delayMillis);

	}

	public void exit(boolean finishActivties)
	{
		this.getRuntime().exitApp(finishActivties);
	}

	protected boolean isMultidexEnable()
	{
		return true;
	}

	@Override
	public void onMultidexInitOver()
	{

	}
}
