// Stand-in for the maker's base SDK device info: network availability from the SDK's network dash.
package com.tencent.base.os;

public class Device {
    public static class Network {
        public static boolean isAvailable() {
            return com.tencent.base.os.info.d.a();
        }
    }
}
