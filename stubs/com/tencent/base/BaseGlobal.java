// Stand-in for the maker's base SDK global set-up: the app's own context is already held by AppRuntime.
package com.tencent.base;

import android.content.Context;

public class BaseGlobal extends Global {
    public static void init(Context context) {
    }
}
