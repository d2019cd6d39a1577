/*
 * Tracks every activity's lifecycle for the whole app and passes each event on to registered
 * LifecycleCallback objects. One instance registers itself with the Application. For each platform
 * event it records the activity's latest state in a SparseIntArray, updates AppRuntime's activity
 * stack and started count, then calls every callback and swallows anything they throw. A callback
 * registered late is replayed: for each live activity on the stack it receives the calls from
 * onCreated up to the recorded state, then one foreground or background call.
 * AppRuntime.initialize must run before install, and install before get.
 */
package quavolix.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Only install calls this, and it does so at most once, so the tracker is registered with the
	 * Application a single time.
	 */
	private ActivityLifecycleTracker(Application application)
	{
		this.application = application;
		this.application.registerActivityLifecycleCallbacks(this);

	}

	/**
	 * 设置当前activity的生命周期
	 */
	private void setActivityState(Activity activity, int state)
	{

		// The key is activity.hashCode(). Values 0 to 4 stand for created, started, resumed,
		// paused and stopped, as written by the onActivity* methods below.
		activityStates.put(activity.hashCode(), state);
	}

	/**
	 * 获取当前activity的生命周期
	 */
	private int getActivityState(Activity activity)
	{
		// Returns -1 when nothing is recorded. moveToCurrentState reads -1 as "no state" and skips
		// the replay for that activity.
		return activityStates.get(activity.hashCode(), -1);

	}

	private void removeActivityState(Activity activity)
	{

		activityStates.delete(activity.hashCode());
	}

	public boolean isNoTitleEnabled()
	{
		return this.noTitleEnabled;
	}

	public boolean isSaveStateEnabled()
	{
		return this.saveStateEnabled;
	}

	public boolean isRestoreStateEnabled()
	{
		return this.restoreStateEnabled;
	}

	/*
	 * ---------------------------------------------------------------- private
	 * fields
	 * ----------------------------------------------------------------
	 */
	private boolean saveStateEnabled = true;
	/**
	 * Save and restore start on and no-title starts off. The public setters only move each flag
	 * away from its default, and BaseStackActivity reads the flags every time they apply.
	 */
	private boolean restoreStateEnabled = true;
	private boolean noTitleEnabled = false;
	// 注册的Callback;
	private CopyOnWriteArraySet<LifecycleCallback> callbacks = new CopyOnWriteArraySet<>();
	// 保存当前的activity生命周期,便于注册新来的callback时，刷新状态;
	private SparseIntArray activityStates = new SparseIntArray();

	// Application
	private Application application;
	/**
	 * Read once while the tracker is being built. If AppRuntime.initialize has not run yet, this
	 * stays null and the first call that uses it fails.
	 */
	private AppRuntime appRuntime = AppRuntime.getInstance();
	/*
	 * ---------------------------------------------------------------- private
	 * static fields
	 * ----------------------------------------------------------------
	 */
	private volatile static ActivityLifecycleTracker sInstance;

	private static LogListener logListener;
	/**
	 * 是否使能调试模式;
	 * <p>
	 * 默认是false, 此时不会在控制台输入任何信息;
	 */
	private static boolean debugEnabled;

	/**
	 * The tracker calls the six lifecycle hooks from the Application's activity callbacks. The
	 * foreground and background hooks run when AppRuntime's started count crosses zero, and once
	 * per activity during a replay. onVisible comes from BaseStackActivity and onExit from
	 * AppRuntime.exitApp.
	 */
	public static interface LifecycleCallback
	{
		public void onCreated(Activity activity);

		public void onStarted(Activity activity);

		public void onResumed(Activity activity);

		public void onPaused(Activity activity);

		public void onStopped(Activity activity);

		public void onDestroyed(Activity activity);

		public void onForegroundChanged(boolean runOnMainProcess);

		public void onBackgroundChanged(boolean runOnMainProcess);

		public void onVisible(Activity activity);

		public void onExit();
	}

	/**
	 * 扩展LifecycleCallback接口, 可以自行选取感兴趣的模块；
	 */
	public static class LifecycleCallbackAdapter implements LifecycleCallback
	{

		@Override
		public void onCreated(Activity activity)
		{
		}

		@Override
		public void onStarted(Activity activity)
		{
		}

		@Override
		public void onResumed(Activity activity)
		{

		}

		@Override
		public void onPaused(Activity activity)
		{

		}

		@Override
		public void onStopped(Activity activity)
		{

		}

		@Override
		public void onDestroyed(Activity activity)
		{

		}

		@Override
		public void onForegroundChanged(boolean runOnMainProcess)
		{

		}

		@Override
		public void onBackgroundChanged(boolean runOnMainProcess)
		{

		}

		@Override
		public void onVisible(Activity activity)
		{

		}

		@Override
		public void onExit()
		{

		}

	}

	/*
	 * ---------------------------------------------------------------- public
	 * methods
	 * ----------------------------------------------------------------
	 */

	public ActivityLifecycleTracker registerCallback(LifecycleCallback monitor)
	{
		// A null monitor is ignored and the call returns this. A call off the main thread throws,
		// so the stack and the state map are replayed from one thread.
		log("monitor = " + monitor);
		if (monitor == null)
		{
			log("return callback is null");
			return this;
		}
		if (appRuntime.isMainThread() == false)
		{
			log("throw not uithread");
			throw new RuntimeException("monitor must be called in mainThread!");
		}
		log("add to callbacks");
		// The set ignores duplicates, but the replay below still runs. Registering the same
		// callback again therefore sends it the replayed events a second time.
		callbacks.add(monitor);
		log("moveToCurrentState start");
		moveToCurrentState(monitor);
		log("moveToCurrentState end");
		return ActivityLifecycleTracker.this;
	}

	/**
	 * 将当前的callback所需要回复到的状态
	 */
	private void moveToCurrentState(LifecycleCallback callback)
	{
		// This is a copy of the stack with the newest activity first, because pushActivity inserts
		// at index 0. The replay therefore runs from the top activity downwards.
		List<WeakReference<Activity>> list = AppRuntime.getInstance().getActivityStack().getActivities();
		log("current activity size = " + list.size());
		for (WeakReference<Activity> weak : list)
		{
			if (weak == null)
			{
				continue;
			}
			Activity activity = weak.get();
			log("activity = " + activity);
			if (activity == null)
			{
				continue;
			}
			// An activity pushed while exiting, or one created before the tracker was installed,
			// can lack a state here.
			int state = getActivityState(activity);
			log("getState " + activity + " -> " + state);
			switch (state)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				dispatchState(callback, activity, state);
				break;
			// No recorded state means nothing to replay. The delete is then a no-op on the array.
			case -1:
			default:
				log("remove state");
				this.removeActivityState(activity);
				break;
			}
		}
	}

	private static void log(String text)
	{
		// The listener is read into a local once, so the null check and the call both use the same
		// object.
		LogListener listener = logListener;
		if (debugEnabled == true)
		{
			if (listener == null)
			{
				System.out.println("[EasyAppConfig]: " + text);
			}
			else
			{
				listener.onLog(text);
			}
		}
	}

	public static interface LogListener
	{
		public void onLog(String message);
	}

	/**
	 * Walks cur from 0 up to the recorded state and calls each hook in order. For example, state 3
	 * (paused) gives onCreated, onStarted, onResumed, onPaused. moveToCurrentState only passes 0
	 * to 4, so the loop ends through the cur > max branch. After the loop exactly one foreground
	 * or background call follows, so a callback replayed over three activities receives three of
	 * them.
	 */
	private void dispatchState(LifecycleCallback callback, Activity activity, int state)
	{
		int cur = 0;
		int max = state;
		log("cur = " + cur + " -> " + max + ", activity = " + activity);
		LOOP:
		while (true)
		{
			if (cur <= max)
			{
				switch (cur)
				{
				case 0:
					log(" call onCreate");
					callback.onCreated(activity);
					cur++;
					break;
				case 1:
					log(" call onStart");
					callback.onStarted(activity);
					cur++;
					break;
				case 2:
					log(" call onResume");
					callback.onResumed(activity);
					cur++;
					break;
				case 3:
					log(" call onPause");
					callback.onPaused(activity);
					cur++;
					break;
				case 4:
					log(" call onStop");
					callback.onStopped(activity);
					cur++;
					break;
				default:
				{
					log(" call break LOOP");
					break LOOP;
				}
				}
			}
			else
			{
				break;
			}
		}

		// The argument is the process flag from AppRuntime, not the foreground state. The
		// foreground state only decides which of the two hooks is called.
		final boolean runOnMainProcess = appRuntime.isMainProcess();
		log(" call get Process isMainProcess = " + runOnMainProcess);
		log(" call check Foreground " + callback);
		if (appRuntime.isForeground() == true)
		{
			log(" call check Foreground start ");
			callback.onForegroundChanged(runOnMainProcess);
			log(" call check Foreground end ");
		}
		else
		{
			log(" call check Foreground start ");
			callback.onBackgroundChanged(runOnMainProcess);
			log(" call check Foreground end ");

		}

		log(" call check Foreground over");
	}

	/**
	 * 获取单例, 必须先调用 {@link #install(Application)}
	 */
	public static ActivityLifecycleTracker get()
	{
		// Throws IllegalStateException until install has run.
		if (sInstance != null)
		{
			return sInstance;
		}
		throw new IllegalStateException("Call EasyAppConfig.with first!");
	}

	/**
	 * 安装
	 */
	public static ActivityLifecycleTracker install(Application application)
	{
		// Double-checked locking on the volatile sInstance. After the first call, the Application
		// passed to later calls is ignored.
		if (sInstance == null)
		{
			synchronized (ActivityLifecycleTracker.class)
			{
				if (sInstance == null)
				{
					sInstance = new ActivityLifecycleTracker(application);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 禁用save state
	 */
	public ActivityLifecycleTracker disableSaveState()
	{
		this.saveStateEnabled = false;
		return this;
	}

	/**
	 * 禁用状态恢复
	 */
	public ActivityLifecycleTracker disableRestoreState()
	{
		this.restoreStateEnabled = false;
		return this;
	}

	/**
	 * 使能无标题
	 */
	public ActivityLifecycleTracker enableNoTitle()
	{
		this.noTitleEnabled = true;
		return this;
	}

	/*
	 * ---------------------------------------------------------------- Override
	 * statements
	 * ----------------------------------------------------------------
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		// Each notify loop iterates a snapshot of the copy-on-write set. A callback added during
		// dispatch is therefore not called in that round, and a Throwable from one callback does
		// not stop the rest.
		this.setActivityState(activity, 0);
		// 纳入到ActivityStack中
		appRuntime.addActivity(activity);
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();
			try
			{
				if (callback != null)
					callback.onCreated(activity);
			}
			catch (Throwable ex)
			{

			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		// When the started count goes from 0 to 1, AppRuntime.onStarted calls notifyForeground.
		// Callbacks therefore see the foreground change before this activity's onStarted.
		this.setActivityState(activity, 1);
		// 通知AppRuntime
		appRuntime.onStarted();

		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();
			try
			{
				if (callback != null)
					callback.onStarted(activity);
			}
			catch (Throwable ex)
			{
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		this.setActivityState(activity, 2);
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();
			try
			{
				if (callback != null)
					callback.onResumed(activity);
			}
			catch (Throwable ex)
			{

			}

		}

	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		this.setActivityState(activity, 3);
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();
			try
			{
				if (callback != null)
					callback.onPaused(activity);
			}
			catch (Throwable ex)
			{

			}

		}
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		// When the count drops to 0, notifyBackground runs before the onStopped calls below.
		this.setActivityState(activity, 4);
		// 通知AppRuntime
		appRuntime.onStopped();
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();
			try
			{
				if (callback != null)
				{

					callback.onStopped(activity);
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		// The state entry is dropped here. The stack entry is kept while AppRuntime is exiting,
		// because its removeActivity returns early then.
		this.removeActivityState(activity);
		// 移除相关的类
		appRuntime.removeActivity(activity);

		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
					callback.onDestroyed(activity);
			}
			catch (Throwable ex)
			{

			}

		}
	}

	/**
	 * Left empty and final, so subclasses cannot hook it here. Saving state is controlled in
	 * BaseStackActivity instead.
	 */
	@Override
	@Deprecated
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{

	}

	/**
	 * isMainProcess is read again for each callback. It is a constant field, so every callback
	 * gets the same value.
	 */
	void notifyForeground()
	{
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
				{
					callback.onForegroundChanged(appRuntime.isMainProcess());
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}

	void notifyBackground()
	{
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
				{
					callback.onBackgroundChanged(appRuntime.isMainProcess());
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}

	/**
	 * Called once from AppRuntime.exitApp, after the activities are finished if that was
	 * requested.
	 */
	void notifyExit()
	{
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
				{
					callback.onExit();
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}

	/**
	 * BaseStackActivity calls this from its constructor, so callbacks receive the activity before
	 * its onCreate.
	 */
	void notifyVisible(Activity activity)
	{
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
				{
					callback.onVisible(activity);
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}
	
	/**
	 * Forwards to onVisible on every focus change, whether focus is gained or lost, exactly as
	 * notifyVisible does.
	 */
	void notifyVisibleForeground(Activity activity,boolean hasFocus)
	{
		Iterator<LifecycleCallback> iterator = callbacks.iterator();
		while (iterator.hasNext())
		{
			LifecycleCallback callback = iterator.next();

			try
			{
				if (callback != null)
				{
					callback.onVisible(activity);
				}

			}
			catch (Throwable ex)
			{

			}

		}
	}
}
