/*
 * Sets up the application at its earliest creation hook. It stores a static instance and builds
 * the channel, platform, QUA string, release version and app id, which it then serves as the
 * runtime's app info provider. In the main process it also starts the WNS network client. The
 * client gets an observer and a request listener that forward events to overridable hooks, where
 * subclasses act on config updates, internal errors and log upload pushes. The listener also
 * rejects requests made while offline and responses meant for another uid, turns error business
 * codes into exceptions and maps account error codes to toasts.
 */
package privinix.support.app;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.channel.reader.util.ChannelReader;
import com.tencent.base.BaseGlobal;
import com.tencent.wns.ipc.IpcBundle.TransferArgs;
import com.tencent.wns.ipc.IpcBundle.TransferResult;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.network.WnsSwitchEnvironmentAgent;
import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;
import quavolix.common.app.EasyApplication;
import quavolix.common.utils.NetworkUtils;
import quavolix.common.utils.StringUtils;

import java.util.Map;
import java.util.Properties;

import privinix.common.wns.client.RequestListener;
import privinix.common.wns.client.WnsCall;
import privinix.common.wns.client.WnsManager;
import privinix.common.wns.client.WnsObserver;
import privinix.common.wns.exceptions.ErrorCodeException;
import privinix.common.wns.exceptions.NetworkReturnException;
import privinix.common.wns.exceptions.ErrorDetailException;
import privinix.support.configs.BizCodes;
import privinix.support.configs.KtvNetworkConfig;
import privinix.support.exceptions.SupportException;
import privinix.support.exceptions.SupportTimeoutException;
import privinix.support.utils.MusicToast;

import me.jessyan.autosize.AutoSizeConfig;

public class BaseApplication extends EasyApplication implements AppRuntime.AppInfoProvider {

    private static final String TAG = "BaseApplication";
    private static final String CHANNEL_FILEPATH = "qua.ini";
    /**
     * Set in onPreCreateInMainDex; getBaseApplication returns null before that.
     */
    private static BaseApplication sApplication;
    private static final String QUA_VERSION = "V1";
    private static final String BUSINESS_ID = "KG";
    private static final String PLATFORM_KEY = "PLATFORM";
    private static final String DEFAULT_PLATFORM_NAME = "WAT";
    private static final String CHANNEL_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL_ID = "80000";
    public static final int XTC_APP_ID = 1000650;
    public static final int WAT_APP_ID = 1000707;
    /**
     * Public and non-final; initWnsNetwork passes its current value to setUid when the client is
     * built.
     */
    public static String DEFAULT_COMMAND_PREFIX = "kg.";
    private static final long MIN_NETLOST_TOAST_TIME = 3000; // 无网络最小提示时间间隔

    private String mChannelId;
    private String mPlatformName;
    private String mQua;
    private String mReleaseVersion;
    private int mAppId;
    /**
     * Uptime of the last network-lost notice; starting at 0 lets the first offline request notify
     * once uptime passes 3000 ms.
     */
    private long mPreNetLostToastTime = 0;

    public BaseApplication() {
        Log.i(TAG, "init " + this + " " + Process.myPid());
    }

    static {
        Log.i(TAG, "static init " + Process.myPid());
    }

    @Override
    protected void onPreCreateInMainDex() {
        super.onPreCreateInMainDex();
        // Assigned first so getBaseApplication returns this instance to anything the following
        // calls reach.
        sApplication = this;
        BaseGlobal.init(this);

        // Runs before the main-process check because it calls runtime.initialize(this) and fills
        // the fields that the getters below return.
        initAppRuntimeInfo();
        // Only the main process starts the WNS client and switches environment; the auto-size
        // setup below runs in every process.
        if (AppRuntime.getInstance().isMainProcess()) {
            initWnsNetwork();
            WnsSwitchEnvironmentAgent.getInstance().switchToCurrentEnvironment();
        }

        initAutoResize();
    }

    @Override
    protected boolean isMultidexEnable() {
        return false;
    }

    public static BaseApplication getBaseApplication() {
        return sApplication;
    }

