// Stand-in for the maker's base SDK network type: wifi, mobile or none, from the app's DeviceInfo.
package com.tencent.base.os.info;

import quavolix.common.app.AppRuntime;
import quavolix.common.utils.DeviceInfo;

public enum NetworkType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, OTHERS;

    public static NetworkType current() {
        switch (DeviceInfo.getNetworkType(AppRuntime.getAppContext())) {
            case 1000:
                return NONE;
            case 1030:
                return WIFI;
            case 1020:
                return MOBILE_4G;
            default:
                return OTHERS;
        }
    }
}
