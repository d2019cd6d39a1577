// Stand-in for the maker's log SDK internals (not served): the context the SDK was started with.
package com.tencent.mtt.log.internal;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