    private void initAppRuntimeInfo() {
        AppRuntime runtime = getRuntime();
        runtime.initialize(this);
        runtime.setAppInfoProvider(this);

        // The channel comes from ChannelReader first and from the CHANNEL property only when that
        // is empty; the platform always comes from PLATFORM. Any throw here, even one after the
        // channel was read, replaces both with the defaults WAT and 80000.
        Properties properties = null;
        try {
            properties = runtime.loadProperties(CHANNEL_FILEPATH);
            mChannelId = ChannelReader.getChannel(AppRuntime.getAppContext());
            if (StringUtils.isEmpty(mChannelId)) {
                mChannelId = properties.getProperty(CHANNEL_KEY, "");
                Log.i(TAG, "get channel from assets: " + mChannelId);
            }
            mPlatformName = properties.getProperty(PLATFORM_KEY, "");
        } catch (Throwable e) {
            mChannelId = DEFAULT_CHANNEL_ID;
            mPlatformName = DEFAULT_PLATFORM_NAME;
        }
        // Joins six parts with underscores; on the fallback path this gives
        // V1_WAT_KG_<base>_<patch>_80000, with base and patch taken from the runtime.
        mQua =
                QUA_VERSION
                        + "_"
                        + mPlatformName
                        + "_"
                        + BUSINESS_ID
                        + "_"
                        + runtime.getVersionBase()
                        + "_"
                        + runtime.getVersionPatch()
                        + "_"
                        + mChannelId;
        Log.i(TAG, "QUA = " + mQua);
        Log.i(TAG, "Android SDK = " + Build.VERSION.SDK_INT);
        // This is an exact, case-sensitive match; an empty or any other platform name gets
        // WAT_APP_ID.
        if ("XTC".equals(mPlatformName)) {
            mAppId = XTC_APP_ID;
        } else {
            mAppId = WAT_APP_ID;
        }

        this.mReleaseVersion = getWnsReleaseVersion();
    }

