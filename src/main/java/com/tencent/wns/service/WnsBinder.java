/*
 * Implements the service-side binder that client processes call over IPC. invoke dispatches
 * numbered commands to auth, login, transfer, logout, log reporting and code requests, and most of
 * these hand off to WnsNative with the client's IRemoteCallback wrapped in a WnsNativeCallback.
 * The single Instance holds the logged-in identity (mUin, mUid, mOpenId); onAuthLoginSucc fills
 * it, notifyLogoutResult clears it, and it gates transfer, the push-ID setters and the web-key
 * calls. Client info and the last account session are kept in WnsPrefs, so a fresh construction
 * can restart the client and start can log the account back in. Native notices, push results,
 * network changes and run-state changes are either posted to one worker thread or forwarded to
 * native.
 */
package com.tencent.wns.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.base.ContextHolder;
import com.tencent.base.os.WorkerThread;
import com.tencent.base.os.clock.AlarmClockReceiver;
import com.tencent.base.os.info.NetworkMonitor;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.os.info.NetworkStateListener;
import com.tencent.base.os.info.ServiceProvider;
import com.tencent.base.os.net.AppStateUtil;
import com.tencent.base.util.NumberUtil;
import com.tencent.karaoke.common.ConfigKeys;
import com.tencent.tme.device.DeviceIdProvider;
import com.tencent.wns.account.LoginInfoManager;
import com.tencent.wns.config.ClientConfig;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.AppInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.PushPayload;
import com.tencent.wns.data.WnsPrefs;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IpcBundle;
import com.tencent.wns.ipc.WnsService;
import com.tencent.wns.log.WnsLogger;
import com.tencent.wns.report.ReportItem;
import com.tencent.wns.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Wns Server Core Entry
 */
public final class WnsBinder extends WnsService.Stub implements NetworkStateListener, Observer {
    private static final String TAG = "WnsBinder";

    public static final boolean USE_WNS_NATIVE = true;

    /**
     * Created eagerly when the class loads. The constructor's side effects therefore run once per
     * process on first access: the worker thread, the alarm receiver, the config observer and
     * client recovery.
     */
    public static final WnsBinder Instance = new WnsBinder();

    /**
     * Created first in the constructor. recoveryClient, listenScreenEvent and the native callbacks
     * all post onto its handler, so it must exist before any of them run.
     */
    private WorkerThread binderWorker;

    private ScreenReceiver mScreenReceiver;

    AlarmClockReceiver mAlarmClockReceiver = new AlarmClockReceiver();

    /**
     * -1 means no account. onAuthLoginSucc sets it from the numeric uid, and notifyLogoutResult
     * resets it to -1. logout, setPushState and the push-ID setters compare the caller's uin
     * against it.
     */
    private volatile long mUin = -1;
    /**
     * An empty value means no one is logged in. auth, login, transfer, getWKey and refreshWKey all
     * branch on it.
     */
    private volatile String mUid = "";
    private volatile String mOpenId = "";
    private int mLoginType = -1;
    /**
     * Holds the callbacks of logouts that were sent to the server. Their answer is deferred until
     * notifyLogoutResult delivers the result code and empties the list.
     */
    private ArrayList<IRemoteCallback> mLogoutCallbacks = new ArrayList<IRemoteCallback>();

    /**
     * One shared record of push IDs and notification switches. It is passed whole to
     * WnsNative.login and WnsNative.registerPush, and isDirty is set whenever a field changes.
     */
    private PushRegData mPushData = new PushRegData();

    /**
     * Keys have the form openID + "_" + loginType, for example "abc_3". The map is always accessed
     * while synchronized on itself.
     */
    private final Map<String, Boolean> authRecord = new HashMap<String, Boolean>(5);

    /**
     * Returns false for every message, so the handler's own handling still runs. Work reaches the
     * worker as posted Runnables.
     */
    private Handler.Callback binderWorkerCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    /**
     * Volatile so the unlocked first check in start sees a value written by another thread. This
     * is the fast path of the double-checked lock on mInitNativeLock.
     */
    private volatile boolean mDidInitNative = false;

    /**
     * Zero-length arrays used only as monitors. mInitNativeLock guards one-time native setup in
     * start, and mLoginLock serialises login.
     */
    private byte[] mInitNativeLock = new byte[0];
    private byte[] mLoginLock = new byte[0];

    /**
     * The last country ID applied. onNativePostNotification skips updates that repeat it.
     */
    private volatile String backupCountryID = "";

    public String getUid() {
        return mUid;
    }

    private void initWorkerThread() {
        binderWorker = new WorkerThread("Wns.Binder.Worker", true, 0, binderWorkerCallback);
    }

