// Stand-in for the maker's base SDK network state: asks the app's own NetworkUtils.
package com.tencent.base.os.state;

import quavolix.common.utils.NetworkUtils;

public class AppStateUtil {
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }
}