    /**
     * Builds platform_KG_base and adds _RDM when the channel starts with RDM, so platform XTC and
     * channel RDM1 give XTC_KG_<base>_RDM. It must run after the channel and platform are set.
     */
    private String getWnsReleaseVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append(mPlatformName).append("_");
        sb.append(BUSINESS_ID).append("_");
        sb.append(getRuntime().getVersionBase());
        if (mChannelId != null && mChannelId.startsWith("RDM")) {
            sb.append("_RDM");
        }
        return sb.toString();
    }

    /**
     * Not cached: each call asks UserManager, so onBeginRecvWnsResponse compares against the uid
     * that is current when the response arrives.
     */
    @Override
    public String getUid() {
        return UserManager.getInstance().getUid();
    }

    @Override
    public final String getChannelId() {
        return mChannelId;
    }

    @Override
    public final String getQua() {
        return mQua;
    }

    @Override
    public final String getReleaseVersion() {
        return this.mReleaseVersion;
    }

    @Override
    public final int getAppId() {
        return mAppId;
    }

    /**
     * Builds and starts the client in one chain. The observer forwards config updates, internal
     * errors and log upload pushes to the protected hooks, the interceptor below checks requests
     * and responses, and the logger sends WNS log lines to Log.d.
     */
    private void initWnsNetwork() {
        Log.i("BaseKtvApplication", "initWnsNetwork");
        WnsManager.createBuilder(this, new KtvNetworkConfig())
                .setUid(DEFAULT_COMMAND_PREFIX)
                .addObserver(
                        new WnsObserver() {
                            @Override
                            public void onConfigUpdate(Map<String, byte[]> data) {
                                Log.i("BaseKtvApplication", "initWnsNetwork onConfigUpdate");
                                BaseApplication.this.onWnsConfigUpdate(data);
                            }

                            @Override
                            public void onInternalError(int errcode, String errmsg) {
                                Log.i("BaseKtvApplication", "initWnsNetwork onInternalError");
                                BaseApplication.this.onWnsInternalError(errcode, errmsg);
                            }

                            @Override
                            public void onGetClinetInfo(Map<String, String> data) {
                                Log.i("BaseKtvApplication", "initWnsNetwork onGetClinetInfo");
                            }

                            @Override
                            public void onUploadLog() {
                                BaseApplication.this.onUploadLogFromPush();
                            }
                        })
                .setListener(new NetworkExecutorInterceptorImpl())
                .setLogger(
                        new WnsManager.LogPrinter() {
                            @Override
                            public void print(String tag, String msg) {
                                Log.d(tag, msg);
                            }
                        })
                .start();
    }

    /**
     * Empty hooks for subclasses; this class only forwards events to them.
     */
    protected void onUploadLogFromPush() {

    }

    protected void onWnsError(WnsCall call) {
    }

    protected void onWnsInternalError(int errcode, String errmsg) {

    }

    protected void onWnsConfigUpdate(Map<String, byte[]> data) {

    }

    /**
     * Reached from onWnsRecvError for error code 1908.
     */
    protected void onAnonymousLogin(NetworkReturnException exception) {
        MusicToast.show(this, "请求异常，请登录后再操作");
    }

    /**
     * Reached from onWnsRecvError for error code -603.
     */
    protected void onAccountNotLogin(NetworkReturnException exception) {
        MusicToast.show(this, "账号未登录，请重新登录");
    }

    /**
     * Handles codes 1941 and 1950 to 1953; only 1950 gets the expired-authorization message, and
     * the rest share the generic account message.
     */
    protected void onLoginAccountException(NetworkReturnException exception) {
        if (exception.getErrorCode() == 1950) {
            MusicToast.show(this, "您的登录授权已失效，为保护账号安全请重新登录");
        } else {
            MusicToast.show(this, "账号出现异常，请重新登录");
        }
    }

    private void initAutoResize() {
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true);
    }

    /**
     * Connects the WNS request lifecycle to this application. It checks connectivity before
     * sending, checks the response owner, converts error business codes and dispatches account
     * errors to the hooks above.
     */
    private class NetworkExecutorInterceptorImpl extends RequestListener {

        @Override
        protected void onWnsTransferError(WnsCall call, Throwable throwable) {
            super.onWnsTransferError(call, throwable);
        }

        @Override
        protected void onWnsRecvError(WnsCall call, TransferResult result, Throwable throwable) {

            LogManager.info("WNS", " wns error : call = " + call + " , throwable = " + throwable);

            // The subclass hook runs for each receive error before the account codes are examined.
            onWnsError(call);

            // isInstance is false for null, so a null throwable skips both branches.
            if (ErrorDetailException.class.isInstance(throwable)) {
                LogManager.info(
                        "WNS",
                        " wns  error ErrorDetailException : call = "
                                + call
                                + " , throwable = "
                                + throwable);
                ErrorDetailException exception = (ErrorDetailException) throwable;
                // 账号错误（重新登录）
                switch (exception.getErrorCode()) {
                    case -603:
                        onAccountNotLogin(exception);
                        break;
                    case 1908:
                        onAnonymousLogin(exception);
                        break;
                    case 1941:
                    case 1950:
                    case 1951:
                    case 1952:
                    case 1953:
                        onLoginAccountException(exception);
                        break;
                    default:
                        break;
                }
            }

            if (ErrorCodeException.class.isInstance(throwable)) {
                LogManager.info(
                        "WNS",
                        " wns  error ServiceResponseException : call = "
                                + call
                                + " , throwable = "
                                + throwable);
                ErrorCodeException exception = (ErrorCodeException) throwable;
                exception.getErrorCode();
            }
        }

        @Override
        protected void onRecvWnsServerResponseSuccess(
                WnsCall call, TransferArgs transferArgs, TransferResult transferResult)
                throws ErrorCodeException {
            // The transport has succeeded at this point; a business code that BizCodes treats as
            // an error is reported to the caller as ErrorCodeException instead.
            int ret = transferResult.getBizCode();

            LogManager.info("BaseApplication", call.getCommand());

            LogManager.info(
                    "WNS",
                    " wns success : transferArgs = "
                            + transferArgs
                            + " , transferResult = "
                            + transferResult);
            if (BizCodes.isErrorCode(ret)) {
                throw new ErrorCodeException(call, transferResult);
            }
        }

        @Override
        protected final void onBeginExecuteNetworkRequest(WnsCall call)
                throws SupportTimeoutException {
            // Offline requests always fail with SupportTimeoutException, but the network-lost
            // notice is throttled to once per 3000 ms. With the stamp at 10000 ms, a request at
            // 11500 ms is rejected silently and one at 13000 ms notifies again.
            if (!NetworkUtils.isNetworkConnected()) {
                if (Math.abs(SystemClock.uptimeMillis() - mPreNetLostToastTime)
                        >= MIN_NETLOST_TOAST_TIME) {
                    mPreNetLostToastTime = SystemClock.uptimeMillis();
                    AppRuntime.getInstance().notifyNetworkLost();
                }
                throw new SupportTimeoutException();
            }
        }

        @Override
        protected void onBeginRecvWnsResponse(
                WnsCall call, TransferArgs transferArgs, TransferResult transferResult)
                throws SupportException {
            // Throws when no user is logged in or the call was made for a different uid, so that
            // response is dropped.
            String uid = getUid();
            // 响应所属用户与当前用户不一致时丢弃
            if (uid == null || !uid.equals(call.getUid())) {
                throw new SupportException();
            }
        }
    }
}
