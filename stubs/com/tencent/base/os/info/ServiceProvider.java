// Stand-in for the maker's base SDK carrier enum, read from the SIM operator code.
package com.tencent.base.os.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import quavolix.common.app.AppRuntime;

public enum ServiceProvider {
    NONE, CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM;

    public static ServiceProvider current() {
        TelephonyManager tm = (TelephonyManager) AppRuntime.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return NONE;
        }
        switch (op) {
            case "46000": case "46002": case "46007":
                return CHINA_MOBILE;
            case "46001": case "46006":
                return CHINA_UNICOM;
            case "46003": case "46005": case "46011":
                return CHINA_TELECOM;
            default:
                return NONE;
        }
    }
}
