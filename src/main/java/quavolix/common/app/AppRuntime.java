/*
 * Process-wide singleton built by initialize from the Application. Its constructor reads the
 * package and process names, the version data from PackageManager and the debuggable flag. It owns
 * the ActivityStack and a started-activity counter fed by ActivityLifecycleTracker. It calls back
 * into the tracker when the counter crosses zero, and stops updating the stack and counter once
 * exitApp has run. It also offers asset and cached Properties loading, broadcast helpers, resource
 * lookups, ids that need an AppInfoProvider set first, and a separate ForegroundListener set.
 */
package quavolix.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import quavolix.common.utils.DeviceInfo;
import quavolix.common.utils.StreamUtils;
import quavolix.common.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本类支持自动记录所打开的Activity;
 * 支持会静默记录App打开次数,以方便知道App是否在前台
 */
public final class AppRuntime
{
	/*
	 * ---------------------------------------------------------------- private
	 * fields
	 * ----------------------------------------------------------------
	 */
	// 应用的全局变量
	private Application application;

	/**
	 * 当前是否是主进程
	 */
	private boolean mainProcess = false;

	private String packageName;

	/**
	 * Null when findProcessName finds no entry for this pid, which also leaves mainProcess false.
	 */
	private String processName;

	/**
	 * Bound to the main looper, so it posts to the main thread no matter which thread builds the
	 * runtime.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private AppInfoProvider appInfoProvider;

	private ActivityStack activityStack = new ActivityStack();

	private int versionCode;

	private String versionName;

	private String versionBase;

	private String versionPatch;

	/**
	 * The number of started and not yet stopped activities. The tracker changes it through
	 * onStarted and onStopped.
	 */
	private AtomicInteger startedCount = new AtomicInteger(0);

	private Map<String, Properties> propertiesCache = new ConcurrentHashMap<>();

	/**
	 * Starts as true, before any activity has started.
	 */
	private boolean foreground = true;

	/**
	 * Only exitApp sets this, to true, and no code here clears it.
	 */
	private AtomicBoolean exiting = new AtomicBoolean(false);

	/**
	 * A plain HashSet; both dispatch methods lock on the set itself while iterating.
	 */
	private Set<ForegroundListener> foregroundListeners = new HashSet<>();

	private boolean debuggable = false;

	/**
	 * On a connectivity broadcast, it passes DeviceInfo.isWifi() to postForegroundChanged when a
	 * network is available, and calls postBackground when none is.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
			{
				return;
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
			{
				if (DeviceInfo.isNetworkAvailable() == true)
				{
					dispatchForegroundChanged(DeviceInfo.isWifi());
				}
				else
				{
					dispatchBackground();
				}
			}
		}

	};

	private AppRuntime(Application application)
	{
		this.application = application;
		packageName = application.getApplicationInfo().packageName;
		/* 获取进程名、判断进程是否是主进程 */
		processName = findProcessName();
		// True only when the process name equals the package name, that is, in the default
		// process.
		mainProcess = packageName.equals(processName);

		readPackageInfo();

