// Stand-in for the maker's base SDK foreground state: the app's own AppRuntime flag.
package com.tencent.base.os.b;

import quavolix.common.app.AppRuntime;

public class a {
    public static boolean a() {
        return AppRuntime.getInstance().isForeground();
    }
}
