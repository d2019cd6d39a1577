/*
 * Runs a fixed sequence of calls into the feedback library at startup. The calls receive the
 * context, whether this is the main process, and the external directory resolved for
 * MediaType.EUP.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.tencent.feedback.eup.b;
import com.lordaren.karaokewatch.common.storage.MediaType;
import com.lordaren.karaokewatch.common.storage.StoragePaths;
import com.lordaren.startup_plus.core.task.ContextTask;

import quavolix.common.app.AppRuntime;

public class FeedbackStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        b.a(context, AppRuntime.getInstance().isMainProcess());
        addEupDirExtra(context);
        com.tencent.feedback.a.a.a(context);

        b.a(true, false);
    }

    /**
     * Runs after the call with the main-process flag and before the last two calls in perform, so
     * the EUP directory is passed in between them.
     */
    private void addEupDirExtra(Context context) {
        String externalPath = StoragePaths.getPath(MediaType.EUP);
        b.a(context, externalPath, true);
    }
}