		// 判断是否debuggable
		ApplicationInfo appInfo = this.getApplication().getApplicationInfo();
		// A null ApplicationInfo counts as not debuggable.
		this.debuggable = appInfo != null ? ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) : false;
	}

	/**
	 * 当前application是否是可调试的
	 */
	public final boolean isDebuggable()
	{
		return this.debuggable;
	}

	/**
	 * 获取用户自定义的appId
	 * <p>
	 * 必须设置了AppInfoProvider之后调用，否则抛出异常
	 */
	public int getAppId2()
	{
		// checkAppInfoProvider throws NullPointerException until setAppInfoProvider has been
		// called with a provider.
		checkAppInfoProvider();
		return this.appInfoProvider.getAppId();
	}

	/**
	 * 获取用户自定义的qua
	 * <p>
	 * 必须设置了AppInfoProvider之后调用，否则抛出异常
	 */
	public String getQua2()
	{
		checkAppInfoProvider();
		return this.appInfoProvider.getQua();

	}

	/**
	 * 获取得设备id
	 */
	public String getDeviceId()
	{
		return DeviceInfo.getDeviceId();
	}

	/**
	 * 获取versionCode
	 */
	public int getVersionCode()
	{
		return this.versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public String getVersionBase()
	{
		return versionBase;
	}

	/**
	 * 获取用户自定义的releaseVersion
	 * <p>
	 * 必须设置了AppInfoProvider之后调用，否则抛出异常
	 */
	public String getReleaseVersion2()
	{
		checkAppInfoProvider();
		return this.appInfoProvider.getReleaseVersion();
	}

	/**
	 * 获取用户自定义的channelId
	 * <p>
	 * 必须设置了AppInfoProvider之后调用，否则抛出异常
	 */
	public String getChannelId2()
	{
		checkAppInfoProvider();
		return this.appInfoProvider.getChannelId();
	}

	public String getVersionPatch()
	{
		return versionPatch;
	}

	/**
	 * 获取Asset文件
	 */
	public InputStream openAsset(String name) throws IOException
	{
		return this.application.getAssets().open(name);
	}

	/**
	 * 加载asset下面的Properties文件
	 */
	public Properties loadProperties(String name) throws IOException
	{
		// A name that StringUtils.isEmpty rejects returns null without touching the assets.
		if (StringUtils.isEmpty(name) == true)
		{
			return null;
		}
		Properties cached = this.propertiesCache.get(name);
		if (cached == null)
		{
			InputStream is = null;
			try
			{
				// The entry is cached only after a successful load. An IOException propagates and
				// caches nothing, so the next call tries again. Two threads missing at once may
				// both load, and the last put wins. Callers share the cached Properties object.
				cached = new Properties();
				is = openAsset(name);
				cached.load(is);
				this.propertiesCache.put(name, cached);

			}
			finally
			{
				StreamUtils.closeQuietly(is);
			}
		}
		return cached;
	}

	private void readPackageInfo()
	{
		PackageManager pm = application.getPackageManager();

		try
		{
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
			// 版本基础信息
			int index = versionName != null ? versionName.lastIndexOf(".") : -1;
			if (index >= 0)
			{
				versionBase = versionName.substring(0, index);
				versionPatch = versionName.substring(index + 1, versionName.length());
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package is not found, versionCode stays 0 and the strings stay null.
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前进程名
	 */
	public String getProcessName()
	{
		return processName;
	}

	/**
	 * 获取包名
	 * */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * 获取包名
	 * 
	 * @see #getPackageName()
	 */
	public String getPackage()
	{
		return packageName;
	}

	/**
	 * 获取主线程的handler
	 */
	public Handler getMainHandler()
	{
		return mainHandler;
	}

	/**
	 * 判断当前线程是否是主线程
	 */
	public boolean isMainThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * 判断当前应用所处的进程是否是主进程
	 */
	public boolean isMainProcess()
	{
		return this.mainProcess;
	}

	/**
	 * 初始化AppRuntime
	 */
	public static synchronized AppRuntime initialize(Application application)
	{
		// Synchronized on the class. Later calls return the existing instance and ignore their
		// argument.
		if (sInstance == null)
		{
			sInstance = new AppRuntime(application);
		}
		return sInstance;
	}

	/**
	 * 设置AppInfoProvider
	 */
	public void setAppInfoProvider(AppInfoProvider appInfoProvider)
	{
		this.appInfoProvider = appInfoProvider;
	}

	/**
	 * 获取Application
	 * <p>
	 * 与{@link #getAppContext()} 一样;
	 */
	public final Application getApplication()
	{
		return application;
	}

	/**
	 * 获取资源对象, 即调用 getApplication().getResources()
	 */
	public final Resources getResources()
	{
		return this.application.getResources();
	}

	/**
	 * 退出App
	 * 
	 * @param finishAll
	 *            是否关闭所有的Activity
	 */
	public final void exitApp(boolean finishAll)
	{
		// getAndSet lets only the first call through. The flag is set before finishAll, so the
		// destroy events that follow leave the stack and counter alone.
		// ActivityLifecycleTracker.get throws if the tracker was never installed.
		if (exiting.getAndSet(true) == false)
		{
			if (finishAll == true)
			{
				activityStack.finishAll();
			}
			ActivityLifecycleTracker.get().notifyExit();
		}
	}

	/**
	 * 获取AppRuntime
	 */
	public static AppRuntime getInstance()
	{
		// Null until initialize has run.
		return sInstance;
	}

	/**
	 * 获取用户自定义的uid
	 * <p>
	 * 必须设置了AppInfoProvider之后调用，否则抛出异常
	 */
	public String getUid2()
	{
		checkAppInfoProvider();
		return this.appInfoProvider.getUid();
	}

	private void checkAppInfoProvider()
	{
		Objects.requireNonNull(this.appInfoProvider, "mAppInfoProvider is null!");
	}

	/**
	 * 获取栈顶层的Activity
	 */
	public Activity getTopActivity()
	{
		return this.activityStack.getTopActivity();
	}

	/**
	 * 获取Activity栈
	 */
	public ActivityStack getActivityStack()
	{
		return this.activityStack;

	}

	/**
	 * 已经开启的Activity数量
	 */
	public int getStartedCount()
	{
		// Counts entries on the activity stack, stopped activities included, rather than reading
		// startedCount.
		return this.activityStack.getActivityCount();
	}

	/**
	 * 查找当前进程名
	 */
	private String findProcessName()
	{
		final int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches this process's pid against the running processes and returns null for an empty
		// list or no match.
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		if (procList != null && procList.size() > 0)
		{
			for (ActivityManager.RunningAppProcessInfo proc : procList)
			{
				if (proc != null && proc.pid == pid)
				{
					return proc.processName;
				}
			}
		}
		return null;
	}

	void addActivity(Activity activity)
	{
		if (exiting.get() == true)
		{
			return;
		}
		this.activityStack.pushActivity(activity);
	}

	void removeActivity(Activity activity)
	{
		if (exiting.get() == true)
		{
			return;
		}
		this.activityStack.removeActivity(activity);
	}

	void onStarted()
	{
		if (exiting.get() == true)
		{
			return;
		}
		// getAndIncrement returns the old value, so 0 means this is the first started activity (0
		// to 1). notifyForeground runs before the field is set, so callbacks that read
		// isForeground during it still see the old value.
		int currentCount = this.startedCount.getAndIncrement();
		if (currentCount == 0)
		{
			ActivityLifecycleTracker.get().notifyForeground();
			foreground = true;
		}
	}

	void onStopped()
	{
		if (exiting.get() == true)
		{
			return;
		}
		// Keeps the counter from going below zero when stops outnumber starts.
		if (this.startedCount.get() == 0)
		{
			return;
		}
		int currentCount = this.startedCount.decrementAndGet();
		// A result of 0 means the last started activity stopped (1 to 0). The field is again
		// updated after the callbacks.
		if (currentCount == 0)
		{
			ActivityLifecycleTracker.get().notifyBackground();
			foreground = false;
		}
	}

	public boolean isForeground()
	{
		return this.foreground;
	}

	/**
	 * 获取全局的Application
	 * <p>
	 * 与 {@link #getApplication()} 一样 ;
	 * 
	 * @see #getApplication()
	 */
	public static Application getAppContext()
	{
		// Throws NullPointerException before initialize, because getInstance returns null then.
		return getInstance().getApplication();
	}

	/**
	 * 发送本地广播
	 */
	public void sendLocalBroadcast(Intent intent)
	{
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
	}

	/**
	 * 注册广播
	 * <p>
	 * 目前直接调用了 Application 的registerReceiver;
	 */
	public void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter)
	{
		getAppContext().registerReceiver(receiver, filter);
	}

	/**
	 * 注册广播，可订阅多个Action
	 * 
	 * @param receiver
	 *            广播接收器
	 * @param action
	 *            action
	 * @param actions
	 *            更多的action
	 */
	public void registerReceiverForActions(BroadcastReceiver receiver, String action, String... actions)
	{
		IntentFilter intentFilter = new IntentFilter();
		// The first action is always added; the varargs add any more, and a null array adds
		// nothing further.
		intentFilter.addAction(action);
		if (actions != null && actions.length > 0)
		{
			for (String act : actions)
			{
				intentFilter.addAction(act);
			}
		}
		registerReceiver2(receiver, intentFilter);
	}

	/**
	 * 注消广播
	 * <p>
	 * 目前直接调用了 Application 的 unregisterReceiver ;
	 * 
	 */
	public void unregisterReceiver2(BroadcastReceiver receiver)
	{
		getAppContext().unregisterReceiver(receiver);
	}

	private void dispatchForegroundChanged(boolean foreground)
	{
		synchronized (foregroundListeners)
		{
			for (ForegroundListener listener : this.foregroundListeners)
			{
				// Runs while holding the set's lock, so a listener that runs inline on this thread
				// (no handler) cannot add or remove listeners from another thread until the loop
				// ends.
				listener.postForegroundChanged(foreground);
			}
		}
	}

	/**
	 * Tells the listeners that the network is gone, as a connectivity change without a network does.
	 */
	public void notifyNetworkLost()
	{
		// Sends the same postBackground calls the receiver sends when a connectivity change finds
		// no network.
		dispatchBackground();
	}

	private void dispatchBackground()
	{
		synchronized (foregroundListeners)
		{
			for (ForegroundListener listener : this.foregroundListeners)
			{
				listener.postBackground();
			}
		}
	}

	public WindowManager getWindowManager()
	{
		return (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
	}

	/*
	 * ---------------------------------------------------------------- inner
	 * classes
	 * ----------------------------------------------------------------
	 */
	public static class ForegroundListener
	{
		private Handler handler = null;
		private boolean foreground;

		/**
		 * 前后台变化回调
		 */
		protected void onForegroundChanged(boolean runOnMainProcess)
		{

		}

		private void postForegroundChanged(boolean foreground)
		{
			// With a handler, the flag is stored in the field and only an empty message is sent.
			// Without one, onForegroundChanged runs at once on the caller's thread.
			if (handler != null)
			{
				this.foreground = foreground;
				handler.sendEmptyMessage(1);
			}
			else
			{
				onForegroundChanged(foreground);
			}
		}

		private void postBackground()
		{
			// Same split as postForegroundChanged: an empty message with a handler, a direct
			// onBackground call without one.
			if (handler != null)
			{
				handler.sendEmptyMessage(2);
			}
			else
			{
				onBackground();
			}
		}

		protected void onBackground()
		{

		}

	}

	public interface AppInfoProvider
	{
		public String getUid();

		public int getAppId();

		public String getChannelId();

		public String getQua();

		public String getReleaseVersion();
	}

	/**
	 * Assigned only inside the synchronized initialize.
	 */
	private static AppRuntime sInstance;

	public static String getString2(int resId)
	{
		// These static helpers need initialize first, or sInstance is null.
		return sInstance.getResources().getString(resId);
	}

	public static float getDimension2(int resId)
	{
		return sInstance.getResources().getDimension(resId);
	}

	public static int getDimensionPixelSize2(int resId)
	{
		return sInstance.getResources().getDimensionPixelSize(resId);
	}
}
