/*
 * Coordinates runtime permission requests for the app through one shared instance. register hooks
 * the activity lifecycle so each resumed FragmentActivity gets a PermissionFragment, which is the
 * focus fragment while it is resumed. requestPermissions answers at once when the resumed activity
 * already holds every permission, sends the request through the focus fragment if there is one,
 * and otherwise queues it. Queued requests leave one at a time: when a fragment takes focus and
 * after each permission result.
 */
package com.lordaren.karaokewatch.module.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordaren.lib_log.LogManager;

import quavolix.common.utils.ActivityCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 权限申请服务，供外部调用
 */
public class PermissionService {
    private static final PermissionService INSTANCE = new PermissionService();
    /**
     * application context
     */
    private Application application = null;
    /**
     * 当前的fragment
     */
    private PermissionFragment focusFragment;

    /**
     * 当前处于前台的activity
     */
    private Activity resumedActivity;
    /**
     * 等待申请的监听，有当前fragment时触发申请
     */
    private Map<PermissionCallback, String[]> pendingRequests = new HashMap<>();

    private PermissionService() {
    }

    public static PermissionService getInstance() {
        return INSTANCE;
    }

    /**
     * 注册activity生命周期回调：
     * 1.activity onResume时，若为{@link androidx.fragment.app.FragmentActivity}及其子类且尚未添加，则attach {@link PermissionFragment}
     * 2.{@link PermissionFragment} resume后成为{@link PermissionService#focusFragment}，执行 {@link PermissionService#takePendingRequest}
     *
     * @param application
     */
    public synchronized void register(Application application) {
        // Only the first call registers; later calls, even with another Application, are ignored,
        // so the lifecycle callbacks are added once.
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(new ActivityCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    log("onActivityResumed " + activity);
                    // Kept as the activity used for the already-granted check in
                    // requestPermissions.
                    resumedActivity = activity;
                    if (activity instanceof FragmentActivity) {
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                        // This runs on every resume, so the tag check keeps one PermissionFragment
                        // per activity.
                        if (fragmentManager.findFragmentByTag("PermissionFragment") != null) {
                            log("fragmentManager has PermissionFragment before so ignore");
                            return;
                        }
                        FragmentTransaction tx = fragmentManager.beginTransaction();
                        // 添加PermissionFragment，并提交
                        tx.add(new PermissionFragment(), "PermissionFragment");
                        // Allows the commit after the activity's state has been saved, where a
                        // plain commit would throw.
                        tx.commitAllowingStateLoss();
                        log("fragmentManager add PermissionFragment and commit");
                    } else {
                        log("ignore attach PermissionFragment because not FragmentActivity");
                    }
                }
            });
        }
    }

    /**
     * 请求权限申请，没有当前fragment时先放入等待列表
     *
     * @param callback    请求回调
     * @param permissions 请求权限
     */
    public synchronized void requestPermissions(PermissionCallback callback, final String... permissions) {
        // With no resumed activity the pre-check is skipped and the request goes straight to the
        // fragment or the queue.
        if (resumedActivity != null) {
            final List<String> needCheck = new ArrayList<>();
            for (String permission : permissions) {
                if (androidx.core.app.ActivityCompat.checkSelfPermission(resumedActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    needCheck.add(permission);
                }
            }
            for (String m : needCheck) {
                log("PermissionFragment:request " + m);
            }
            if (needCheck.size() <= 0) {
                log("PermissionFragment:requestPermissions ignore ,and notify callback onPermissionGrant");
                callback.onPermissionResult(true);
                return;
            }
        } else {
            log("PermissionFragment:resumeActivity not found");
        }
        log("start requestPermissions " + callback + ", current focusPermissionFragment = " + focusFragment);
        // The full permissions array is passed on; the fragment drops granted ones again before
        // asking the system.
        PermissionFragment fragment = focusFragment;
        if (fragment != null) {
            log("real requestPermissions " + permissions);
            fragment.requestPermissionsWithCallback(permissions, callback);
        } else {
            log("put requestPendMap " + callback);
            // The queue is keyed by callback, so queuing the same callback twice keeps only its
            // latest permissions.
            pendingRequests.put(callback, permissions);
        }
    }

    /**
     * 在fragment生命周期中触发
     *
     * @param fragment
     */
    synchronized void setFocusFragment(PermissionFragment fragment) {
        log("setFocusPermissionFragment " + fragment);
        this.focusFragment = fragment;
        if (fragment != null) {
            takePendingRequest(fragment);
        }
    }

    /**
     * 权限回调后，继续处理等待中的申请
     */
    public void dispatchPendingRequests() {
        takePendingRequest(focusFragment);
    }

    /**
     * 取出一个等待中的申请并触发
     */
    private final void takePendingRequest(final PermissionFragment fragment) {
        // While no fragment has focus, nothing is taken and requests stay queued.
        if (fragment == null) {
            return;
        }
        if (pendingRequests.size() > 0) {
            Iterator<Map.Entry<PermissionCallback, String[]>> iterator = pendingRequests.entrySet().iterator();
            // Takes a single entry, the first in HashMap iteration order, which is not request
            // order; the rest wait for the next focus change or result.
            Map.Entry<PermissionCallback, String[]> next = iterator.next();
            iterator.remove();
            log("takePendRequest " + next.getValue() + " ,permissions = " + next.getKey());
            fragment.requestPermissionsWithCallback(next.getValue(), next.getKey());
        }
    }

    synchronized void removeFocusFragment(PermissionFragment fragment) {
        log("removeFocusPermissionFragment " + fragment);
        // Clears only if the pausing fragment is still the focus, so a fragment that was already
        // replaced cannot clear the newer one.
        if (this.focusFragment == fragment) {
            this.focusFragment = null;
        }
    }

    public static void log(String msg) {
        LogManager.debug("PermissionService", msg);
    }
}
