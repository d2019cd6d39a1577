package com.lordaren.karaokewatch.module.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    /**
     * 权限申请回调方法
     *
     * @param ret true 申请成功， false申请失败
     */
    void onPermissionResult(boolean ret);
}
