package com.tencent.karaoketv.glide.config;

import android.app.Application;

import com.tencent.karaoketv.glide.KaraokeGlideModule;
import com.tencent.karaoketv.glide.log.DebugLog;
import com.tencent.karaoketv.glide.util.GlideContextProvider;

/**
 * The app's settings for its image loader, handed on to KaraokeGlideModule and the debug log.
 */
public class GlideConfig {
    public static void init(Application application) {
        GlideContextProvider.init(application);
    }

    public static void setClientFactory(KaraokeGlideModule.ClientFactory factory) {
        KaraokeGlideModule.setClientFactory(factory);
    }

    public static void setLogger(DebugLog.Logger logger) {
        DebugLog.setLogger(logger);
    }
}
