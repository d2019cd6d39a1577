// Stand-in for the base SDK's time helpers: the current time as text.
package com.tencent.base.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class f {
    public static class b {
        public static String a() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }
    }
}
