/*
 * Runs one task on whatever thread executes it. It fires the begin event, executes with the
 * context and fires the end event. It then dispatches finish with the result, unless the task
 * finishes manually and must dispatch finish itself.
 */
package com.lordaren.startup_plus.core.runner;

import android.content.Context;

import com.lordaren.startup_plus.core.task.StartupTask;

public class StartupRunnable implements Runnable {

    private final StartupTask<?> task;
    private Context context;

    public StartupRunnable(StartupTask<?> task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        task.dispatchCreateBegin();
        Object result = task.execute(context);
        task.dispatchCreateEnd();
        if (!task.getManualFinish()) {
            task.dispatchFinish(result);
        }
    }
}
