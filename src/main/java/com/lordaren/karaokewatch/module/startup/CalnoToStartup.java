/*
 * Initializes BeaconInitializer with the startup context, then passes it the title of the current
 * network environment, in that order; the task declares PermissionStartup as its only dependency.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;

import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.startup_plus.core.task.ContextTask;

import java.util.Collections;
import java.util.List;

import calnoto.device.BeaconInitializer;

public class CalnoToStartup extends ContextTask {

    @Override
    protected void perform(Context context) {
        BeaconInitializer.init(context);
        BeaconInitializer.setEnvironmentParams(WnsSwitchEnvironmentAgent.getCurrentEnvironmentTitle());
    }

    @Override
    public List<Class<?>> dependencyClasses() {
        return Collections.singletonList(PermissionStartup.class);
    }
}
