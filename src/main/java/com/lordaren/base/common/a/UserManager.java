/*
 * Keeps one process-wide login manager built on a WnsLoginAgent, and turns the active account's
 * type string into an integer login type. getInstance creates the instance lazily with
 * double-checked locking. getLoginType asks ServiceLocator's account manager for the active
 * account on every call, and isWns compares that result with 100.
 */
package com.lordaren.base.common.a;

import com.tencent.wns.request.Request;
import com.tencent.wns.request.Response;
import com.tencent.wns.request.RequestListener;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;

import tencent.component.account.wns.LoginManager;
import tencent.component.account.wns.WnsAccount;
import tencent.component.account.wns.WnsLoginAgent;

public class UserManager extends LoginManager<WnsAccount> {
    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile UserManager instance = null;

    private RequestListener requestListener = new RequestListener() {
        @Override
        public boolean onError(Request request, int errorCode, String errorMessage) {
            return false;
        }

        @Override
        public boolean onReply(Request request, Response response) {
            return false;
        }
    };

    public static UserManager getInstance() {
        // 这里这么写而不是 synchronized 整个函数，为的是避免每次进来都加锁
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    // The agent is told whether it runs in the main process, and push is turned on
                    // before the manager wraps it.
                    WnsLoginAgent wnsLoginAgent = new WnsLoginAgent(AppRuntime.getInstance().isMainProcess());
                    wnsLoginAgent.setPushEnable(true);
                    instance = new UserManager(wnsLoginAgent);
                }
            }
        }
        return instance;
    }

    private UserManager(WnsLoginAgent agent) {
        super(agent);
    }

    //获取当前登录类型
    public int getLoginType() {
        WnsAccount account = ServiceLocator.getAccountManager().getActiveAccount();
        // Stays -1 when there is no active account and when the type string matches no case below;
        // a type of "7", for example, is logged and returned as -1.
        int loginType = -1;
        if (account == null) {
            LogManager.error("UserManager", "getCurrentLoginType  account == null");
            return loginType;
        }
        switch (account.getType()) {
            case "2": { //wns
                loginType = 100;
                break;
            }
            case "15": { // 15微信
                loginType = 2;
                break;
            }
            case "1": { //qq
                loginType = 1;
                break;
            }
            case "3": { //其他
                loginType = 0;
                break;
            }
            case "14": { // 游客
                loginType = 3;
                break;
            }
        }
        LogManager.info("UserManager", "getCurrentLoginType  loginType=" + loginType);
        return loginType;
    }

    /**
     * 当前账号类型是否为WNS账号类型
     *
     * @return 是或否
     */
    public boolean isWns() {
        return this.getLoginType() == 100;
    }
}
