/*
 * Singleton that drives requests through a Wns client on two HandlerThreads: the sender thread
 * runs service start, uid updates, push toggles and each RequestTask, and the receiver thread runs
 * a ResponseTask for each transfer callback. Builder.start calls init once, which copies config,
 * observers and listener, builds the client info, creates the client, registers the observers and
 * posts the start task. sendRequest stores the call in pendingRequests keyed by its args before
 * sending, and the callback removes it by those args to pair the response with its call. Most
 * dispatch methods swallow listener exceptions; begin-request, begin-receive and receive-success
 * let them propagate to abort the flow.
 */
package privinix.common.wns.client;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.qq.taf.jce.JceStruct;
import com.tencent.base.b_2;
import com.tencent.wns.client.WnsServiceHost;
import com.tencent.wns.data.Const;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.ipc.IpcBundle.TransferArgs;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

import quavolix.common.app.AppRuntime;
import privinix.common.wns.exceptions.ErrorCodeException;
import privinix.common.wns.exceptions.ErrorDetailException;
import privinix.support.exceptions.SupportException;
import privinix.support.exceptions.SupportTimeoutException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WnsManager {

    private static final String TAG = WnsManager.class.getSimpleName();
    /**
     * Created eagerly, so both threads are started as soon as the class loads.
     */
    private static final WnsManager instance = new WnsManager();
    private String hostUid;

    public static interface LogPrinter {
        public void print(String tag, String msg);
    }

    /**
     * createBuilder always returns this one Builder, so every caller configures the same object
     * and only the first start takes effect.
     */
    private Builder builder = new Builder();
    private AtomicBoolean started = new AtomicBoolean(false);
    private NetworkConfig config;

    /**
     * Turns one transfer result into a result or error on its call. A non-zero wns code becomes an
     * ErrorDetailException, the biz code is stored before the success hook, and decoding runs only
     * if that hook does not throw; any throwable goes to the receive-error hook.
     */
    private class ResponseTask implements Runnable {
        private TransferArgs request;
        private TransferResult response;

        public ResponseTask(TransferArgs request, TransferResult response) {
            this.request = request;
            this.response = response;
        }

        @Override
        public void run() {
            WnsCall call = null;
            JceStruct object = null;
            try {
                call = removePending(request);

                dispatchBeginRecv(call, request, response);

                // When no pending call matches the args, decoding is skipped and the finish hook
                // still fires with a null call and a null object.
                if (call != null) {

                    int vcode = response.getWnsCode();
                    call.setWnsCode(vcode);

                    // For example a wns code of 0 continues to decoding, while any other value is
                    // recorded on the call and reported only through the receive-error path.
                    if (vcode != 0) {
                        ErrorDetailException edex = new ErrorDetailException(call, response);
                        throw edex;
                    }

                    call.setBizCode(response.getBizCode());
                    dispatchRecvSuccess(call, request, response);

                    object = call.decode(response);

                    call.setResult(object);
                }

                dispatchFinishRecv(call, request, response, object);
            }
            catch (Throwable e) {

                if (call != null) {
                    call.setError(e);
                }

                dispatchRecvError(call, response, e);
            }
        }
    }

    /**
     * Registered with the client on every send; it posts each finished transfer to the receiver
     * thread, so response handling runs there rather than on the thread that delivers the
     * callback.
     */
    private class PushReceiver2 extends com.tencent.wns.ipc.Callbacks.TransferCallback {

        @Override
        public void onTransferFinished(TransferArgs request, TransferResult response)
        {
            ResponseTask task = new ResponseTask(request, response);
            receiverHandler.post(task);
        }
    }

    private com.tencent.wns.client.a wnsClient = null;
    private Application app;

    /**
     * Copy-on-write lists let the sender thread iterate interceptors and observers while init adds
     * to them.
     */
    private List<RequestInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private List<WnsObserver> observers = new CopyOnWriteArrayList<>();
    private HandlerThread senderThread = new HandlerThread("wns_sender");
    private HandlerThread receiverThread = new HandlerThread("wns_recver");

    private Handler senderHandler;
    private PushReceiver2 pushReceiver = new PushReceiver2();
    private Handler receiverHandler;

    /**
     * Written by the sender thread and read by the receiver thread, so every access synchronizes
     * on the map itself.
     */
    private Map<TransferArgs, WnsCall> pendingRequests = new HashMap<>();
    private RequestListener listener = null;

    private AtomicBoolean serviceStarted = new AtomicBoolean(false);
    private WnsServiceStarter startTask = new WnsServiceStarter();
    private ServiceStopTask stopTask = new ServiceStopTask();
    private boolean networkEnabled = true;
    private WnsManager.LogPrinter logger = null;
    /**
     * Set last in init, after the client exists and the start task is posted; getClient waits on
     * it.
     */
    private AtomicBoolean wnsReady = new AtomicBoolean(false);
    private AtomicBoolean stopped = new AtomicBoolean(false);

    List<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    public String getHostUid() {
        return hostUid;
    }

    public long getTimeout() {
        return config.getTimeOut();
    }

    public static class Builder {
        boolean built = false;
        Application app;
        NetworkConfig config;
        List<RequestInterceptor> interceptors = new CopyOnWriteArrayList<>();
        List<WnsObserver> observers = new CopyOnWriteArrayList<>();
        RequestListener listener;
        String uid = null;
        int migrateFlag = 0;
        private WnsManager.LogPrinter logger;

        public Builder setAppAndConfig(Application app, NetworkConfig conf) {
            this.app = app;
            this.config = conf;
            return this;
        }

        public Builder setLogger(WnsManager.LogPrinter logger) {
            this.logger = logger;
            return this;
        }

        public Builder addObserver(WnsObserver logic) {
            this.observers.add(logic);
            return this;
        }

        public Builder setListener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * The built flag, under this method's lock, makes repeated starts a no-op; init has its
         * own guard as well.
         */
        public synchronized void start() {
            if (built) {
                return;
            }

            built = true;
            instance.init(this);
            interceptors.clear();
        }
    }

    /**
     * Each thread is started before its Handler is created, because getLooper needs a running
     * thread.
     */
    private WnsManager() {
        senderThread.start();
        receiverThread.start();
        senderHandler = new Handler(senderThread.getLooper());
        receiverHandler = new Handler(receiverThread.getLooper());
    }

    public static WnsManager getInstance() {
        return instance;
    }

    private void init(Builder builder) {

        // getAndSet lets only the first caller initialize, even if two builders race.
        if (!started.getAndSet(true)) {

            config = builder.config;
            app = builder.app;
            logger = builder.logger;

            b_2.a(app);

            hostUid = builder.uid;

            interceptors.addAll(builder.interceptors);
            observers.addAll(builder.observers);
            listener = builder.listener;

            com.tencent.wns.data.d info = new com.tencent.wns.data.d();
            info.a(config.getAppId());
            // A failure setting the migrate flag is ignored and the remaining client info is still
            // filled in.
            try {
                info.setMigrateFlag(builder.migrateFlag);
            } catch (Throwable e) {

            }

            info.f(config.getBuildNumber());
            info.g(config.getQUA());
            info.b(config.getReleaseVersion());
            info.b(config.getVersionCode());
            info.a(Const.BusinessType.SIMPLE);
            info.c(AppRuntime.getInstance().getVersionBase());
            info.c(37);
            info.d(0);

            if (b_2.c()) {
                WnsGlobal.setClient(info);
            }
            wnsClient = new com.tencent.wns.client.a(info);

            for (WnsObserver o : observers) {
                wnsClient.addObserver(o);
            }

            // The listener hears that the network module is ready before the service start is
            // queued.
            notifyNetworkInited();

            senderHandler.post(startTask);

            wnsReady.set(true);
        }
    }

    /**
     * Spins on the calling thread until init finishes, so it must only be called after
     * Builder.start.
     */
    public final com.tencent.wns.client.a getClient() {
        // 等待初始化完成
        while (!wnsReady.get()) {
        }
        return wnsClient;
    }

    /**
     * Posting to the sender thread keeps the uid change ordered after the start task and any
     * earlier requests.
     */
    public void updateUid(String configUid) {
        UpdateUidTask t = new UpdateUidTask();
        t.uid = configUid;
        senderHandler.post(t);
    }

    private class UpdateUidTask implements Runnable {
        public String uid;

        @Override
        public void run() {
            // Before init the client is null and the new uid is dropped.
            if (wnsClient != null) {
                wnsClient.a(uid);
            }
        }
    }

    /**
     * enqueueRequest posts this task whenever the service flag is false. The flag is set before
     * the start call, so duplicate posts do nothing; it is cleared again if the call throws or the
     * result is not Success, so the next request retries.
     */
    private class WnsServiceStarter implements WnsServiceHost.b, Runnable {

        @Override
        public void run() {
            try {

                if (!serviceStarted.getAndSet(true)) {
                    wnsClient.a(this);
                }
            }
            catch (Throwable e) {
                serviceStarted.set(false);
            }
        }

        @Override
        public void a(WnsServiceHost.ServiceStartResult result) {

            if (result == WnsServiceHost.ServiceStartResult.Success) {
                serviceStarted.set(true);
                notifyStartResult(true);
            } else {
                serviceStarted.set(false);
                notifyStartResult(false);
            }
        }

    }

    private class ServiceStopTask implements Runnable {

        @Override
        public void run() {

            try {
                // Only calls the client when the service was marked started, and clears the flag;
                // stopped is set either way.
                if (serviceStarted.getAndSet(false)) {
                    wnsClient.a();
                }
            }
            catch (Throwable e) {

            }

            stopped.set(true);
        }
    }

    /**
     * Each observer is called inside its own try, so one that throws does not stop the rest.
     */
    private void notifyStartResult(boolean success) {

        if (success) {
            for (WnsObserver o : observers) {
                try {
                    o.onWnsStartSuccess();
                }
                catch (Throwable e) {

                }
            }
        } else {
            for (WnsObserver o : observers) {
                try {
                    o.onWnsStartFail();
                }
                catch (Throwable e) {

                }
            }
        }
    }

    private void notifyNetworkInited() {
        try {
            this.listener.onNetworkExecutorInited();
        }
        catch (Throwable e) {

        }
    }

    /**
     * Like dispatchBeginRecv and dispatchRecvSuccess, this checks for a null listener and lets
     * exceptions through; here a throw aborts the request before execute runs.
     */
    void dispatchBeginRequest(WnsCall call) throws SupportTimeoutException {

        if (this.listener != null) {
            this.listener.onBeginExecuteNetworkRequest(call);
        }
    }

    void dispatchBeginRecv(WnsCall call, TransferArgs args, TransferResult result)
            throws SupportException
    {

        if (this.listener != null) {
            this.listener.onBeginRecvWnsResponse(call, args, result);
        }
    }

    void dispatchRecvSuccess(WnsCall call, TransferArgs args, TransferResult result) throws ErrorCodeException {

        if (this.listener != null) {
            this.listener.onRecvWnsServerResponseSuccess(call, args, result);
        }
    }

    void dispatchFinishRecv(WnsCall call, TransferArgs args, TransferResult result, Object data) {

        if (this.listener != null) {
            this.listener.onFinishRecvWnsResponse(call, args, result, data);
        }
    }

    /**
     * These hooks swallow every throwable, including one caused by a missing listener, so they can
     * never change the request's outcome.
     */
    void dispatchPrepareArgs(WnsCall call, TransferArgs args) {

        try {
            this.listener.onPreparedTransferArgs(call, args);
        }
        catch (Throwable e) {

        }
    }

    void dispatchFinishRequest(WnsCall call) {

        try {
            this.listener.onFinishExecuteNetworkRequest(call);
        }
        catch (Throwable e) {

        }
    }

    void dispatchTransferError(WnsCall call, Throwable e) {

        try {
            this.listener.onWnsTransferError(call, e);
        }
        catch (Throwable ignored) {
        }
    }

    void dispatchRecvError(WnsCall call, TransferResult result, Throwable e) {

        try {
            this.listener.onWnsRecvError(call, result, e);
        }
        catch (Throwable ignored) {
        }
    }

    void dispatchIntercept(RequestInterceptor interceptor, WnsCall call) {
        try {
            this.listener.onInterceptRequest(interceptor, call);
        }
        catch (Throwable e) {

        }
    }

    public static Builder createBuilder(Application application, NetworkConfig config) {
        return instance.builder.setAppAndConfig(application, config);
    }

    public String getUid() {
        return this.config.getUid();
    }

    /**
     * The start task is posted first, so on the single sender thread it runs before this request.
     */
    final void enqueueRequest(WnsCall call) {

        if (!serviceStarted.get()) {
            senderHandler.post(startTask);
        }

        senderHandler.post(new RequestTask(call));
    }

    private void putPending(TransferArgs args, WnsCall call) {
        synchronized (pendingRequests) {
            pendingRequests.put(args, call);
        }
    }

    private WnsCall removePending(TransferArgs args) {

        synchronized (pendingRequests) {
            return pendingRequests.remove(args);
        }
    }

    /**
     * The entry goes in before the client call so that a callback arriving early still finds its
     * call; if the call throws, the entry is removed and the error rethrown for RequestTask to
     * wrap.
     */
    void sendRequest(WnsCall call, TransferArgs args) {
        putPending(args, call);

        call.begin();
        try {
            this.wnsClient.a(args, pushReceiver);
        }
        catch (Throwable e) {
            removePending(args);
            throw e;
        }
    }

    public void openPush(long commandId, boolean isPushOpen) {
        log(TAG, "CALL openPush " + commandId + ",isPushOpen = " + isPushOpen);
        senderHandler.post(new OpenPushTask(commandId, isPushOpen));
    }

    /**
     * Messages are dropped until init installs a logger.
     */
    public static void log(String tag, String msg) {

        if (instance.logger != null) {
            instance.logger.print(tag, msg);
        }
    }

    private class OpenPushTask implements Runnable {
        private long pushId;
        private boolean pushOpen;

        public OpenPushTask(long pushId, boolean pushOpen) {
            this.pushId = pushId;
            this.pushOpen = pushOpen;
        }

        @Override
        public void run() {
            // A push id of 0 is ignored, and client errors while toggling are swallowed.
            if (pushId != 0) {
                try {
                    wnsClient.a(pushId, pushOpen);
                }
                catch (Throwable e) {

                }

            }
        }
    }
}
