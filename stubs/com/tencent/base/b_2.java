// Stand-in for the maker's base SDK global set-up under its short name (BaseGlobal).
package com.tencent.base;

import android.content.Context;

public class b_2 extends BaseGlobal {
    public static void a(Context context) {
        init(context);
    }
}
