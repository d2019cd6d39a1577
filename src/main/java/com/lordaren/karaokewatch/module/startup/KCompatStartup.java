/*
 * Initializes KCompatManager and then its third-party device support; when the manager already
 * reports itself initialized, a later run skips both calls.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.startup_plus.core.task.ContextTask;

import privinix.support.compats.KCompatManager;

public class KCompatStartup extends ContextTask {
    @Override
    protected void perform(Context context) {
        if (!KCompatManager.INSTANCE.isInited()) {
            KCompatManager.INSTANCE.init();
            KCompatManager.INSTANCE.initThirdPartyDevices();
        }
    }
}
