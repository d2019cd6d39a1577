/*
 * Drives login at startup: it installs a login monitor on UserManager, then logs in with the
 * stored active account or falls back to anonymous auth. Logins go through onLogin2, which records
 * the account, requests the profile and broadcasts completion; logouts go through onLogout2 and
 * handleLogout. Both paths share the static loginInProgress flag. The task is finished manually,
 * and finishNow is called only from the auto-login and anonymous-login notifiers.
 */
package com.lordaren.karaokewatch.module.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.feedback.eup.b;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager;
import com.lordaren.karaokewatch.module.push.PushBusiness;
import com.lordaren.karaokewatch.module.user.UserInfoManager;
import com.lordaren.lib_log.LogManager;
import com.lordaren.startup_plus.annotation.Startup;
import com.lordaren.startup_plus.core.task.ContextTask;

import java.util.concurrent.atomic.AtomicBoolean;

import renvolin.ProfileGetRsp;

import quavolix.common.app.AppRuntime;

import calnoto.device.BeaconInitializer;

import tencent.component.account.Account;
import tencent.component.account.login.LoginBasic;
import tencent.component.account.wns.LoginManager;
import tencent.component.account.wns.WnsAccount;
import tencent.component.account.wns.WnsAccountManager;

@Startup(manualFinish = true)
public class LoginStartup extends ContextTask {
    /**
     * Set by onLogin2 and cleared by onLogout2 and resetLoginState; getAndSet lets only the first
     * login, and the first logout after it, take the full path.
     */
    private static final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    private static final AtomicBoolean startupDone = new AtomicBoolean(false);

    /**
     * Reused for every profile request; it only broadcasts whether fetching user data succeeded
     * and does not finish the startup task.
     */
    private UserInfoManager.UserInfoCallback profileListener = new UserInfoManager.UserInfoCallback() {
        @Override
        public void onSuccess(ProfileGetRsp profileGetRsp) {
            LogManager.debug(TAG, "get user name:" + profileGetRsp.sAuthName);
            notifyUserDataResult(true);
        }

        @Override
        public void onError2(int errCode, String errMsg) {
            notifyUserDataResult(false);
            LogManager.debug(TAG, "errMsg:" + errMsg);
        }
    };

    @Override
    protected void perform(Context context) {
        // Installed before any login attempt, so logins and logouts reported by UserManager reach
        // onLogin2 and onLogout2.
        UserManager.getInstance().setLoginMonitor(new LoginManager.LoginMonitor() {
            @Override
            public void onLogin(LoginBasic.LoginArgs loginArgs, Account account) {
                handleLogin(loginArgs, ((WnsAccount) account));
            }

            public void handleLogin(LoginBasic.LoginArgs loginArgs, WnsAccount account) {
                LogManager.debug(TAG, "initialize -> LoginManager.LoginMonitor -> onLogin");
                onLogin2(loginArgs, account);
            }

            @Override
            public void onLogout(LoginBasic.LogoutArgs logoutArgs) {
                LogManager.debug(TAG, "initialize -> LoginManager.LoginMonitor -> onLogout");
                onLogout2(logoutArgs);
            }
        });

        // 执行自动登录
        WnsAccount account = WnsAccountManager.get().getActiveAccount();
        String uid = UserManager.getInstance().getUid();
        if (canAutoLogin(account,uid)) {
            LogManager.info(TAG, "performAutoLogin");
            performAutoLogin(account, uid);
        } else {
            LogManager.info(TAG, "tryAnonymousLogin");
            tryAnonymousLogin();
        }
    }

    // 执行自动登录（用优先级最高的身份进行自动登录）
    private void performAutoLogin(WnsAccount account, String uid) {
        // The boolean that login returns decides whether onLogin2 runs right here with the account
        // marked for auto-login. The callback reports the result code. Code 0 reports auto-login
        // success. Any other code clears the login flag and reports failure; -1 for a
        // non-anonymous account first starts anonymous auth.
        boolean succeed;
        LogManager.debug(TAG, "performAutoLogin begin uid:" + uid + " account :" + account);
        if (uid == null) {
            LogManager.error(TAG, "performAutoLogin -> getLoginManager().getUid() is null");
        }

        LogManager.debug(TAG, "performAutoLogin begin uid " + uid + "  account " + account);
        if (account == null) {
            return;
        }

        final LoginBasic.LoginArgs args = buildLoginArgs(account);
        succeed = UserManager.getInstance().login(args, (resultOK, userData) -> {
            LogManager.debug(TAG, "performAutoLogin -> getLoginManager().login:" + resultOK);
            switch (resultOK) {
                // No break: after anonymous auth starts, control falls through to default, so -1
                // also resets the flag and reports auto-login failure.
                case -1:
                    if (!"anonymous".equals(args.type)) {
                        tryAnonymousLogin();
                    }
                default:
                    resetLoginState();
                    notifyAutoLoginResult(false);
                    break;
                case 0:
                    notifyAutoLoginResult(true);
                    break;
            }
        }, null);

        LogManager.debug(TAG, "performAutoLogin -> succeed:" + succeed);
        if (succeed) {
            onLogin2(args, markAutoLogin(account));
        }
    }

