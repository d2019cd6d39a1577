/*
 * Process-wide singleton that wraps the one-tap login SDK calls. init passes the context and appId
 * to the SDK and, in its callback, opens ShanYanLoginActivity in a new task. That activity then
 * calls preLogin and, once the user agrees, requestAuthorization, whose result goes to the
 * LoginCallback stored by setCallback. dismissLogin and finishLoginActivity let other code cancel
 * or close the screen. Building the singleton sets the stored LoginTryCount back to 0.
 */
package com.lordaren.karaokewatch.shanyan_login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chuanglan.shanyan_sdk.e.d;
import com.chuanglan.shanyan_sdk.e.f;
import com.chuanglan.shanyan_sdk.e.h;
import com.lordaren.base.common.c.MmkvManager;

import privinix.support.app.KtvContext;
import privinix.support.utils.MusicToast;

public class ShanYanLoginManager {
    private LoginCallback callback;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ShanYanLoginManager instance = null;

    private ShanYanLoginManager() {
        // Sets back the failure counter that the login screen reads and increments.
        MmkvManager.getInstance().getDefault().putInt("LoginTryCount", 0);
    }

    public static ShanYanLoginManager getInstance() {
        if (instance == null) {
            synchronized (ShanYanLoginManager.class) {
                if (instance == null) {
                    instance = new ShanYanLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, String appId) {
        com.chuanglan.shanyan_sdk.a_2.a().a(context, appId, new f() {
            @Override
            public void a(int i, String s) {
                // A code other than 1022 only adds a toast and a log line, and the login screen
                // opens either way.
                if (i != 1022) {
                    MusicToast.show(context, "初始化失败");
                    Log.e("ThirdLoginUtils", s);
                }
                Intent intent = new Intent(context, ShanYanLoginActivity.class);
                // Needed because context may be a non-activity context, which cannot start an
                // activity without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public void preLogin(d prelogListener) {
        com.chuanglan.shanyan_sdk.a_2.a().a(prelogListener);
    }

    public void requestAuthorization() {
        com.chuanglan.shanyan_sdk.a_2.a().a(new h() {
            @Override
            public void a(int i, String s) {
                Log.e("ThirdLoginUtils", "获取授权： code==" + i);
                // The code and string go unchanged to the LoginCallback that setCallback last
                // stored.
                callback.onResult(i, s);

            }
        });
    }

    public void dismissLogin() {
        // Null-checked, so calling this before setCallback does nothing.
        if (callback != null) {
            callback.onLoginCancelled();
        }
    }

    public void finishLoginActivity() {
        // Finishes only when the login screen is the current top activity, and otherwise does
        // nothing.
        if (KtvContext.getRuntime().getTopActivity() instanceof ShanYanLoginActivity) {
            KtvContext.getRuntime().getTopActivity().finish();
        }
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * onResult receives the authorization code and string. onLoginCancelled is sent when the login
     * screen switches to QR-code login.
     */
    public interface LoginCallback {
        void onResult(int i, String r);

        void onLoginCancelled();
    }
}
