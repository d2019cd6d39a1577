/*
 * Turns on TV mode in WnsGlobal, initializes MmkvManager with the startup context, and registers
 * PermissionService with the application. Registration is skipped when the context passed in is
 * not an Application.
 */
package com.lordaren.karaokewatch.module.startup;

import android.app.Application;
import android.content.Context;

import com.tencent.wns.service.WnsGlobal;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.module.permission.PermissionService;
import com.lordaren.startup_plus.core.task.ContextTask;

public class SdkInitStartup extends ContextTask {
    @Override
    protected void perform(Context context) {
        WnsGlobal.setTVMode(true);
        MmkvManager.getInstance().init(context);
        if (context instanceof Application) {
            PermissionService.getInstance().register((Application) context);
        }
    }

}
