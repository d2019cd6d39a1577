/*
 * Initializes the MatrixInitializer singleton with the base application, then registers an
 * ActivityLifecycleMonitor on that same application so it receives activity lifecycle events from
 * this point on.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.common.ActivityLifecycleMonitor;
import com.lordaren.karaokewatch.config.MatrixInitializer;
import com.lordaren.startup_plus.core.task.ContextTask;

public class AppLifecycleStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        MatrixInitializer.INSTANCE.init(MusicApplication.getBaseApplication());

        ActivityLifecycleMonitor callback = new ActivityLifecycleMonitor();
        MusicApplication.getBaseApplication().registerActivityLifecycleCallbacks(callback);
    }
}
