// Stand-in for the maker's base SDK network state: availability from the app's DeviceInfo.
package com.tencent.base.os.network;

import quavolix.common.utils.DeviceInfo;

public class NetworkState {
    public static boolean isAvailable() {
        return DeviceInfo.isNetworkAvailable();
    }
}
