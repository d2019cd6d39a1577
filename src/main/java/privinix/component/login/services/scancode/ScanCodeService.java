/*
 * Runs the scan-code login as a singleton. Each request builds a fresh Chain of three interceptors
 * that prepare the HTTP client, get the login link and poll for the scan result. The chain's
 * callbacks, along with postUriPrepared and postScanFinish, send messages to a main-looper
 * Handler. handleMessage then sends them on to the current ScanCodeCallback and an optional
 * ScanErrorListener. At most one chain is current at a time. A message for any other chain is
 * ignored, and finishing the current chain cancels it, clears the pending messages and drops the
 * callback.
 */
package privinix.component.login.services.scancode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import chain.Chain;
import chain.ChainInterceptor;
import chain.ChainListener;

import privinix.component.login.exception.LoginException;
import privinix.component.login.services.scancode.interceptors.GetLoginLinkInterceptor;
import privinix.component.login.services.scancode.interceptors.PollScanCodeResultInterceptor;
import privinix.component.login.services.scancode.interceptors.PrepareHttpClientInterceptor;
import privinix.component.login.dns.HttpDnsRouter;
import privinix.component.login.util.LoginPrefs;

public final class ScanCodeService extends HandlerThread implements Handler.Callback, ChainListener {

    private static final int MSG_START = 1;
    private static final int MSG_SCAN_CODE_SUCCESS = 3;
    private static final int MSG_CANCEL = 4;
    /**
     * The constructor turns off WeChat, QQ and timeout in these options. The handler timeout below
     * is still scheduled whatever these options hold.
     */
    private ScanOptions mOptions = new ScanOptions();
    private ScanResult mResult;
    private Chain scanCodeChain;
    private ScanCodeCallback mCallback;
    private ScanErrorListener mErrorListener;

    private static final ScanCodeService INSTANCE = new ScanCodeService();

    /**
     * Bound to the main looper, so handleMessage and all the callback hooks run on the main
     * thread. The chains run on this HandlerThread's own looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private static final int MSG_URI_PREPARED = 0x02;
    private static final int MSG_FAIL = 5;
    private static final int MSG_CODE_TIMEOUT = 6;
    /**
     * Set once the login link is ready; in MSG_FAIL it chooses error type 3 (failure after the
     * link) or type 2 (failure before it).
     */
    private boolean shouldObtainLink;

    /**
     * 180,500 ms, which is three minutes plus half a second, before MSG_CODE_TIMEOUT ends the
     * chain and may restart it.
     */
    private static final int SCAN_TIMEOUT = 3 * 60 * 1000 + 500;
    private static final int MSG_SCAN_CODE_FINISH = 7;

    /**
     * start() must run before any request, because each new Chain is given getLooper() from this
     * thread.
     */
    private ScanCodeService() {
        super("ScanCodeService");
        start();
        getOptions()
                .setWechatEnabled(false)
                .setTimeoutEnabled(false)
                .setQqEnabled(false);
    }

    public static ScanCodeService getInstance() {
        return INSTANCE;
    }

    public ScanOptions getOptions() {
        return mOptions;
    }

    /**
     * Only posts MSG_START. The new chain is built later on the main thread, which also ends any
     * chain already running.
     */
    public final synchronized void requestScanCode2(ScanCodeCallback callback) {
        if (callback == null) {
            log("requestScanCode ignore because callback is null!");
            return;
        }
        log("call requestScanCode()");
        Message.obtain(mHandler, MSG_START, callback).sendToTarget();
    }

    /**
     * The cancel is queued, so it takes effect after any messages already waiting ahead of it.
     */
    public final synchronized void cancelScanCode2() {
        log("call cancelScanCode()");
        mHandler.sendEmptyMessage(MSG_CANCEL);
    }

