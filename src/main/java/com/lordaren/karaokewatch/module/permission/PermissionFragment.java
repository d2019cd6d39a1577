/*
 * Carries out runtime permission requests on behalf of PermissionService. While resumed this
 * fragment is the service's focus, so requests that were queued go through it. Each real request
 * gets a new request code, and its callback waits in pendingCallbacks until the system result
 * comes back. After each result the fragment asks the service to send the next queued request, so
 * requests run one at a time.
 */
package com.lordaren.karaokewatch.module.permission;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 权限申请fragment
 */
public class PermissionFragment extends Fragment {
    /**
     * 请求id和权限回调Map
     */
    private SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * 生成权限requestCode
     */
    private AtomicInteger requestCodeCounter = new AtomicInteger();

    // 可见时设为当前处理申请的fragment
    @Override
    public void onResume() {
        super.onResume();
        PermissionService.log("PermissionFragment:onResume");
        PermissionService.getInstance().setFocusFragment(this);
    }

    // 不可见时取消当前处理申请的fragment
    @Override
    public void onPause() {
        super.onPause();
        PermissionService.log("PermissionFragment:onPause");
        PermissionService.getInstance().removeFocusFragment(this);
    }

    /**
     * 申请权限，需通过{@link PermissionCallback} 返回申请结果
     *
     * @param permissions 申请的权限数组
     * @param callback    回调实体
     */

    public synchronized void requestPermissionsWithCallback(final String[] permissions, final PermissionCallback callback) {
        PermissionService.log("PermissionFragment:requestPermissions begin");
        // Without an attached activity the request is dropped and the callback is never called.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<String> needCheck = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.app.ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needCheck.add(permission);
            }
        }

        // When every permission is already granted, the callback gets true at once and no system
        // dialog is shown.
        if (needCheck.size() <= 0) {
            PermissionService.log("PermissionFragment:requestPermissions ignore ,and notify callback onPermissionGrant");
            callback.onPermissionResult(true);
            return;
        }

        final String[] array = needCheck.toArray(new String[needCheck.size()]);
        // Codes start at 1 and grow by one per real request, so each waiting callback has its own
        // key.
        final int key = requestCodeCounter.incrementAndGet();
        pendingCallbacks.put(key, callback);
        // Only the permissions not yet granted are requested.
        requestPermissions(array, key);
        PermissionService.log("PermissionFragment:requestPermissions real requestPermissions requestCode = " + key);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        synchronized (this) {
            PermissionService.log("PermissionFragment:onRequestPermissionsResult requestCode = " + requestCode);
            // An unknown code, such as one whose callback was already removed, is ignored but
            // still triggers the dispatch below.
            final PermissionCallback observer = this.pendingCallbacks.get(requestCode);
            PermissionService.log("PermissionFragment:onRequestPermissionsResult observer = " + observer);

            if (null != observer) {
                boolean onPermissionGrant = grantResults.length > 0;
                // A single denial fails the whole request. An empty results array counts as
                // denied.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        onPermissionGrant = false;
                    }
                }
                // The entry is removed before the callback runs, so each callback is called at
                // most once per request code.
                this.pendingCallbacks.remove(requestCode);
                PermissionService.log("PermissionFragment:onRequestPermissionsResult onPermissionGrant " + onPermissionGrant);
                observer.onPermissionResult(onPermissionGrant);
            }
        }
        // Runs outside the lock; it takes one queued request from the service and sends it through
        // the current focus fragment.
        PermissionService.getInstance().dispatchPendingRequests();
    }
}
