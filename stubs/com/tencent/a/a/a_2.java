// Stand-in for the maker's media log helper (not served): info lines go to the app's LogManager.
package com.tencent.a.a;

import com.lordaren.lib_log.LogManager;

public class a_2 {
    public static void b(String tag, String msg) {
        LogManager.info(tag, msg);
    }
}
