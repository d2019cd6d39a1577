/*
 * Holds process-wide client settings and derives the app's runtime state from one timestamp:
 * BACKGROUND_BEGIN_TIME is 0 in the foreground, and otherwise the elapsed-realtime moment of going
 * to background. setBackground changes that timestamp and calls checkRuntimeState. That check
 * compares the derived state with LAST_STATE and, on a change, sends event 12 and notifies
 * listeners. The clock callback also runs the check, because the move from Background to
 * PowerSaving happens through elapsed time alone. Guest uid entries and a one-time native app-info
 * setup are kept here too.
 */
package com.tencent.wns.service;

import android.os.SystemClock;

import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.OnClockListener;
import com.tencent.wns.data.AppInfo;
import com.tencent.wns.device.DeviceInfoManager;
import com.tencent.wns.log.WnsLogger;
import com.lordaren.sdk.SdkInfoProvider;

import java.util.ArrayList;
import java.util.List;

public final class WnsGlobal
{
	public interface RuntimeStateListener
	{
		void onRuntimeStateListener(RuntimeState oldState, RuntimeState curState);
	}

	public static enum RuntimeState
	{
		Foreground, 
		Background, 
		PowerSaving;
	}
	
	public static long STARTUP_TIME = SystemClock.elapsedRealtime();

	private static volatile long BACKGROUND_BEGIN_TIME = 0;
	/**
	 * 15 minutes in milliseconds. A process backgrounded at elapsed time 1000 reads as Background
	 * until 900999 and as PowerSaving from 901000.
	 */
	private static long POWERSAVE_TIMESPAN = (15 * 60 * 1000);

	/**
	 * Matches the state set up by the static initializer, which starts the process in background,
	 * so the first check reports no change.
	 */
	private static RuntimeState LAST_STATE = RuntimeState.Background;

	private static final List<RuntimeStateListener> RUNTIME_STATE_LISTENERS = new ArrayList<WnsGlobal.RuntimeStateListener>();
	private static final OnClockListener RUNTIME_STATE_CLOCK = new OnClockListener()
		{
			@Override
			public boolean onClockArrived(Clock seq)
			{
				checkRuntimeState();
				return true;
			}
		};

	private static AppInfo client = new AppInfo(0,0, "NO_APPID_ERROR", "12345", "AND_WNS_2.0", 0, "karaoke", "", "1.0.0", 25, 0);

	public static final void setClient(AppInfo client)
	{
		WnsGlobal.client = client;
	}

	public static final AppInfo getClient()
	{
		return client;
	}

	public static final long startupTimespan()
	{
		return SystemClock.elapsedRealtime() - STARTUP_TIME;
	}

	public static void checkRuntimeState()
	{
		synchronized(WnsGlobal.class)
		{
			RuntimeState runtimeState = getRuntimeState();
			
			// Maps Foreground, Background and PowerSaving to 0, 1 and 2 for the event payload.
			int mode = runtimeState == RuntimeState.Foreground ? 0 : (runtimeState == RuntimeState.Background ? 1 : 2);

			if (runtimeState != LAST_STATE)
			{
				// event 12 carries the new runtime mode
				WnsNotify.sendEvent(12, mode);

				WnsLogger.debug("WnsMain", "Runtime State Changed from " + LAST_STATE + " → " + runtimeState);
				
				Object[] runtimeStateListeners;

				synchronized(RUNTIME_STATE_LISTENERS)
				{
					// Listeners are copied under the list lock and run from that snapshot, so
					// adding or removing one inside a callback cannot disturb this loop.
					runtimeStateListeners = RUNTIME_STATE_LISTENERS.toArray();
				}

				for(Object obj : runtimeStateListeners)
				{
					((RuntimeStateListener)obj).onRuntimeStateListener(LAST_STATE, runtimeState);
				}
			}
			
			// Written even when nothing changed, so LAST_STATE holds the result of the latest
			// check.
			LAST_STATE = runtimeState;
		}
	}

	public static final boolean isForeground()
	{
		// Foreground only while the background start time is cleared to 0.
		return BACKGROUND_BEGIN_TIME < 1;
	}

	public static final boolean isBackground()
	{
		return BACKGROUND_BEGIN_TIME > 0 && SystemClock.elapsedRealtime() - BACKGROUND_BEGIN_TIME < POWERSAVE_TIMESPAN;
	}

	public static final boolean isPowerSave()
	{
		return BACKGROUND_BEGIN_TIME > 0 && SystemClock.elapsedRealtime() - BACKGROUND_BEGIN_TIME >= POWERSAVE_TIMESPAN;
	}

	public static final boolean isBackgroundOrPowerSaving()
	{
		return BACKGROUND_BEGIN_TIME > 0;
	}
	
