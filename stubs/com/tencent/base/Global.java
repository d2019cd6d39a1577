// Stand-in for the maker's base SDK global context: hands on the app's own context from AppRuntime.
package com.tencent.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;

import quavolix.common.app.AppRuntime;

public class Global {
    public static Context getContext() {
        return AppRuntime.getAppContext();
    }

    public static ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    public static AssetManager getAssets() {
        return getContext().getAssets();
    }
}
