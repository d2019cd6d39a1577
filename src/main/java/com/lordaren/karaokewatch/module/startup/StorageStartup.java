/*
 * Initializes the StorageManager singleton during startup; the task does not override the
 * dependency list.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.startup_plus.core.task.ContextTask;

import privinix.storage.StorageManager;

public class StorageStartup extends ContextTask {
    @Override
    protected void perform(Context context) {
        StorageManager.getInstance().init();
    }
}
