package privinix.common.wns.client;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.wns.ipc.IpcBundle.TransferResult;

import privinix.common.wns.exceptions.NetworkReturnException;

/**
 * One request to the backend: the command and its body, sent by WnsManager for the current user.
 * The reply (or the failure) reaches the callback once, on the looper given to enqueue.
 */
public class WnsCall<T extends JceStruct, R> {

    private static final String MSG_KEY = "msg";
    private static final String CGI_KEY = "cgi";

    public static class Builder {
        private final String cmd;
        private final JceStruct body;
        private boolean proxy;

        public Builder(String cmd, JceStruct body) {
            this.cmd = cmd;
            this.body = body;
        }

        public Builder setProxy(boolean proxy) {
            this.proxy = proxy;
            return this;
        }

        public WnsCall build() {
            return new WnsCall(this);
        }
    }

    private final String serviceName;
    private final JceStruct body;
    private final boolean proxy;
    private final long pkgId = System.currentTimeMillis();
    private volatile String uid;
    private WnsCallback<R> callback;
    private Handler handler;
    private boolean delivered;
    private int wnsCode;
    private int bizCode;
    private int resultCode;
    private String message;
    private long beginTime;
    private long endTime;

    private WnsCall(Builder builder) {
        serviceName = builder.cmd;
        body = builder.body;
        proxy = builder.proxy;
    }

    public void enqueue(WnsCallback<R> callback) {
        enqueue(callback, null);
    }

    public void enqueue(WnsCallback<R> callback, Looper looper) {
        this.callback = callback;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        WnsManager.getInstance().enqueueRequest(this);
    }

    /**
     * The user the call is sent for, fixed once a user is signed in.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = WnsManager.getInstance().getUid();
        }
        return uid;
    }

    public String getHostUid() {
        return getUid();
    }

    /**
     * The command prefix WnsManager holds ("kg.") followed by the service name.
     */
    public String getCommand() {
        String prefix = WnsManager.getInstance().getHostUid();
        return (prefix == null ? "" : prefix) + serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public JceStruct getBody() {
        return body;
    }

    public boolean isCgi() {
        return proxy;
    }

    public byte getPriority() {
        return 0;
    }

    public boolean isRetrySend() {
        return false;
    }

    public long getRetryPkgId() {
        return pkgId;
    }

    public int getRetryFlag() {
        return 0;
    }

    public long getTimeout() {
        return WnsManager.getInstance().getTimeout();
    }

    public boolean isTlvFlag() {
        return false;
    }

    public boolean isNeedCompress() {
        return false;
    }

    void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }

    void setWnsCode(int wnsCode) {
        this.wnsCode = wnsCode;
    }

    void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * Reads the reply as the request was written: a UniAttribute holding the body under the
     * service name ("cgi" for proxy calls) and an optional message under "msg".
     */
    T decode(TransferResult result) {
        com.qq.a.a.d attribute = new com.qq.a.a.d();
        ((com.qq.a.a.c) attribute).a("utf8");
        attribute.a(result.getBizBuffer());
        if (attribute.b(MSG_KEY)) {
            message = (String) attribute.c(MSG_KEY);
        }
        return (T) attribute.c(isCgi() ? CGI_KEY : serviceName);
    }

    void setResult(Object result) {
        resultCode = bizCode;
        deliver(result, null);
    }

    void setError(Throwable error) {
        if (error instanceof NetworkReturnException) {
            resultCode = ((NetworkReturnException) error).getErrorCode();
            message = ((NetworkReturnException) error).getErrorMsg();
        } else {
            resultCode = wnsCode != 0 ? wnsCode : -1;
            message = String.valueOf(error);
        }
        deliver(null, error);
    }

    private synchronized void deliver(Object result, Throwable error) {
        if (delivered || callback == null) {
            return;
        }
        delivered = true;
        endTime = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (error == null) {
                callback.onSuccess(this, (R) result);
            } else {
                callback.onFailure(this, error);
            }
        });
    }

    public boolean isFromCache() {
        return false;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public long getCostTime() {
        return endTime - beginTime;
    }

    @Override
    public String toString() {
        return "WnsCall{" + getCommand() + ", uid=" + uid + "}";
    }
}
