package com.tencent.karaoketv.glide.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The image loader's context: set by GlideConfig.init; its flags are kept in the "glide" preferences.
 */
public class GlideContextProvider {
    private static Context context;

    public static void init(Context context) {
        GlideContextProvider.context = context.getApplicationContext();
    }

    /** The app's own loader set-up (OkHttp client, headers) applies once the app configured it. */
    public static boolean isEnabled(Context context) {
        return GlideContextProvider.context != null;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("glide", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
