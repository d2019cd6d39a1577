package com.lordaren.karaokewatch.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.module.login.LoginActivity;
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter;

/**
 * Starts an activity behind three gates, checked in order. Guests are redirected to LoginActivity.
 * A missing mobile-data consent shows the consent dialog instead, and an active anti-addiction
 * state shows its dialog. Targets whose class name contains PersonalCenterActivity skip the last
 * two gates.
 */
public class LoginGuardedStarter {

    public static boolean isGuest() {
        if (UserManager.getInstance().isWns()) {
            return true;
        }
        return false;
    }

    public static void startWithLoginCheck(Context context, Intent intent) {
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isGuest()) {
            // The caller's intent is reused with its class replaced, so its extras and flags go to
            // LoginActivity.
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        // The intent needs an explicit component; for an implicit intent getComponent returns
        // null.
        if (!intent.getComponent().getClassName().contains("PersonalCenterActivity") && MobileDataConsent.getInstance().shouldAskMobileConsent()) {
            MobileDataConsent.getInstance().showMobileConsentDialog();
            // The intent is dropped here; only pendingNavigation records that a launch was
            // blocked.
            MobileDataConsent.getInstance().pendingNavigation = true;
            return;
        }
        //重启防沉迷检测，如果处于防沉迷状态弹出提醒
        AntiAddictionCounter.restartCount();
        if (!intent.getComponent().getClassName().contains("PersonalCenterActivity") && AntiAddictionCounter.isInAntiAddiction()) {
            AntiAddictionCounter.showAntiAddictionDialog();
            return;
        }
        context.startActivity(intent);
    }
}
