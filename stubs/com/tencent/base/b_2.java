// Stand-in for the maker's base SDK global set-up under its short name (BaseGlobal).
package com.tencent.base;

import android.content.Context;
import android.content.res.Resources;

public class b_2 extends BaseGlobal {
    public static void a(Context context) {
        init(context);
    }

    /** Whether this is the app's main process. */
    public static boolean c() {
        return quavolix.common.app.AppRuntime.getInstance().isMainProcess();
    }

    public static Context j() {
        return getContext();
    }

    public static Resources f() {
        return getContext().getResources();
    }
}
