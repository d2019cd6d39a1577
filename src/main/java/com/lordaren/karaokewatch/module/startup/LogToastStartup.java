/*
 * Initializes logging, then installs the account log printer, then sets up BaseToast with the base
 * application; the account printer is installed only after LogManager.init has run.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.karaokewatch.MusicApplication;
import com.lordaren.karaokewatch.startup.AccountLogSetup;
import com.lordaren.lib_log.LogManager;
import com.lordaren.startup_plus.core.task.ContextTask;

import privinix.support.utils.BaseToast;

public class LogToastStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        LogManager.init(context);
        AccountLogSetup.setAccountLogPrinter();

        BaseToast.init(MusicApplication.getBaseApplication());
    }
}
