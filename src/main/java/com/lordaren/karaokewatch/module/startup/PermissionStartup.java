/*
 * Gates startup on a permission request and is finished manually. If read access to external
 * storage is already granted, the task finishes at once. Otherwise it requests network-state,
 * phone-state and external-storage write permissions and finishes when the result arrives. It
 * declares ProtocolStartup as its dependency.
 */
package com.lordaren.karaokewatch.module.startup;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lordaren.karaokewatch.module.permission.PermissionCallback;
import com.lordaren.karaokewatch.module.permission.PermissionService;
import com.lordaren.startup_plus.annotation.Startup;
import com.lordaren.startup_plus.core.task.ContextTask;

import quavolix.common.app.AppRuntime;

import java.util.Collections;
import java.util.List;

@Startup(manualFinish = true)
public class PermissionStartup extends ContextTask implements PermissionCallback {

    private String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void perform(Context context) {
        if (ContextCompat.checkSelfPermission(AppRuntime.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            finishNow();
            return;
        }
        PermissionService.getInstance().requestPermissions(this, permissions);
    }

    @Override
    public void onPermissionResult(boolean authorized) {
        // Finishes whether or not the permissions were granted, so refusal and grant take the same
        // path.
        finishNow();
    }

    @Override
    public List<Class<?>> dependencyClasses() {
        return Collections.singletonList(ProtocolStartup.class);
    }
}
