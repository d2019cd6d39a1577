/*
 * Starts the anti-addiction counter at launch and schedules a timeout message for when the
 * configured limit has passed.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;
import android.util.Log;

import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter;
import com.lordaren.startup_plus.core.task.ContextTask;

public class AntiAddictionStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        AntiAddictionCounter.startCount();
        AntiAddictionCounter.TimeoutHandler handler = new AntiAddictionCounter.TimeoutHandler();
        Log.i("AntiAddictionCounter", "AntiAdditionStartup create: " + AntiAddictionCounter.limitSeconds);
        // Message 1001 fires after limitSeconds; multiplying by 1000L does the arithmetic in long,
        // so 7200 seconds gives 7,200,000 ms.
        handler.sendEmptyMessageDelayed(1001, AntiAddictionCounter.limitSeconds * 1000L);
    }
}
