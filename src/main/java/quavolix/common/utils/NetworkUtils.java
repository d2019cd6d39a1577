/*
 * Reports the active network as an integer code and whether any connection exists.
 */
package quavolix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import quavolix.common.app.AppRuntime;

public class NetworkUtils {
	// 1000: not connected, 1010: error or other type, 1020: mobile, 1030: wifi
	public static int getNetworkType(Context context) {
		NetworkInfo activeNetInfo;
		// A failure while getting the service or the network info returns 1010 instead of
		// throwing.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetInfo = connectivity.getActiveNetworkInfo();
			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				return 1000;
			}
		} catch (Exception e) {
			return 1010;
		}
		try {
			int nType = activeNetInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				return 1030;
			}
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				return 1020;
			}
		} catch (Exception e) {
		}
		// Connected networks that are neither Wi-Fi nor mobile, and failed type queries, end here.
		return 1010;
	}

	/**
	 * The error code 1010 counts as connected; only 1000 does not.
	 */
	public static boolean isNetworkConnected() {
		return getNetworkType(AppRuntime.getAppContext()) != 1000;
	}
}