	public static RuntimeState getRuntimeState()
	{
		return isForeground() ? RuntimeState.Foreground : (isBackground() ? RuntimeState.Background : RuntimeState.PowerSaving);
	}

	public static void setBackground(boolean background)
	{
		synchronized(WnsGlobal.class)
		{
			// Only a real switch touches the timestamp. Calling setBackground(true) while already
			// in background or power saving keeps the original start time, so the power-saving
			// countdown is not restarted.
			boolean postChange = isBackgroundOrPowerSaving() != background;

			if (postChange)
			{
				BACKGROUND_BEGIN_TIME = background ? SystemClock.elapsedRealtime() : 0;

				checkRuntimeState();
			}
		}
	}

	public static void addRuntimeStateListener(RuntimeStateListener listener)
	{
		synchronized (RUNTIME_STATE_LISTENERS)
		{
			RUNTIME_STATE_LISTENERS.add(listener);
		}
	}

	public static void removeRuntimeStateListener(RuntimeStateListener listener)
	{
		synchronized (RUNTIME_STATE_LISTENERS)
		{
			RUNTIME_STATE_LISTENERS.remove(listener);
		}
	}

	private static String[] guestPrefixList = new String[0];
	public static void setGuestPrefix( String strPrefix )
	{
		try {
			// A null argument makes split throw; the list is then set to null, which
			// needGuestPrefix treats as having no entries.
			guestPrefixList = strPrefix.split(";");
		} catch (Exception e) {
			guestPrefixList = null;
		}
	}
	
	public static boolean needGuestPrefix( String uid )
	{
		String[] prefixList = guestPrefixList;
		if (prefixList == null) {
			return false;
		}
			
		for( String element : prefixList ) {
			// Compares the whole uid with each entry; only an exact match returns true.
			if (element.equals(uid)) return true;
		}
		
		return false;
	}
	
	private static volatile boolean sHasSetAppInfo = false;
	private static byte[] mInitNativeLock = new byte[0];
	public static void setAppInfo( AppInfo appInfo, boolean isDebugMode)
	{
		// Fast path on the volatile flag. The second check under the lock stops two racing first
		// calls from both reaching the native setup.
		if (sHasSetAppInfo) {
			return;
		}
		
		// 同步，避免多次调用
		synchronized (mInitNativeLock) {
			if (!sHasSetAppInfo) {
				WnsNative.nativeSetAppInfo(appInfo.getAppId(), appInfo.getAppType(), 
						appInfo.getAppKey(), appInfo.getAppVersion(), 
						appInfo.getChannel(), appInfo.getImei(),
						appInfo.getOs(), appInfo.getModel(), 
						DeviceInfoManager.getInstance().getDeviceInfo(false),	SdkInfoProvider.getInstance().getSdkInfo(), "app.log", "wns.log",isDebugMode,appInfo.getInfoFlag());

				// Set only after the native call returns. Later calls are ignored even with
				// different info, so changes must go through updateAppInfo.
				sHasSetAppInfo = true;
			}
		}
	}
	
	public static void updateAppInfo( AppInfo appInfo, boolean isDebugMode) 
	{
		WnsNative.nativeUpdateAppInfo(appInfo.getAppId(), appInfo.getAppType(),
                appInfo.getAppKey(), appInfo.getAppVersion(), appInfo.getChannel(), appInfo.getImei(),
				appInfo.getOs(), appInfo.getModel(),  DeviceInfoManager.getInstance().getDeviceInfo(false), isDebugMode);
	}

	public static void tryUpdateDeviceInfoAndAppInfo()
	{
		// Does nothing until setAppInfo has completed.
		if(sHasSetAppInfo) {
			//重新获取一次deviceInfo
			DeviceInfoManager.getInstance().getDeviceInfo(true);
			updateAppInfo(getClient(),false);
		}
	}


	public static void setDeviceInfoandUpdateDeviceInfoAndAppInfo(String deviceId, String deviceName)
	{
		DeviceInfoManager.getInstance().setDeviceInfo(deviceId, deviceName);
		DeviceInfoManager.getInstance().getDeviceInfo(true);
		// The device id and name are stored either way, but native is updated only after
		// setAppInfo has run.
		if(sHasSetAppInfo)
		{
			updateAppInfo(getClient(),false);
		}
	}

	private static boolean sTVMode = false;
	public static void setTVMode(boolean tvMode) 
	{
		sTVMode = tvMode;
	}
	
	public static boolean isTVMode() 
	{
		return sTVMode;
	}
	
	static
	{
		// Runs after the field initializer has set 0, so a freshly loaded class reports Background
		// until setBackground(false) is called.
		BACKGROUND_BEGIN_TIME = SystemClock.elapsedRealtime();
	}
}
