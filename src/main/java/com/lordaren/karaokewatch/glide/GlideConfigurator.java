/*
 * Configures the Glide image-loading setup at application start. It supplies a plain OkHttp client
 * builder as the network client factory and routes Glide's log output into LogManager.
 */
package com.lordaren.karaokewatch.glide;

import android.app.Application;

import com.tencent.karaoketv.glide.KaraokeGlideModule;
import com.tencent.karaoketv.glide.config.GlideConfig;
import com.tencent.karaoketv.glide.log.DebugLog;
import com.lordaren.lib_log.LogManager;

import okhttp3.OkHttpClient;

public class GlideConfigurator {
    public static void init(Application application) {
        GlideConfig.init(application);
        GlideConfig.setClientFactory(new KaraokeGlideModule.ClientFactory() {
            @Override
            public OkHttpClient.Builder createBuilder() {
                return new OkHttpClient.Builder();
            }
        });
        GlideConfig.setLogger(new DebugLog.Logger() {
            @Override
            public void log(String tag, String message) {
                // Every Glide log message is written at error level, whatever its content.
                LogManager.error(tag, message);
            }
        });
    }
}