    /**
     * The work runs on the worker. It logs whether the screen is on now, then registers
     * ScreenReceiver for later changes. With no context, it returns before registering anything.
     */
    private void listenScreenEvent() {
        if (binderWorker != null) {
            binderWorker.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Context context = ContextHolder.getContext();
                    if (context == null) {
                        return;
                    }

                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        boolean screenOn;
                        // isInteractive is used above API level 19; older levels fall back to
                        // isScreenOn.
                        if (Build.VERSION.SDK_INT > 19) {
                            screenOn = pm.isInteractive();
                        } else {
                            screenOn = pm.isScreenOn();
                        }
                        WnsLogger.warn(TAG, "screen is " + (screenOn ? "on" : "off"));
                    }

                    mScreenReceiver = new ScreenReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    context.registerReceiver(mScreenReceiver, filter);
                }
            });
        }
    }

    /**
     * The order matters. initWorkerThread must run first, because recoveryClient and
     * listenScreenEvent post to the worker. Suicide is disabled and the state is set to background
     * before a saved client is restarted.
     */
    private WnsBinder() {
        initWorkerThread();
        mAlarmClockReceiver.register(ContextHolder.getContext());
        ConfigManager.getInstance().addObserver(this);

        WnsSuicide.setEnabled(false);
        WnsGlobal.setBackground(true);

        recoveryClient();
        WnsSuicide.rescueClient(5000);

        WnsGlobal.addRuntimeStateListener(mRuntimeStateListener);

        listenScreenEvent();
    }

    /**
     * status is 0 when called from recoveryClient and 1 when called from setClientInfo. The first
     * call does the native setup once, under a lock. Later calls replace the client only when
     * status is 1 and the client's string form differs. For example, a recovered client followed
     * by setClientInfo with an equal AppInfo string changes nothing.
     */
    public WnsBinder start(AppInfo appInfo, int status) {
        WnsLogger.info(TAG, "start begin:" + status);

        WnsNotify.sendEvent(10, 0, System.currentTimeMillis());
        WnsNotify.sendEvent(1, 0, ConfigManager.getInstance().getConfig());

        // Touches the singleton so it already exists before recoverAccount reads account data
        // below.
        LoginInfoManager.getInstance();

        // Double-checked so that concurrent start calls perform setClient, listener registration
        // and account recovery exactly once.
        if (!mDidInitNative) {
            synchronized (mInitNativeLock) {
                if (!mDidInitNative) {
                    WnsGlobal.setClient(appInfo);
                    protectClient();

                    WnsGlobal.setAppInfo(appInfo, false);

                    NetworkMonitor.addListener(this);

                    // Runs before mDidInitNative is set. This replays a saved session through
                    // login, which takes mLoginLock, not mInitNativeLock.
                    recoverAccount();

                    mDidInitNative = true;
                }
            }
        }

        AppInfo curApp = WnsGlobal.getClient();
        // A null current client also counts as a change, so the first explicit client info is
        // always stored and protected.
        if (status == 1 && (curApp == null || !appInfo.toString().equals(curApp.toString()))) {
            WnsGlobal.setClient(appInfo);
            protectClient();
            WnsGlobal.updateAppInfo(appInfo, false);
        }

        WnsLogger.info(TAG, "start end:" + status);
        return this;
    }

    /**
     * Removes both the saved client and the saved account session, so a later construction
     * restores neither.
     */
    public void stop() {
        WnsLogger.info(TAG, "top");
        cancelProtection();
        clearAccount();
    }

    // Binder接口

    @Override
    public int setClientInfo(Bundle args) {
        WnsLogger.info(TAG, "setClientInfo begin");
        if (args == null)
            return Integer.MIN_VALUE;
        try {
            // Without the AppInfo class loader, the parcelable could not be unmarshalled from the
            // bundle.
            args.setClassLoader(AppInfo.class.getClassLoader());
            AppInfo clientInfo = args.getParcelable("ipc.client.info");
            if (clientInfo == null)
                return Integer.MIN_VALUE;
            Messenger notifier = args.getParcelable("ipc.client.notifier");
            if (notifier == null)
                return Integer.MIN_VALUE;
            // The messenger is set before start, so the events start sends go to this client.
            WnsNotify.setMessenger(notifier);
            start(clientInfo, 1);
            return android.os.Process.myPid();
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    @Override
    public int invoke(int method, Bundle args, IRemoteCallback callback) throws RemoteException {
        WnsLogger.info(TAG, "invoke begin. cmd:" + method);
        switch (method) {
            case 2: {
                try {
                    return register(new IpcBundle.EmptyArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 1: {
                try {
                    return auth(new IpcBundle.AuthArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 4: {
                // 登录
                try {
                    return login(new IpcBundle.AccountSession(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 5: {
                // 透传业务数据
                try {
                    return transfer(new IpcBundle.TransferArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 6: {
                // 注销Session
                try {
                    return logout(new IpcBundle.LogoutArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 8: {
                try {
                    return reportLog(new IpcBundle.ReportLogArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 9: {
                try {
                    return transferAnonymous(new IpcBundle.TransferArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 7: {
                try {
                    return regGid(new IpcBundle.LoginArgs(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }

            case 20: {
                // 设置客户端提供的自杀执行函数
                try {
                    return setSuicideHandler(callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }

            case 10: {
                try {
                    // Returns 0 without touching the callback.
                    WnsGlobal.tryUpdateDeviceInfoAndAppInfo();
                    return 0;
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }

            case 21: {
                try {
                    return getCode(new IpcBundle.OpenIdData(args), callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }

            case 22: {
                try {
                    return getOpenCode(callback);
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            case 23: {
                try {
                    IpcBundle.DeviceInfo deviceInfo = new IpcBundle.DeviceInfo(args);
                    // Stores one device-info key and value, then refreshes device and app info,
                    // returning 0.
                    WnsGlobal.setDeviceInfoandUpdateDeviceInfoAndAppInfo(deviceInfo.getDeviceInfoKey(), deviceInfo.getDeviceInfoValue());
                    return 0;
                } catch (RemoteException rex) {
                    throw rex;
                } catch (Exception ex) {
                    throw new Error(ex);
                }
            }
            default: {
                // do not handle the method
                return -1;
            }
        }
    }

    /**
     * Only login types 1, 3, 9, 10 and 11 reach regGidOAuth. Any other type returns -1 and the
     * callback is never called.
     */
    public int regGid(IpcBundle.LoginArgs params, IRemoteCallback callback) throws RemoteException {
        int loginType = params.getLoginType();
        WnsLogger.info(TAG, "regGid begin. loginType:" + loginType);
        switch (loginType) {
            case 1:
            case 3:
            case 9:
            case 10:
            case 11:
                return regGidOAuth(params, callback);
            default: {
                // do not handle the loginType
                return -1;
            }
        }
    }

    /**
     * An empty name account answers the callback with wns code -101 and returns -1. A non-zero
     * action returns -1 with no callback. Otherwise the command and business data go to native,
     * and the reply arrives through WnsNativeCallback.
     */
    public int regGidOAuth(IpcBundle.LoginArgs params, IRemoteCallback callback) throws RemoteException {
        String loginName = params.getNameAccount();
        if (params == null || TextUtils.isEmpty(loginName)) {
            IpcBundle.TransferResult result = new IpcBundle.TransferResult();
            result.setWnsCode(-101);
            if (callback != null) {
                callback.onRemoteCallback(result.getBundle());
            }
            return -1;
        }
        if (params.getAction() != 0) {
            return -1;
        }
        WnsNative.nativeSendBizData(
                params.getCommand(),
                params.getBusiData(),
                60000,
                false,
                2,
                0,
                1,
                false,
                true,
                0, 0, 0,
                "", null,
                new WnsNativeCallback(callback)
        );
        return 0;
    }

    /**
     * With someone logged in, it logs them out first and runs authImpl from the logout callback.
     * In that case the caller gets logoutSelf's 0, not authImpl's result.
     */
    public int auth(final IpcBundle.AuthArgs args, final IRemoteCallback callback) throws RemoteException {
        if (TextUtils.isEmpty(mUid)) {
            return authImpl(args, callback);
        } else {
            // This callback is a local object, which is why asBinder returns null.
            return logoutSelf(new IRemoteCallback() {
                @Override
                public void onRemoteCallback(Bundle data) throws RemoteException {
                    authImpl(args, callback);
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            });
        }
    }

    /**
     * Argument checks run first, and a missing network then overrides their result. For example,
     * invalid args with no network give -101 and then -602, so the callback sees -602. Any
     * non-zero code returns -1 without calling native.
     */
    private int authImpl(IpcBundle.AuthArgs args, IRemoteCallback callback) throws RemoteException {
        int resultCode = !isValidAuthArg(args) ? -101 : 0;
        resultCode = NetworkMonitor.isAvailable() ? resultCode : -602;

        if (resultCode != 0) {
            if (callback != null) {
                IpcBundle.AuthResult result = new IpcBundle.AuthResult();
                result.setResultCode(resultCode);
                callback.onRemoteCallback(result.getBundle());
            }
            return -1;
        }

        return WnsNative.auth(args, callback);
    }

    /**
     * Null args fail. Each known login type requires its own fields to be non-empty; for example,
     * type 17 needs openid, secret and expireTimeOrOpenid. Unknown types pass.
     */
    private boolean isValidAuthArg(IpcBundle.AuthArgs args) {
        if (args == null) {
            return false;
        } else {
            int loginType = args.getLoginType();
            switch (loginType) {
                case 3:
                case 9:
                case 10:
                case 13:
                    return !TextUtils.isEmpty(args.getOpenid())
                            && !TextUtils.isEmpty(args.getToken());
                case 1:
                case 11:
                    return !TextUtils.isEmpty(args.getExpireTimeOrOpenid());
                case 17:
                    return !TextUtils.isEmpty(args.getOpenid())
                            && !TextUtils.isEmpty(args.getSecret())
                            && !TextUtils.isEmpty(args.getExpireTimeOrOpenid());
                case 14:
                case 15:
                case 18:
                case 19:
                    return !TextUtils.isEmpty(args.getExpireTimeOrOpenid());
                default:
                    return true;
            }
        }
    }

    /**
     * Always returns -1 and never calls the callback.
     */
    public int register(IpcBundle.EmptyArgs params, IRemoteCallback callback) throws RemoteException {
        WnsLogger.info(TAG, "register dont support. ");
        return -1;
    }

    @Override
    public Map<Long, String> getLoginedAccounts() {
        WnsLogger.debug(TAG, "getLoginedAccounts begin");
        HashMap<Long, String> map = new HashMap<Long, String>();
        if (mUin == -1) {
            return map;
        }

        Long uin = new Long(mUin);
        map.put(uin, (String) mOpenId);

        return map;
    }

    @Override
    public A2Ticket getA2Ticket(String openId) {
        WnsLogger.debug(TAG, "getA2TicketByOpenId begin");
        return LoginInfoManager.getInstance().getA2Ticket(openId);
    }

    @Override
    public String getOpenId(String uid) {
        WnsLogger.debug(TAG, "getOpenId begin");
        return LoginInfoManager.getInstance().getOpenId(uid);
    }

    @Override
    public Map<AccountInfo, A2Ticket> getA2TicketList(String[] openIdList) {
        WnsLogger.debug(TAG, "getA2TicketList begin");
        try {
            HashMap<AccountInfo, A2Ticket> map = new HashMap<AccountInfo, A2Ticket>();
            for (String openId : openIdList) {
                AccountInfo key = new AccountInfo();
                key.setOpenId(openId);

                try {
                    String uid = LoginInfoManager.getInstance().getUid(openId);

                    key.setUin(Long.parseLong(uid));
                    map.put(key, LoginInfoManager.getInstance().getA2Ticket(openId));
                } catch (NumberFormatException exp) {
                    // do not add because uin is not valid
                }
            }

            return map;
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    @Override
    public B2Ticket getB2Ticket(long uin) {
        WnsLogger.debug(TAG, "getB2Ticket begin");
        return LoginInfoManager.getInstance().getB2Ticket(Long.toString(uin));
    }

    @Override
    public AccountInfo getAccountInfo(String openId) {
        return LoginInfoManager.getInstance().getAccountInfo(openId);
    }

    @Override
    public void setAccountInfo(String openId, AccountInfo info) {
        LoginInfoManager.getInstance().setAccountInfo(openId, info);
    }

    @Override
    public List<AccountInfo> getAccountList() {
        return LoginInfoManager.getInstance().getAccountList();
    }

    @Override
    public void setExtraParams(String key, String value) {
        WnsLogger.debug(TAG, "setExtraParams begin");
        try {
            if ("idle.timespan".equals(key)) {
                WnsGlobal.setBackground(Boolean.valueOf(value));

                // When the process is foreground, the system notification switch is read again, so
                // a change made in system settings reaches native.
                if (WnsGlobal.isForeground())
                    updateSystemNotificationSetting();

            } else if ("suicide.enabled".equals(key)) {
                WnsSuicide.setEnabled(Boolean.valueOf(value));

            } else if ("suicide.time.startup".equals(key)) {
                WnsSuicide.setTimespan(Long.valueOf(value));

            } else if ("guest.postfix".equals(key)) {
                WnsGlobal.setGuestPrefix(value);

            } else if ("wns.debug.ip".equals(key)) {
                setWnsDebugIPList(value);

            } else if ("suicide.current.veto".equals(key)) {
                WnsSuicide.vetoCurSuicide();
            }
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    @Override
    public void setExtraParamsMemKV(String serviceName, String key, String value) {

    }

    @Override
    public int setTimer(String eventName, long timeout, long elapsed, boolean once) {
        return 0;
    }

    @Override
    public int removeTimer(String sinkName) {
        return 0;
    }

    @Override
    public String getReportSvr() {
        return null;
    }

    @Override
    public int getServerState() {
        // Returns native's current session state directly.
        return WnsNative.nativeGetSessionState();
    }

    @Override
    public boolean checkTimer(String sinkName) {
        return false;
    }

    @Override
    public Map<String, byte[]> getConfig() {
        try {
            return ConfigManager.getInstance().getConfig();
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    @Override
    public Map<String, Object> getServiceInfos(String eventName) {
        return null;
    }

    @Override
    public boolean ping() {
        return true;
    }

    /**
     * bAppEnableNotification and bSystemEnableNotification hold what the client and the system
     * report now. The bActive fields are what onPushData, reportPushRsp and
     * updateSystemNotificationSetting compare against.
     */
    public static class PushRegData {
        public volatile String xiaomiId = ""; // 小米推送 ID
        public volatile String huaweiId = ""; // 华为推送 ID
        public volatile String oppoId = ""; // Oppo 推送ID
        public volatile String fcmId = ""; // Fcm 推送ID
        public volatile String vivoId = ""; // Vivo 推送ID
        public volatile String meizuId = ""; // Meizu 推送ID
        public volatile PushRegState pushState = PushRegState.NotDone;
        public volatile boolean bSystemEnableNotification = true; // 用户在操作系统里强制允许弹（有的就是关闭这个开关）
        public volatile boolean bAppEnableNotification = true; // 用户在应用内允许弹（有的就是关闭这个开关）

        public volatile boolean bActiveSystemEnableNotification = false;
        public volatile boolean bActiveAppEnableNotification = false;
        public volatile boolean isDirty = false; // true:表示要向服务端设置数据，false：向服务端设置数据已完成
    }

    /**
     * onPushRegisterImpl sets Success or Failed, and notifyLogoutResult resets it to NotDone.
     */
    public enum PushRegState {
        NotDone, Doing, Success, Failed
    }

    /**
     * Runs under mLoginLock. A different uid is logged out first, and loginImpl then runs from the
     * logout callback. When no one is logged in, or the uid matches (for example "100" and "100"),
     * loginImpl runs directly. recoverAccount calls this with a null callback.
     */
    private int login(final IpcBundle.AccountSession loginArgs, final IRemoteCallback callback) throws RemoteException {
        WnsLogger.info(TAG, "BEGIN Login => " + loginArgs);
        synchronized (mLoginLock) {
            // 只有不同账号才需要注销
            if (!TextUtils.isEmpty(mUid) && !mUid.equals(loginArgs.getUid())) {
                return logoutSelf(new IRemoteCallback() {
                    @Override
                    public void onRemoteCallback(Bundle data) {
                        loginImpl(loginArgs, callback);
                    }

                    @Override
                    public IBinder asBinder() {
                        return null;
                    }
                });
            } else {
                return loginImpl(loginArgs, callback);
            }
        }
    }

    /**
     * Logs out mUin, the number onAuthLoginSucc parsed from the uid. A uid that is not a number
     * leaves the earlier value, and with -1 the logout answers -101 without logging out.
     */
    private int logoutSelf(final IRemoteCallback callback) throws RemoteException {
        IpcBundle.LogoutArgs logoutArgs = new IpcBundle.LogoutArgs();
        logoutArgs.setUin(mUin);
        logout(logoutArgs, callback);
        return 0;
    }

    /**
     * Refreshes both notification flags and marks push data dirty, so the login carries current
     * push settings. futureType is 1 only when a matching auth record exists, and 3 otherwise.
     */
    private int loginImpl(final IpcBundle.AccountSession session, final IRemoteCallback callback) {
        final boolean mustUpdate = true;
        mPushData.bAppEnableNotification = session.isAppPushEnable();
        mPushData.bSystemEnableNotification = isNotificationEnabled();
        mPushData.isDirty = true;

        short futureType = 3;
        // Passing remove=true consumes the auth record, so a second login with the same open ID
        // and type gets 3.
        boolean pass = Instance.isAuthed(session.getNameAccount(), session.getLoginType(), true);
        if (pass) {
            futureType = 1;
        }
        return WnsNative.login(session, mustUpdate, mPushData, futureType, callback);
    }

    private int transferAnonymous(final IpcBundle.TransferArgs transferArgs,
                                  final IRemoteCallback callback) throws RemoteException {
        WnsLogger.info(TAG, "BEGIN transferAnonymous => " + transferArgs);
        return -1;
    }

    private int setSuicideHandler(final IRemoteCallback callback) throws RemoteException {
        WnsSuicide.setSuicideHandler(callback);
        return 0;
    }

    /**
     * With no uid, the callback gets wns code -603 and the call returns -1. Otherwise native sends
     * the data and answers the callback itself.
     */
    private int transfer(final IpcBundle.TransferArgs args, final IRemoteCallback callback) throws RemoteException {
        WnsLogger.info(TAG, "BEGIN Transfer => " + args);
        if (TextUtils.isEmpty(mUid)) {
            if (callback != null) {
                IpcBundle.TransferResult result = new IpcBundle.TransferResult();
                result.setWnsCode(-603);
                callback.onRemoteCallback(result.getBundle());
            }
            return -1;
        } else {
            WnsNative.transfer(args, false, callback);
            return 0;
        }
    }

    /**
     * Uin below 0 together with a null name account answers -101. With no account set (mUin is
     * -1), it answers -603. Otherwise a negative mUin is matched by open ID or uid, and a
     * non-negative one by uin.
     */
    public int logout(IpcBundle.LogoutArgs args, IRemoteCallback callback) throws RemoteException {
        int wnsCode = 0;
        boolean reply = true;

        final long uin = args.getUin();
        final String openId = args.getNameAccount();

        if (uin < 0 && null == openId) {
            wnsCode = -101;
        } else if (mUin == -1) {
            wnsCode = -603;
        } else {
            boolean matched = false;
            if (mUin < 0) {
                matched = mOpenId.equals(openId) || mUid.equals(openId);
            } else {
                matched = (mUin == uin);
            }

            final boolean exceptMode = args.isExceptMode();
            if (exceptMode) {
                args.setTellServer(false); // 如果是Except模式，则不需要通知服务端
            }

            if (exceptMode == matched) {
                boolean serverLogout = args.isTellServer();
                if (serverLogout) {
                    // A server logout answers later. The callback waits in mLogoutCallbacks for
                    // notifyLogoutResult instead of being answered here.
                    reply = false;
                    if (callback != null) {
                        mLogoutCallbacks.add(callback);
                    }
                }

                wnsCode = WnsNative.nativeLogout(serverLogout);
            }
        }

        // Local-only or skipped logouts answer at once with wnsCode, which is 0 when native logout
        // did not run.
        if (reply) {
            if (callback != null) {
                IpcBundle.LogoutResult result = new IpcBundle.LogoutResult();
                result.setResultCode(wnsCode);
                callback.onRemoteCallback(result.getBundle());
            }
        }

        return 0;
    }

    private boolean isNotLogout(IpcBundle.LogoutArgs args) {
        if (mUin == -1)
            return true;
        long uin = args.getUin();
        if (uin < 0) {
            String token = args.getNameAccount();
            return token == null ? true : token.equals(mOpenId);
        } else {
            return uin == mUin;
        }
    }

    /**
     * The parameter is used as the result code for every waiting callback. Delivery stops at the
     * first RemoteException, but the list, the identity fields, the push state and the saved
     * session are still cleared.
     */
    public void notifyLogoutResult(int cmdId) {
        synchronized (mLogoutCallbacks) {
            final IpcBundle.LogoutResult result = new IpcBundle.LogoutResult();
            result.setResultCode(cmdId);
            try {
                for (IRemoteCallback callback : mLogoutCallbacks) {
                    callback.onRemoteCallback(result.getBundle());
                }
            } catch (RemoteException e) {
            }

            mLogoutCallbacks.clear();
            mUin = -1;
            mUid = "";
            mOpenId = "";
            mLoginType = -1;
            mPushData.pushState = PushRegState.NotDone;
            clearAccount();
        }
    }

    @Override
    public void setPushState(long uin, boolean support) {
        WnsLogger.info(TAG, "BEGIN PushState " + uin + " => " + support);
        if (uin == 0)
            return;

        if (TextUtils.isEmpty(mUid) || mUin == -1)
            return;

        if (uin != mUin)
            return;

        if (support != mPushData.bAppEnableNotification) {
            mPushData.bAppEnableNotification = support;
            mPushData.isDirty = true;
            onChangePushArg();
        }
    }

    @Override
    public void setGuestMode(long uin, boolean bGuest) {
        WnsLogger.info(TAG, "BEGIN GuestMode => " + bGuest);
    }

    /**
     * Stores the client's string form under "protect.client.new" for recoveryClient to read after
     * a restart. It must run after WnsGlobal.setClient, since it reads the client back.
     */
    private final void protectClient() {
        WnsPrefs.put("protect.client.new", WnsGlobal.getClient().toString()).apply();
        WnsLogger.warn(TAG, "Client Protection Saved : " + WnsGlobal.getClient().toString());
    }

    /**
     * Reads the saved client string. A prefs store throwing IllegalStateException, or an empty
     * value, means there is nothing to recover. A string that AppInfo cannot parse is logged and
     * dropped.
     */
    private final void recoveryClient() {
        String c;
        try {
            c = WnsPrefs.get("protect.client.new", null);
        } catch (IllegalStateException e) {
            return;
        }

        if (TextUtils.isEmpty(c)) {
            return;
        }

        WnsLogger.warn(TAG, "Client Protection Loaded : " + c);
        try {
            final AppInfo client = new AppInfo(c);
            // Clears the messenger, so no events go out until setClientInfo supplies one.
            WnsNotify.setMessenger(null);
            // start runs on the worker rather than inside the constructor, with status 0, so the
            // saved client is not compared or re-saved.
            binderWorker.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    start(client, 0);
                }
            });
        } catch (Exception ex) {
            WnsLogger.debug(TAG, "Client Protection Failed", ex);
        }
    }

    private final void cancelProtection() {
        WnsPrefs.remove("protect.client.new");
        WnsLogger.warn(TAG, "Client Protection Cleared : " + WnsGlobal.getClient());
    }

    /**
     * Replays the session saved by onAuthLoginSucc through login, with no callback. Empty or
     * unparsable strings are ignored, and a RemoteException from login is swallowed.
     */
    private void recoverAccount() {
        String accountSession = WnsPrefs.get("protect.biz.new", null);
        if (TextUtils.isEmpty(accountSession)) {
            return;
        }

        final IpcBundle.AccountSession session = new IpcBundle.AccountSession();
        if (!session.parseFromString(accountSession)) {
            return;
        }

        try {
            login(session, null);
        } catch (RemoteException e) {
        }
    }

    /**
     * A null session clears the stored one instead of writing it.
     */
    private void saveAccount(IpcBundle.AccountSession session) {
        if (session == null) {
            clearAccount();
        } else {
            WnsPrefs.put("protect.biz.new", session.toSerialString()).apply();
        }
    }

    private void clearAccount() {
        WnsPrefs.remove("protect.biz.new").apply();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof HashMap) {
            WnsNotify.sendEvent(1, 0, data);
        }
    }

    //--------------------------------------------------
    // 上报日志
    //--------------------------------------------------


    private int reportLog(IpcBundle.ReportLogArgs args, IRemoteCallback callback) throws RemoteException {
        try {
            if (args == null) {
                if (callback != null) {
                    IpcBundle.TransferResult result = new IpcBundle.TransferResult();
                    result.setWnsCode(582);
                    callback.onRemoteCallback(result.getBundle());
                }
                return -1;
            }
            WnsNative.nativeReportLog(
                    args.getTitle(),
                    args.getContent(),
                    args.getCategory(),
                    args.getFilePath(),
                    args.getTime(),
                    args.getTime() + args.getDelta(),
                    args.getAttachInfo()
            );
            if (callback != null) {
                IpcBundle.TransferResult result = new IpcBundle.TransferResult();
                result.setWnsCode(0);
                callback.onRemoteCallback(result.getBundle());
            }
        } catch (RemoteException e) {
            WnsLogger.error(TAG, e.getMessage(), e);
        }
        return 0;
    }

    /**
     * 设置wns debug服务器ip列表
     *
     * @param debugIPListAndPort 待设置debugip列表，json格式
     */
    private void setWnsDebugIPList(String debugIPListAndPort) {
        // For example, "host:8080" gives debugIp "host" and port 8080. With no colon, both stay
        // empty and 0, and "host:" keeps port 0. The short cast keeps the low 16 bits, so port
        // 40000 is passed as -25536.
        String debugIp = "";
        String actualIp = parseWnsServiceIP(debugIPListAndPort);
        int port = 0;
        try {
            if (!TextUtils.isEmpty(actualIp)) {
                int idx = actualIp.indexOf(":");
                if (idx >= 0) {
                    debugIp = actualIp.substring(0, idx);
                    if (idx < actualIp.length() - 1) {
                        port = NumberUtil.parseInt(actualIp.substring(idx + 1), 0);
                    }
                }
            }
        } catch (Exception e) {
            WnsLogger.warn(TAG, "debugip error, exception = " + e.getMessage());
            return;
        }
        WnsNative.nativeSetDebugSever(debugIp, (short) port);
    }

    /**
     * 解析 json 串
     * @param debugIPListAndPort json content
     * @return debugIP[:port]
     */
    private String parseWnsServiceIP(String debugIPListAndPort) {
        // Picks the entry for the current network: "wifi", a per-carrier key inside the "mobile"
        // object, or "default". A plain "host:8080" is not JSON, so the exception returns it
        // unchanged; the same happens for an unknown carrier or a missing "mobile" object. A
        // missing key yields "" from optString, which clears the debug server.
        String ip = "";
        try {
            JSONObject json = new JSONObject(debugIPListAndPort);
            if (AppStateUtil.isWifi()) {
                ip = json.optString("wifi");

            }
            else if (AppStateUtil.isMobile()) {
                final JSONObject mobile = json.optJSONObject("mobile");
                if (NetworkMonitor.getProvider() == ServiceProvider.CHINA_MOBILE) {
                    ip = mobile.optString("cmcc");
                }
                else if (NetworkMonitor.getProvider() == ServiceProvider.CHINA_UNICOM) {
                    ip = mobile.optString("unicom");
                }
                else if (NetworkMonitor.getProvider() == ServiceProvider.CHINA_TELECOM) {
                    ip = mobile.optString("telecom");
                }
                else {
                    return debugIPListAndPort;
                }
            }
            else {
                ip = json.optString("default");
            }
        } catch (Exception e) {
            return debugIPListAndPort;
        }
        return ip == null ? debugIPListAndPort : ip;
    }

    /**
     * Records Success for 0 and Failed otherwise. Three listed codes are passed to the client as
     * event 7, with uin and message. For any other code, still-dirty push data is registered again
     * with type 0.
     */
    private boolean onPushRegisterImpl(int retCode, int flag, String msg) {
        if (retCode == 0) {
            mPushData.pushState = PushRegState.Success;
            WnsLogger.info(TAG, "PushRegister of " + mUin + " Success，Ticket Saved");
        } else {
            mPushData.pushState = PushRegState.Failed;
            WnsLogger.warn(TAG, "PushRegister of " + mUin + " Failed，ret = " + retCode);
        }

        if (retCode == 1907
                || retCode == 3020
                || retCode == -602) {
            WnsNotify.sendEvent(7, retCode, mUin, null == msg ? "" : msg);
        } else if (mPushData.isDirty) {
            WnsNative.registerPush(mUid, true, mPushData, (short) 0);
        }
        return true;
    }

    public void onPushRegister(final int retCode, final int flag, final String msg) {
        // Posted to the worker, so the caller's thread returns at once and push results are
        // handled in order with the other posted work.
        binderWorker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                onPushRegisterImpl(retCode, flag, msg);
            }
        });
    }

    public void onNativePostNotification(
            final String types,
            final String localip,
            final String countryID,
            final String proviceID,
            final String iapn,
            final String iprovider,
            final String remoteip) {
        // Only two notice types are handled. Client info applies a new, non-empty country ID once,
        // updates device and app info, and forwards all six values to the client as event 15. An
        // upload-log notice becomes event 16, and other types are ignored.
        binderWorker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if ("WnsClientInfoNotify".equals(types)) {
                    //检测国家码
                    if (!TextUtils.isEmpty(countryID) && !countryID.equals(backupCountryID)) {
                        WnsLogger.info(TAG, "setCountryID=" + countryID);
                        backupCountryID = countryID;
                        ClientConfig.set(ConfigKeys.COUNTRY_ID, countryID);
                        WnsGlobal.tryUpdateDeviceInfoAndAppInfo();
                    }

                    //上报信息给业务层
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ClientInfoLocalIp", localip);
                    map.put("ClientInfoCountry", countryID);
                    map.put("ClientInfoProv", proviceID);
                    map.put("ClientInfoApn", iapn);
                    map.put("ClientInfoCarrier", iprovider);
                    map.put("RemoteIpAddress", remoteip);
                    WnsNotify.sendEvent(15, 0, map);
                } else if ("WnsUploadLogEvent".equals(types)) {
                    WnsNotify.sendEvent(16, 0);
                }
            }
        });
    }

    @Override
    public void onNetworkStateChanged(NetworkState oldState, NetworkState newState) {
        //接口告诉native网络变化
        WnsNative.nativePostNotification("networkstatus", WnsNativeCallback.networkStatusToNative(newState));
    }

    /**
     * Marks an open ID and login type as authed. loginImpl consumes the mark through isAuthed.
     */
    public void addAuthRecord(String openID, int loginType) {
        synchronized (authRecord) {
            authRecord.put(openID + "_" + loginType, true);
        }
    }

    /**
     * A null session clears the stored one; otherwise the session is saved for recoverAccount.
     */
    public void onAuthLoginSucc(String uid, String openID, int loginType, IpcBundle.AccountSession session) {
        this.mUid = uid;
        this.mOpenId = openID;
        this.mLoginType = loginType;
        try {
            this.mUin = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            WnsLogger.warn(TAG, "uid error " + e);
        }

        saveAccount(session);
    }


    /**
     * Drops the saved session, so the next start does not replay a failed login.
     */
    public void onAuthLoginFail() {
        clearAccount();
    }

    /**
     * For example, after addAuthRecord("abc", 3), isAuthed("abc", 3, true) returns true and
     * deletes the key, so an identical second call returns false.
     */
    public boolean isAuthed(String openID, int loginType, boolean remove) {
        synchronized (authRecord) {
            String key = openID + "_" + loginType;
            Boolean b = authRecord.get(key);
            if (remove) {
                authRecord.remove(key);
            }
            return null != b && b.booleanValue();
        }
    }

    @Override
    public boolean setXiaoMiId(long uin, String xiaoMiId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.xiaomiId = xiaoMiId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    @Override
    public boolean setHuaweiId(long uin, String huaweiId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.huaweiId = huaweiId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    @Override
    public boolean setOppoId(long uin, String oppoId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.oppoId = oppoId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    @Override
    public boolean setFcmId(long uin, String fcmId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.fcmId = fcmId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    @Override
    public boolean setVivoId(long uin, String vivoId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.vivoId = vivoId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    @Override
    public boolean setMeizuId(long uin, String meizuId) {
        if (uin != mUin) {
            return false;
        }

        mPushData.meizuId = meizuId;
        mPushData.isDirty = true;
        return onChangePushArg();
    }

    /**
     * The system switch is always refreshed. Re-registration happens only when someone is logged
     * in and the switch differs from bActiveSystemEnableNotification.
     */
    private void updateSystemNotificationSetting() {
        mPushData.bSystemEnableNotification = isNotificationEnabled();

        if (TextUtils.isEmpty(mUid)) {
            return;
        }

        if (mPushData.bSystemEnableNotification != mPushData.bActiveSystemEnableNotification) {
            WnsNative.registerPush(mUid, true, mPushData, (short) 2);
        }
    }

    private boolean isNotificationEnabled() {
        // Reads the app-wide notification switch through androidx, so a context must already be
        // held.
        return androidx.core.app.NotificationManagerCompat.from(ContextHolder.getContext()).areNotificationsEnabled();
    }

    private boolean onChangePushArg() {
        // Always returns true, whatever registerPush does.
        WnsNative.registerPush(mUid, true, mPushData, (short) 2);
        return true;
    }

    public void onPushData(String type, byte[] data) {
        // The report is sent even when the payload is then dropped because
        // bActiveAppEnableNotification is false.
        reportPushRsp();
        if (!mPushData.bActiveAppEnableNotification) {
            return;
        }
        PushPayload payload = PushPayload.obtain();
        payload.setData(data);
        WnsNotify.sendPush(payload);
    }

    private void reportPushRsp() {
        // The reported value is 1 only when both active switches are true, and 0 otherwise. The
        // report is flushed at once.
        ReportItem report = ReportManager.getInstance().createItem();
        int result =
                mPushData.bActiveAppEnableNotification && mPushData.bActiveSystemEnableNotification ? 1
                        : 0;
        report.put(0, "karaoke.wns.pushrsp");
        report.put(2, result);
        ReportManager.getInstance().addReport(report);
        ReportManager.getInstance().flush();
    }

    @Override
    public String getWKey(String uid) {
        if (TextUtils.isEmpty(uid) || !uid.equals(mUid)) {
            return "";
        }

        boolean b = WnsNative.nativeIsWebKeyValid(false);
        if (!b) {
            return "";
        } else {
            return LoginInfoManager.getInstance().getWKey(uid);
        }
    }

    @Override
    public void refreshWKey(String uid) {
        WnsLogger.info(TAG, "refreshWKey, uid: " + uid);

        if (TextUtils.isEmpty(uid) || !uid.equals(mUid)) {
            return;
        }

        WnsNative.nativeIsWebKeyValid(true);
    }

    @Override
    public String getUDID() {
        // A null UDID is returned as "".
        String udid = DeviceIdProvider.getInstance().getUdid();
        return udid == null ? "" : udid;
    }

    @Override
    public int getThirdExpireIn(String openID) {
        return LoginInfoManager.getInstance().getThirdExpireIn(openID);
    }

    /**
     * Needs a non-empty open ID and a callback, or it returns -1 without calling native. The code
     * arrives later through WnsNativeCallback.
     */
    public int getCode(final IpcBundle.OpenIdData data, final IRemoteCallback callback) throws RemoteException {
        final String openID = data.getOpenId();

        if (TextUtils.isEmpty(openID) || callback == null) {
            WnsLogger.warn(TAG, "openid or region or callback is null");
            return -1;
        }

        WnsNative.nativeGetCode(openID, new WnsNativeCallback(callback));
        return 0;
    }

    public int getOpenCode(final IRemoteCallback callback) throws RemoteException {
        // A null callback sends no request, but 0 is still returned.
        if (callback != null) {
            WnsNative.nativeGetOpenCode(new WnsNativeCallback(callback));
        }
        return 0;
    }

    @Override
    public void ackPush(long gid, long id) {
    }

    /**
     * Only logs screen on and off; it changes no state.
     */
    class ScreenReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                WnsLogger.warn(TAG, "screen is off");
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                WnsLogger.warn(TAG, "screen is on");
            }
        }
    }

    /**
     * 重置session
     */
    @Override
    public void resetSessions(boolean resetConn) {
        WnsNative.nativeResetSessions(resetConn);
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when the constructor
     * registers it. Native hears only transitions into Foreground or Background; repeats of the
     * same state, and other states, send nothing.
     */
    private WnsGlobal.RuntimeStateListener mRuntimeStateListener =
            new WnsGlobal.RuntimeStateListener() {
                @Override
                public void onRuntimeStateListener(WnsGlobal.RuntimeState oldState,
                                                   WnsGlobal.RuntimeState newState) {
                    if (newState == WnsGlobal.RuntimeState.Foreground
                            && oldState != WnsGlobal.RuntimeState.Foreground) {
                        WnsNative.nativePostNotification("runmode",
                                WnsNativeCallback.runModeToNative(newState));
                    } else if (newState == WnsGlobal.RuntimeState.Background
                            && oldState != WnsGlobal.RuntimeState.Background) {
                        WnsNative.nativePostNotification("runmode",
                                WnsNativeCallback.runModeToNative(newState));
                    }
                }
            };

    /**
     * native 回调 webtoken
     */
    public void onWebTokenUpdated(String webToken) {
        // setPackage limits delivery to this app's own package. The action string and extra key
        // must match what the receiver listens for.
        Intent intent = new Intent("RECEIVER_ACTION_REFRESH_WEKY_FINISH");
        intent.setPackage(ContextHolder.getContext().getPackageName());
        intent.putExtra("KEY_WEKY", webToken);
        ContextHolder.sendBroadcast(intent);
    }
}
