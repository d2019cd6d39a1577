// Stand-in for the maker's base SDK system info: its AppStateUtil is the same util under another name.
package com.tencent.base.os;

import com.tencent.base.os.info.ServiceProvider;

public class SystemInfo {
    public static class AppStateUtil extends com.tencent.base.os.net.AppStateUtil {
        public static ServiceProvider getServiceProvider() {
            return getNetworkProvider();
        }
    }
}
