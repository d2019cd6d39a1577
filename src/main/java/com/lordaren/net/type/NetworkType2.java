/*
 * Classifies the active network into a numeric code and maps that code to a short label.
 * getNetworkCode checks connectivity first and returns the Wi-Fi code directly. It hands mobile
 * connections to getMobileNetworkCode, which groups TelephonyManager radio types into 2G, 3G and
 * 4G codes. getNetworkName runs the classification with the AppRuntime context and turns the code
 * into a lowercase name.
 */
package com.lordaren.net.type;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import quavolix.common.app.AppRuntime;


public class NetworkType2 {

    // 1000: not connected, 1010: no context or other network, 1020: mobile of unknown generation,
    // 1021: 2G, 1022: 3G, 1023: 4G, 1030: Wi-Fi
    public static int getNetworkCode(Context ctx) {
        if (ctx == null) {
            return 1010;
        }

        // A null service gives the same 1010 as a null context or a connection that is neither
        // Wi-Fi nor mobile.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 1010;
        }

        // Exceptions from the query also give 1010, e.g. a SecurityException when the app lacks
        // ACCESS_NETWORK_STATE.
        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, gives 1000.
            if (ni == null || !ni.isConnected()) {
                return 1000;
            }
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return 1030;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return getMobileNetworkCode(ctx);
            } else {
                return 1010;
            }
        } catch (Exception e) {
            return 1010;
        }

    }

    private static int getMobileNetworkCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            // The connection is known to be mobile at this point, so the result is "unknown
            // generation" (1020) rather than 1010.
            return 1020;
        }

        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1021;

            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 1022;

            case TelephonyManager.NETWORK_TYPE_LTE:
                return 1023;
        }

        // Any radio type not listed above, such as NETWORK_TYPE_UNKNOWN or newer generations,
        // lands here as 1020.
        return 1020;
    }

    public static String getNetworkName() {
        // Example: Wi-Fi gives 1030 and then "wifi"; an LTE connection gives 1023 and then "4g".
        int code = getNetworkCode(AppRuntime.getAppContext());

        // Codes with no case below, namely 1000 and 1010, keep the name "wan".
        String name = "wan";
        switch (code) {
            case 1020:
                name = "ethernet";
                break;
            case 1021:
                name = "2g";
                break;
            case 1022:
                name = "3g";
                break;
            case 1023:
                name = "4g";
                break;
            case 1030:
                name = "wifi";
                break;
        }

        return name;
    }
}
