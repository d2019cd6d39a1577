/*
 * Static string cache: get reads the current map on the caller's thread, while set posts the
 * replacement to the main looper.
 */
package com.lordaren.base.common.b;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ConfigCache {
    private static Map<String, String> values = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String get(String key) {
        if (values == null) {
            return "";
        } else {
            return values.get(key);
        }
    }

    public static void set(Map<String, String> pairs) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The swap happens later on the main thread, so a get called right after set can
                // still see the old values; null clears the map and any other map replaces it.
                if (pairs == null) {
                    values.clear();
                } else {
                    values = pairs;
                }
            }
        });
    }
}