    private LoginBasic.LoginArgs buildLoginArgs(WnsAccount account) {
        final LoginBasic.LoginArgs args = new LoginBasic.LoginArgs();
        args.id = account.getId();
        args.type = account.getType();
        return args;
    }

    /**
     * Returns the account unchanged when its auto_login extra is already true; otherwise it
     * returns a new WnsAccount marked with auto_login and the current time. From perform the flag
     * is already true, so the same object comes back.
     */
    private WnsAccount markAutoLogin(WnsAccount account) {
        if (!account.getExtras().getBoolean("auto_login", false)) {
            account = new WnsAccount(account);
            account.getExtras().putBoolean("auto_login", true);
            account.getExtras().putLong("timestamp", System.currentTimeMillis());
        }
        return account;
    }

    /**
     * Auto-login needs a non-null uid, a non-null active account and that account's auto_login
     * extra set to true; anything else goes to anonymous auth.
     */
    private boolean canAutoLogin(WnsAccount account, String uid) {
        return (uid != null) && (account != null) && account.getExtras().getBoolean("auto_login", false);
    }

    public void tryAnonymousLogin() {
        // The callback does nothing, so only the broadcasts and finishNow in
        // onAnonymousLoginResult report the outcome.
        anonymousLogin(LoginStartup::ignoreResult);
    }

    private static void ignoreResult(boolean b) {
    }

    public void anonymousLogin(LoginCallback callback) {
        LoginBasic.AuthArgs args = buildAnonymousAuthArgs();
        UserManager.getInstance().auth(args, (resultOK, userData) -> onAnonymousLoginResult(callback, resultOK, userData), null);
    }

    /**
     * Code 0 reports success to the callback and sends the anonymous-login success broadcast.
     * Codes other than 0 and -1 report failure to the callback, clear the login flag and send the
     * auto-login failure broadcast.
     */
    private void onAnonymousLoginResult(LoginCallback callback, int resultOK, Bundle userData) {
        LogManager.debug(TAG, "tryAnonymousLogin -> getLoginManager().login:" + resultOK);
        switch (resultOK) {
            case 0:
                callback.onLoginFinished(true);
                notifyAnonymousLoginResult(true);
                break;
            case -1:
                callback.onLoginFinished(false);
                notifyAnonymousLoginResult(false);
            default:
                callback.onLoginFinished(false);
                resetLoginState();
                notifyAutoLoginResult(false);
                break;
        }
    }

    private LoginBasic.AuthArgs buildAnonymousAuthArgs() {
        final LoginBasic.AuthArgs args = new LoginBasic.AuthArgs();
        args.id = "";
        args.type = "anonymous";
        return args;
    }

    // 登录成功
    // 注册用户信息更新等回调
    private void onLogin2(LoginBasic.LoginArgs param, WnsAccount refAccount) {
        // Handles a login from the monitor or straight from performAutoLogin. Example: A is logged
        // in and a login for B arrives. A is logged out with both keep flags false, so
        // handleLogout removes A. B is then added, its profile is requested, and firstLogin stays
        // false.
        LogManager.debug(TAG, "onLogin begin");
        boolean firstLogin;
        // The first caller sees false and is treated as the first login. A repeat for the same
        // active id returns early. A different id logs the current account out, and the new login
        // stays in progress.
        if (loginInProgress.getAndSet(true)) {
            final String currentId = ServiceLocator.getAccountManager().getActiveAccountId();
            if (currentId != null && currentId.equals(refAccount.getId())) { // 登录重复进入
                LogManager.info(TAG, "already login, account: " + refAccount.getId());
                return;
            }

            LogManager.info(TAG, "already login different account, current: " + currentId
                    + ", coming: " + refAccount.getId());

            firstLogin = false;

            LoginBasic.LogoutArgs param2 = buildLogoutArgs(currentId);
            onLogout2(param2);
            // onLogout2 has just cleared the flag, so it is set again for the incoming account.
            loginInProgress.set(true);
        } else {
            firstLogin = true;
        }
        LogManager.info(TAG, "on login, account: " + refAccount.getId());

        // 在集合里面添加当前账户
        ServiceLocator.getAccountManager().addActiveAccount(refAccount);

        // init eup
        if (firstLogin) {
            // Runs only when no other account was replaced; the account id is passed to b.a and
            // the login report check is made.
            b.a(AppRuntime.getAppContext(), refAccount.getId());
            // 用户信息上报
            ClickReportManager.getInstance().loginReporter.checkToReportLogin();
        }

        registerProfileListener();

        // sFirstLogin is static and set false right after this check. Favourite songs are
        // therefore reloaded only from the second handled login in the process onward, and only
        // when isWns() is false.
        if (!UserManager.getInstance().isWns() && !sFirstLogin) {
            FavSongDataManager.instance.loadPage(false, true);
        }
        sFirstLogin = false;

        // 发送登录完成的广播
        AppRuntime.getInstance().sendLocalBroadcast(new Intent("Login_action_login_finished"));
    }

