/*
 * Singleton holding whether the user allowed mobile data, stored under the key isAgreeMobile in
 * MmkvManager's default store. The first getInstance registers networkListener through d.a and
 * loads the stored flag. The listener reloads the flag on every network state change. Both
 * shouldAskMobileConsent and showMobileConsentDialog act only while d.i() returns true and consent
 * is absent.
 */
package com.lordaren.karaokewatch.common;

import com.tencent.base.os.info.d;
import com.tencent.base.os.info.f;
import com.tencent.base.os.info.g;
import com.lordaren.base.common.c.MmkvManager;
import com.lordaren.karaokewatch.MusicApplication;

import quavolix.common.app.AppRuntime;

import privinix.support.utils.MusicToast;

public class MobileDataConsent {

    /**
     * Double-checked locking; volatile makes the constructed instance visible to threads that skip
     * the lock.
     */
    private static volatile MobileDataConsent instance;
    /**
     * Static and shared by every caller; the confirm button and loadMobileConsent are the only
     * places that set it.
     */
    private static boolean mobileDataAllowed;
    public boolean pendingNavigation;
    public boolean mobileDataDenied;
    private static long lastPromptTime;

    private MobileDataConsent() {
    }

    public static MobileDataConsent getInstance() {
        if (instance == null) {
            synchronized (MobileDataConsent.class) {
                if (instance == null) {
                    instance = new MobileDataConsent();
                    d.a(networkListener);
                    loadMobileConsent();
                }
            }
        }
        return instance;
    }

    public boolean shouldAskMobileConsent() {
        // Returns false whenever d.i() is false, whatever the stored consent.
        if (d.i()) {
            return !mobileDataAllowed;
        } else {
            return false;
        }
    }

    public boolean canUseMobileData() {
        // All three conditions must hold; setting mobileDataDenied alone makes this false.
        return mobileDataAllowed && d.i() && !mobileDataDenied;
    }


    public static void loadMobileConsent() {
        mobileDataAllowed = MmkvManager.getInstance().getDefault().getBoolean("isAgreeMobile", false);
    }

    public void showMobileConsentDialog() {
        // A call within 500 ms of the last shown dialog returns without showing another.
        // lastPromptTime starts at 0, so the first call is not throttled.
        long timeDiff = System.currentTimeMillis() - lastPromptTime;
        if (!d.i() || mobileDataAllowed || timeDiff <= 500) {
            return;
        }
        // With no top activity no dialog can be shown, so a toast is shown and mobileDataDenied is
        // set instead.
        if (AppRuntime.getInstance().getTopActivity() != null) {
            ConfirmDialog dialog = new ConfirmDialog(AppRuntime.getInstance().getTopActivity(), "", "是否允许使用数据网络", "允许", "取消", 0);
            dialog.setListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    mobileDataAllowed = true;
                    MmkvManager.getInstance().getDefault().putBoolean("isAgreeMobile", true);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Cancel exits the app, while back only dismisses and leaves consent unset, so
                    // the next guarded start asks again.
                    MusicApplication.exitApp();
                    dialog.dismiss();
                }

                @Override
                public void onBack() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The timestamp is updated only when a dialog was actually shown.
            lastPromptTime = System.currentTimeMillis();
        } else {
            MusicToast.show("当前处于非WIFI环境下哦");
            MobileDataConsent.getInstance().mobileDataDenied = true;
        }
    }


    private static g networkListener = new g() {
        @Override
        public void onNetworkStateChanged(f oldState, f newState) {
            // Reloads the stored flag on each change, and shows a network-error toast when the
            // static check below returns false.
            loadMobileConsent();
            if (!com.tencent.base.os.b.a.a()) {
                MusicToast.show("当前网络异常，请检查网络连接");
            }

        }
    };
}
