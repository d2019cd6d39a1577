// Stand-in for the maker's base SDK app state under its net package: network type and carrier on top of availability.
package com.tencent.base.os.net;

import com.tencent.base.os.info.NetworkType;
import com.tencent.base.os.info.ServiceProvider;

public class AppStateUtil extends com.tencent.base.os.state.AppStateUtil {
    public static NetworkType getNetworkType() {
        return NetworkType.current();
    }

    public static ServiceProvider getNetworkProvider() {
        return ServiceProvider.current();
    }
}