    /**
     * Used when a different account logs in: both flags are false, so handleLogout removes the
     * outgoing account instead of keeping it or its token.
     */
    private LoginBasic.LogoutArgs buildLogoutArgs(String currentId) {
        final LoginBasic.LogoutArgs param2 = new LoginBasic.LogoutArgs();
        param2.id = currentId;
        param2.getExtras().putBoolean("auto_re_login", false);
        param2.getExtras().putBoolean("remember_token", false);
        return param2;
    }

    // 登出成功
    private void onLogout2(final LoginBasic.LogoutArgs param) {
        // 静默登出直接忽略，但是也要设置本地标记
        if (param.getExtras().getBoolean("silent_logout")) {
            loginInProgress.set(false);
            return;
        }

        // getAndSet(false) returns true only once per login, so a repeat logout is logged and
        // ignored and handleLogout does not run twice.
        if (!loginInProgress.getAndSet(false)) {
            LogManager.info(TAG, "not login or already logout, coming account: " + param.id);
            return;
        }

        LogManager.info(TAG, "on logout, account: " + param.id);
        handleLogout(param);
    }

    private void handleLogout(LoginBasic.LogoutArgs param) {
        BeaconInitializer.setUserId(param.id);
        String _id = param.id;
        // If auto_re_login is true, the account stays as it is. Otherwise remember_token decides:
        // with it, a copy marked auto_login false is stored so canAutoLogin would reject it;
        // without it, the account is removed.
        final boolean keepAccount = param.getExtras().getBoolean("auto_re_login", false);
        final boolean rememberToken = param.getExtras().getBoolean("remember_token", false);

        if (!keepAccount) {
            if (rememberToken) {
                WnsAccount account = ServiceLocator.getAccountManager().getAccount(_id);
                if (account != null) {
                    account = new WnsAccount(account);
                    account.getExtras().putBoolean("auto_login", false);
                    account.getExtras().putLong("timestamp", System.currentTimeMillis());
                    ServiceLocator.getAccountManager().updateAccount(account);
                } else {
                    // No stored account exists for this id, so the active account is cleared
                    // instead.
                    ServiceLocator.getAccountManager().activateAccount(null);
                }
            } else {
                ServiceLocator.getAccountManager().removeAccount(_id);
            }
        }
    }

    public void registerProfileListener() {
        // 注册用户信息更新
        UserInfoManager.getInstance().requestUserInfo(profileListener);
    }

    // 重置登录状态，登录失败后调用（与登出相区别）
    private void resetLoginState() {
        loginInProgress.set(false);
        LogManager.info(TAG, "reset login");
    }

    // 通知自动登录直接结果
    private void notifyAutoLoginResult(boolean succeed) {
        // Called on both success and failure, so the task finishes and the push service starts
        // whatever the outcome.
        finishNow();
        PushBusiness.getInstance().startPushService();// 开启推送
        AppRuntime.getInstance().sendLocalBroadcast(new Intent(succeed ? "Login_action_auto_login_succeed" : "Login_action_auto_login_failed"));
        LogManager.info(TAG, "notify auto login " + (succeed ? "succeed" : "failed"));
    }

    // 通知匿名登录直接结果
    private void notifyAnonymousLoginResult(boolean succeed) {
        finishNow();
        PushBusiness.getInstance().startPushService();// 开启推送
        AppRuntime.getInstance().sendLocalBroadcast(new Intent(succeed ? "Login_action_anonymous_login_succeed" : "Login_action_anonymous_login_failed"));
        LogManager.info(TAG, "notify anonymous login " + (succeed ? "succeed" : "failed"));
    }


    /**
     * Unlike the two notifiers above, this neither finishes the task nor starts push; it only
     * broadcasts the profile fetch outcome.
     */
    private void notifyUserDataResult(boolean succeed) {
        AppRuntime.getInstance().sendLocalBroadcast(new Intent(succeed ? "Login_action_get_user_data_succeed" : "Login_action_get_user_data_failed"));
        LogManager.info(TAG, "notify get user data " + (succeed ? "succeed" : "failed"));
    }

    private static final String TAG = "LoginInitializer";
    /**
     * Static, so it outlives task instances: true until the first handled login in the process,
     * then false from then on.
     */
    private static boolean sFirstLogin = true;

    /**
     * Implementations receive true only for result code 0, and false for any other code.
     */
    public interface LoginCallback {
        void onLoginFinished(boolean bIsCanel);
    }
}
