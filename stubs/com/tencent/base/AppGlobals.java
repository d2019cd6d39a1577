// Stand-in for the maker's base SDK app globals: the same global context as Global, with its resources.
package com.tencent.base;

import android.content.res.Resources;

public class AppGlobals extends Global {
    public static Resources getResources() {
        return getContext().getResources();
    }
}
