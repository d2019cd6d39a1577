/*
 * Abstract base for one outgoing command. It carries the command name, the sender and target uids,
 * retry and piece flags, listeners and send/receive timestamps, and converts itself to bytes and
 * back. encode builds the request body, with subclasses adding entries through addUniAttribute,
 * unless raw bytes were supplied with setRequestData. decode and restore read a reply using the
 * same command-name mapping as encode. SenderManager stamps the request and response times on its
 * handler thread and hands the Response to the listener.
 */
package com.tencent.wns.request;

import android.text.TextUtils;

import com.qq.a.a.d;
import com.qq.taf.jce.JceStruct;
import com.lordaren.lib_log.LogManager;

import java.lang.ref.WeakReference;

public abstract class Request {
    public static final int TYPE_READ = 0;
    public static final int TYPE_WRITE = 1;
    private static final String TAG = "Request";
    private static final int DEFAULT_TIMEOUT = 60 * 1000;// 毫秒
    /**
     * 默认命令(cmd)前缀。例如："kg."
     */
    public static String DEFAULT_COMMAND_PREFIX = "kg.";

    /**
     * uid字段名
     */
    public static String FIELD_UID = "hostuid";

    protected byte mPriority;
    protected int mRequestRetryCount; // 重传次数
    protected boolean mCanRequestRetry; // 请求是否支持自动重传
    /**
     * Set from the wall clock at construction, so two requests built in the same millisecond share
     * an id.
     */
    protected long mPkgId; // 重传ID
    protected int mTimeout = DEFAULT_TIMEOUT;// 请求超时时间
    /**
     * Body object passed with the command name; encode leaves it out when it is null or the
     * command is empty.
     */
    public JceStruct req;
    /**
     * When non-empty, this puts the request in raw mode: encode returns these bytes untouched and
     * decode keeps the reply bytes unparsed.
     */
    private byte[] mRequestData;
    private String mCmd;
    /**
     * Caller-chosen request type, -1 from the short constructors; kept separate from mType.
     */
    private int mRequestType;
    private RequestListener mListener;
    private WeakReference<ErrorListener> mErrorListener;
    private String mUid; // 请求主体Uin
    private boolean mIsSupportPiece;
    private int mType;  /*0: read, 1:write */
    private String mTargetUid;
    /**
     * Wall-clock stamps set by SenderManager before sending and when a reply or error is handled.
     */
    private long mRequestTime;
    private long mResponseTime;
    /**
     * Advanced by incRetryCount; kept separate from mRequestRetryCount, which
     * getRetryInfoRetryCount reports.
     */
    private int mRetryCount;

    /**
     * @param cmd         命令
     * @param canRetry    是否重传
     * @param isSupportPiece 是否支持分片
     * @param uid         主体uin
     */
    public Request(String cmd, int requestType, boolean canRetry, boolean isSupportPiece, String uid, String targetUid) {
        // Every constructor ends here; mType always starts as TYPE_WRITE whatever requestType is.
        mCmd = cmd;

        mRequestType = requestType;

        mCanRequestRetry = canRetry;
        mPkgId = System.currentTimeMillis();
        mIsSupportPiece = isSupportPiece;
        mUid = uid;
        mTargetUid = targetUid;
        mRetryCount = 0;
        mType = TYPE_WRITE;
    }

    /**
     * Shortest form: request type -1, no retry and no piece support.
     */
    public Request(String cmd, String uid, String targetUid) {
        this(cmd, -1, uid, targetUid);
    }

    /**
     * @param cmd         命令
     * @param requestType 请求类型
     */
    public Request(String cmd, int requestType, String uid, String targetUid) {
        this(cmd, requestType, false, uid, targetUid);
    }

    /**
     * @param cmd         命令
     * @param canRetry    是否重传
     */
    public Request(String cmd, int requestType, boolean canRetry, String uid, String targetUid) {
        this(cmd, requestType, canRetry, false, uid, targetUid);
    }

    /**
     * 返回默认的命令前缀
     */
    public static String getCmdPrefix() {
        return DEFAULT_COMMAND_PREFIX;
    }

    /**
     * 设置默认命令前缀
     *
     * @param prefix 默认命令前缀。例如："kg."
     */
    public static void setCmdPrefix(String prefix) {
        // The prefix is static, so the change applies to every request in the process.
        DEFAULT_COMMAND_PREFIX = prefix;
    }

    /**
     * 设置消息发送的错误回调监听
     */
    public void setErrorListener(
            WeakReference<ErrorListener> errorListener) {
        // Held as a weak reference, so the listener can be garbage-collected while the request is
        // still pending.
        mErrorListener = errorListener;
    }

    /**
     * 获取消息发送的错误回调监听
     */
    public WeakReference<ErrorListener> getErrorListener() {
        return mErrorListener;
    }

    /**
     * 设置消息发送的回调监听
     */
    public void setListener(RequestListener listener) {
        mListener = listener;
    }

    /**
     * 获取消息发送的回调监听
     */
    public RequestListener getListener() {
        return mListener;
    }

    /**
     * 设置请求类型，0: 读 1:写
     */
    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    /**
     * 获取请求类型，0: 读 1:写
     */
    public int getRequestType() {
        return mRequestType;
    }

