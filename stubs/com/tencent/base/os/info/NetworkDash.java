// Stand-in for the maker's base SDK network dash under its full name (d).
package com.tencent.base.os.info;

public class NetworkDash extends d {
    public static boolean isMobile() {
        return i();
    }
}
