/*
 * Checks runtime permissions against the application context from AppRuntime.
 * hasWriteStoragePermission delegates to hasPermission for external-storage writes, and
 * hasPermissions applies the same check to several names, requiring all of them. Both checks
 * return false when there is no context or the system call throws. Both return true below API 23,
 * where permissions are granted at install time.
 */
package com.lordaren.file.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import quavolix.common.app.AppRuntime;

/**
 * 权限相关工具函数
 */
public class PermissionUtil {

    /**
     * 是否有写入外部存储的权限
     *
     * @return true：有写入外部存储的权限
     */
    public static boolean hasWriteStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有某个权限
     *
     * @param permission 权限名称
     * @return true：有这个权限
     */
    static boolean hasPermission(final String permission) {
        Context context = AppRuntime.getAppContext();
        // A missing context counts as not granted; this is checked before the version test, so it
        // holds on every API level.
        if (context == null) return false;

        // Before Android M (API 23) there is no runtime grant, so listed permissions are treated
        // as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 是否有一批权限
     *
     * @param permissions 权限名称集合列表
     * @return true：全部权限都有
     */
    static boolean hasPermissions(final String... permissions) {
        Context context = AppRuntime.getAppContext();
        if (context == null) return false;

        // A null or empty list is vacuously satisfied, but only once a context exists.
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not granted, e.g. [A granted, B denied, C] returns false
        // without checking C.
        for (String permission : permissions) {
            try {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } catch (Throwable e) {
                return false;
            }
        }

        return true;
    }

}
