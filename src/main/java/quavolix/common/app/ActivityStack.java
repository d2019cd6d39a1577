/*
 * Holds the app's activities as weak references, newest first, so the stack never keeps an
 * activity alive. AppRuntime pushes on create and removes on destroy through the tracker.
 * getTopActivity, removeActivity and finishAll drop cleared or null references as they iterate.
 * getActivities hands out a copy for callers to walk.
 */
package quavolix.common.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于保存Activity栈结构
 */
public final class ActivityStack
{
	/**
	 * Index 0 is the most recently pushed activity.
	 */
	private List<WeakReference<Activity>> activities = new LinkedList<>();

	ActivityStack()
	{
	}

	/**
	 * 获取Activity的数量
	 */
	public int getActivityCount()
	{
		// Cleared references that have not been pruned yet are counted too.
		return this.activities.size();
	}

	/**
	 * 获取当前的Activity列表
	 */
	public List<WeakReference<Activity>> getActivities()
	{
		// Shallow copy: callers can iterate while the stack changes, and the WeakReference objects
		// are shared.
		return new LinkedList<WeakReference<Activity>>(activities);
	}

	/**
	 * 获取栈顶层的Activity
	 */
	public synchronized Activity getTopActivity()
	{
		// The first live entry from the front is the top activity. Dead entries in front of it are
		// removed along the way.
		if (this.activities.size() == 0)
		{
			return null;
		}
		Iterator<WeakReference<Activity>> iterator = activities.iterator();
		while (iterator.hasNext())
		{
			WeakReference<Activity> reference = iterator.next();
			if (reference == null)
			{
				iterator.remove();
				continue;
			}
			Activity activity = reference.get();
			if (activity == null)
			{
				iterator.remove();
				continue;
			}
			return activity;
		}
		return null;
	}

	/**
	 * 入栈
	 */
	public synchronized void pushActivity(Activity activity)
	{
		this.activities.add(0, new WeakReference<Activity>(activity));

	}

	private void finishActivity(Activity activity)
	{
		try
		{
			// A Throwable from finish is swallowed so the remaining activities still get finished.
			activity.finish();
		}
		catch (Throwable ex)
		{

		}
	}

	/**
	 * 结束掉所有的Activity
	 */
	public void finishAll()
	{
		Iterator<WeakReference<Activity>> iterator = activities.iterator();
		while (iterator.hasNext())
		{
			WeakReference<Activity> reference = iterator.next();
			if (reference == null)
			{
				iterator.remove();
				continue;
			}
			Activity activity = reference.get();
			if (activity == null)
			{
				iterator.remove();
				continue;
			}
			this.finishActivity(activity);
			// Every entry is removed, live or dead, so the list is empty afterwards. exitApp sets
			// its exiting flag before calling this, so the later destroy events do not touch the
			// stack again.
			iterator.remove();
		}
	}

	public synchronized void removeActivity(Activity remove)
	{
		Iterator<WeakReference<Activity>> iterator = activities.iterator();
		while (iterator.hasNext())
		{
			WeakReference<Activity> reference = iterator.next();
			if (reference == null)
			{
				iterator.remove();
				continue;
			}
			Activity activity = reference.get();
			if (activity == null)
			{
				iterator.remove();
				continue;
			}
			// Compares by identity and keeps looping, so every entry for the same activity is
			// removed, duplicates included.
			if (activity == remove)
			{
				iterator.remove();
			}
		}
	}

}