    /**
     * 获取请求命令
     */
    public String getRequestCmd() {
        return mCmd;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * 设置请求主体uin
     */
    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * 自定义打包
     */
    public byte[] encode() {
        // In raw mode the preset bytes are returned as they are. Otherwise a new packet is built
        // on every call with utf8, FIELD_UID with the target uid (an empty string if none), the
        // subclass entries, and then req under the command name, where proxy.cgi is passed as cgi.
        // Any exception is logged and null is returned, so callers must handle null.
        if (mRequestData != null && mRequestData.length != 0)
            return mRequestData;

        try {
            d packet = new d();
            packet.a("utf8");
            packet.a(FIELD_UID, TextUtils.isEmpty(mTargetUid) ? "" : mTargetUid);
            addUniAttribute(packet);
            if (req != null && mCmd != null && mCmd.length() > 0) {
                packet.a(mCmd.equals("proxy.cgi") ? "cgi" : mCmd, req);
            }
            return packet.c();
        } catch (Exception e) {
            LogManager.error(TAG, "ERROR:", e);
            return null;
        }
    }

    /**
     * Hook for subclasses; encode calls it after the uid and before req. It does nothing by
     * default.
     */
    public void addUniAttribute(d packet) {
    }

    /**
     * Wraps a reply in a Response that carries retCode and the cache and decode flags. In raw mode
     * the reply bytes are stored unparsed. Otherwise they are parsed with the same cgi mapping as
     * encode: msg is optional, and any parse failure replaces the result code with -604. With null
     * reply bytes nothing is parsed, the struct stays null and retCode is kept.
     */
    public Response decode(byte[] responseData, int retCode, boolean fromCache, boolean isNeedToDecode) {
        Response response = new Response();
        response.setNeedToDecode(isNeedToDecode);
        response.setFromCache(fromCache);
        response.setResultCode(retCode);

        if (mRequestData != null && mRequestData.length != 0) {
            response.setRawData(responseData);
        } else {
            d packet = new d();
            packet.a("utf8");
            if (responseData != null) {
                try {
                    packet.a(responseData);
                    if (packet.b("msg")) {
                        response.setMessage((String) packet.c("msg"));
                    }
                    response.setJceStruct((JceStruct) packet.c(mCmd.equals("proxy.cgi") ? "cgi" : mCmd));
                } catch (Throwable e) {
                    response.setResultCode(-604);
                    LogManager.error(TAG, this.toString() + " decode failed!!!", e);
                }
            }
            response.setResult(packet);
        }
        return response;
    }

    public void setRequestData(byte[] requestData) {
        mRequestData = requestData;
    }

    public byte[] getRequestData() {
        return mRequestData;
    }

    /**
     * Extracts only the struct, without building a Response; returns null for null input or any
     * parse failure.
     */
    public JceStruct restore(byte[] responseData) {
        d packet = new d();
        packet.a("utf8");
        if (responseData != null) {
            try {
                packet.a(responseData);
                return (JceStruct) packet.c(mCmd.equals("proxy.cgi") ? "cgi" : mCmd);
            } catch (Throwable e) {
                LogManager.error(TAG, this.toString() + " decode failed!!!", e);
            }
        }
        return null;
    }

    public int getRetryInfoRetryCount() {
        return mRequestRetryCount;
    }

    public boolean canRequestRetry() {
        return mCanRequestRetry;
    }

    /**
     * Returns 1 when retry is allowed, otherwise 0.
     */
    public short getRetryInfoFlag() {
        return (short) (canRequestRetry() ? 1 : 0);
    }

    public long getRetryInfoPkgId() {
        return mPkgId;
    }

    /**
     * 是否支持分段
     */
    public boolean isSupportPiece() {
        return mIsSupportPiece;
    }

    /**
     * 设置是否支持分段
     */
    public void setSupportPiece(boolean isSupportPiece) {
        mIsSupportPiece = isSupportPiece;
    }

    /**
     * Timeout in ms, 60,000 unless a subclass changes the protected field.
     */
    public int getTimout() {
        return mTimeout;
    }

    public byte getPriority() {
        return mPriority;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * Post-increment: returns the count from before the increment, so the first call returns 0 and
     * leaves the count at 1.
     */
    public int incRetryCount() {
        return mRetryCount++;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    public void setRequestTime() {
        // With setResponseTime, this gives the round-trip time in ms.
        mRequestTime = System.currentTimeMillis();
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    public void setResponseTime() {
        mResponseTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Used in the decode and restore error logs; the target uid, raw data, timestamps and
        // mRetryCount are left out.
        return "Request [mPriority=" + mPriority + ", mRequestRetryCount=" + mRequestRetryCount
                + ", mCanRequestRetry=" + mCanRequestRetry + ", mPkgId="
                + mPkgId + ", mIsSupportPiece=" + mIsSupportPiece + ", mTimeout="
                + mTimeout + ", mCmd=" + mCmd + ", mListener="
                + mListener + ", mErrorListener=" + mErrorListener
                + ", mUid=" + mUid + ", req=" + req + ", mRequestType=" + mRequestType + ", mType="
                + mType + "]";
    }
}