    /**
     * Removes every pending state message. This includes MSG_START, so a start request queued
     * behind the one being handled is dropped.
     */
    private void clearMessages() {
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_URI_PREPARED);
        mHandler.removeMessages(MSG_SCAN_CODE_SUCCESS);
        mHandler.removeMessages(MSG_FAIL);
        mHandler.removeMessages(MSG_CANCEL);
        mHandler.removeMessages(MSG_CODE_TIMEOUT);

    }


    /**
     * Any exception thrown by the listener is swallowed so it cannot break message handling. Types
     * used: 1 means the link is ready, 2 means failure before the link, 3 means failure after it.
     */
    private void notifyListener(int actionType, String errorMsg) {
        if (mErrorListener == null) {
            return;
        }
        try {
            mErrorListener.onError(actionType, errorMsg);
        } catch (Throwable e) {

        }
    }

    /**
     * Reads mCallback once at the top because the finish helpers set the field to null partway
     * through a case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ScanCodeCallback callback = mCallback;
        switch (msg.what) {
            case MSG_START: {
                log("handle MSG_START");
                // Forced finish: the old chain is cancelled and its messages cleared before the
                // new chain is built. Leaving this out would let two chains poll at once.
                finishChain(scanCodeChain, true);
                shouldObtainLink = false;
                callback = mCallback = (ScanCodeCallback) msg.obj;
                scanCodeChain = new Chain(getLooper());
                scanCodeChain.put(new ScanContext(scanCodeChain).setCallback(callback));
                startChain();

                // The timeout message carries this chain, so the timeout ends exactly the chain it
                // was scheduled for.
                Message msg_ = Message.obtain(mHandler, MSG_CODE_TIMEOUT, scanCodeChain);
                mHandler.sendMessageDelayed(msg_,SCAN_TIMEOUT);

                try {
                    callback.onStart();
                } catch (Throwable ex) {
                    log("callback.onScanCodeStart error !");
                    log(Log.getStackTraceString(ex));
                }
                break;
            }
            case MSG_URI_PREPARED: {
                log("handle MSG_URI_PREPARED");

                Chain chain = (Chain) msg.obj;

                // A stale chain can still post after a restart or cancel; comparing references
                // keeps its results from reaching the new callback.
                if (chain != scanCodeChain) {
                    log("ignore MSG_URI_PREPARED chain not current chain");
                    return false;
                }

                // The notify call, the onMessage hook and the appId it passes are all read from
                // the chain's ScanContext.
                shouldObtainLink = true;

                notifyListener(1, null);

                if (callback != null) {
                    try {
                        callback.onMessage(chain.get(ScanContext.class).getAppId());
                    } catch (Throwable ex) {
                        log("callback.onScanCodeUrlPrepared error !");
                        log(Log.getStackTraceString(ex));
                    }
                } else {
                    log("ignore MSG_URI_PREPARED callback is null!");
                }
                break;
            }
            case MSG_SCAN_CODE_SUCCESS: {
                Chain chain = (Chain) msg.obj;
                if (chain != scanCodeChain) {
                    log("ignore MSG_SCAN_CODE_SUCCESS chain not current chain");
                    return false;
                }
                ScanContext context = chain.get(ScanContext.class);
                mResult = context.getResult();
                // Saves the server's sigCode before the callback runs, so it is stored even if
                // onResult throws.
                LoginPrefs.getInstance().putString("privinix.component.login.sigcodekey", context.getScanState().sigCode);
                if (callback != null) {
                    try {
                        callback.onResult(context.getResult());
                    } catch (Throwable ex) {
                        log("callback.onScanCodeSuccess " + Log.getStackTraceString(ex));
                    }
                }
                // The chain ends after success, which clears the callback and cancels any pending
                // timeout.
                finishChainSafe(chain);
                break;
            }
            case MSG_SCAN_CODE_FINISH:
                log("handle MSG_SCAN_CODE_FINISH");
                Chain chain0 = (Chain) msg.obj;

                if (chain0 != scanCodeChain) {
                    log("ignore MSG_SCAN_CODE_FINISH chain not current chain");
                    return false;
                }
                if (callback != null) {
                    try {
                        callback.onFinish();
                    } catch (Throwable ex) {
                        log("callback.onScanCodeActionFinish " + Log.getStackTraceString(ex));
                    }
                }
                break;
            case MSG_CANCEL:
                log("handle MSG_CANCEL");
                finishChain(scanCodeChain, true);
                break;
            case MSG_FAIL: {
                log("handle MSG_FAIL");
                Chain chain = (Chain) msg.obj;
                if (chain != scanCodeChain) {
                    log("ignore MSG_FAIL chain not current chain");
                    return false;
                }
                Throwable throwable = chain.getError();
                log("ignore MSG_FAIL " + Log.getStackTraceString(throwable));
                // After the link is ready, a LoginException is not reported to the listener;
                // before the link, every failure is reported as type 2.
                if (shouldObtainLink) {
                    if (!(throwable instanceof LoginException)) {
                        notifyListener(3, describeError(throwable));
                    }
                } else {
                    notifyListener(2, describeError(throwable));
                }
                if (callback != null) {
                    callback.onError(throwable);
                }
                finishChainSafe(chain);
                break;
            }
            case MSG_CODE_TIMEOUT: {
                log("handle MSG_CODE_TIMEOUT");
                // Reads shouldRetry before finishing, because the finish clears mCallback. A
                // restart goes through requestScanCode2, so it queues a normal MSG_START.
                boolean shouldResume = callback != null && callback.shouldRetry();
                finishChainSafe((Chain) msg.obj);
                if (shouldResume) {
                    requestScanCode2(callback);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Example: an IOException with message "timeout" gives "IOException (timeout)"; with a null
     * message it gives just "IOException"; a null throwable gives null.
     */
    private String describeError(Throwable ex) {
        if (ex == null) {
            return null;
        }
        String error = ex.getClass().getSimpleName();
        if (ex.getMessage() == null) {
            return error;
        }
        return error + " ("
                + ex.getMessage() + ")";
    }

    /**
     * The interceptors run in the order given, with this service as the listener that turns their
     * outcome into handler messages.
     */
    private void startChain() {
        scanCodeChain.execute(this
                , new PrepareHttpClientInterceptor()
                , new GetLoginLinkInterceptor()
                , new PollScanCodeResultInterceptor());
    }

    /**
     * Posts onto the main-looper handler; the message is acted on only while this chain is still
     * current.
     */
    public void postUriPrepared(Chain chain) {
        Message.obtain(mHandler, MSG_URI_PREPARED, chain).sendToTarget();
    }

    public void postScanFinish(Chain chain) {
        Message.obtain(mHandler, MSG_SCAN_CODE_FINISH, chain).sendToTarget();
    }

    private synchronized void finishChainSafe(Chain chain) {
        finishChain(chain, false);
    }

    /**
     * Without force, a chain that is not current is left alone. With force, the current chain ends
     * whatever chain is passed, including null.
     */
    private synchronized void finishChain(Chain chain, boolean force) {

        log("finishChain force = " + force);

        if (chain != scanCodeChain && !force) {
            return;
        }

        clearMessages();

        if (scanCodeChain != null) {
            scanCodeChain.cancel();
            scanCodeChain = null;
        }

        mCallback = null;

    }

    public static void log(String msg) {
        HttpDnsRouter.notifyCallback("ScanCodeService",msg);
    }

    @Override
    public void onExecuteProgress(Chain chain, ChainInterceptor interceptor, int index) {

    }

    /**
     * Only posts MSG_FAIL; the error is read later from chain.getError().
     */
    @Override
    public void onExecuteFail(Chain chain, ChainInterceptor interceptor, Throwable ex, long timeUse) {
        log("onExecuteFail " + interceptor + " " + ex + " use " + timeUse + "ms");
        Message.obtain(mHandler, MSG_FAIL, chain).sendToTarget();
    }

    @Override
    public void onExecuteStart(Chain chain, ChainInterceptor interceptor) {
        log("onExecuteStart " + interceptor);
    }

    @Override
    public void onExecuteEnd(Chain chain, ChainInterceptor interceptor, long timeUse) {
        log("onExecuteEnd " + interceptor + " use time " + timeUse);
    }

    /**
     * The whole chain finishing is treated as a successful scan and reported as
     * MSG_SCAN_CODE_SUCCESS.
     */
    @Override
    public void onExecuteFinish(Chain chain, long timeUse) {
        log("onExecuteFinish use " + timeUse + "ms");
        Message.obtain(mHandler, MSG_SCAN_CODE_SUCCESS, chain).sendToTarget();
    }

    @Override
    public void onExecuteCancel(Chain chain) {
        log("onExecuteCancel " + chain);
    }
}
