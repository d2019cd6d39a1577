/*
 * Base activity that applies the tracker's no-title, save-state and restore-state flags and
 * reports visibility and focus changes to the tracker. Its field initializer calls
 * ActivityLifecycleTracker.get, so install must have run before any subclass is instantiated, or
 * construction throws IllegalStateException.
 */
package quavolix.common.app;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public class BaseStackActivity extends FragmentActivity
{
	private ActivityLifecycleTracker tracker = ActivityLifecycleTracker.get();

	public BaseStackActivity()
	{
		// Runs after the field initializer, before onCreate, so callbacks receive an activity that
		// has not been created yet.
		ActivityLifecycleTracker.get().notifyVisible(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Forwarded on every focus change, whether focus is gained or lost.
		ActivityLifecycleTracker.get().notifyVisibleForeground(this,hasFocus);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (tracker.isNoTitleEnabled() == true)
		{
			// The window feature has to be requested before super.onCreate and before any content
			// is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
	{
		// When saving is disabled, super is skipped and nothing is written to the bundles.
		if (tracker.isSaveStateEnabled() == true)
		{
			super.onSaveInstanceState(outState, outPersistentState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// When restoring is disabled, the saved bundle is ignored.
		if (tracker.isRestoreStateEnabled() == true)
		{
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState)
	{
		if (tracker.isRestoreStateEnabled() == true)
		{
			super.onRestoreInstanceState(savedInstanceState, persistentState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (tracker.isSaveStateEnabled() == true)
		{
			super.onSaveInstanceState(outState);
		}
	}

}
