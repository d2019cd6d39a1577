/*
 * Connects the upload engine to app code through static methods that each take an
 * UploadNativeCallback instance first and forward to that instance's data source or result
 * callback. Each instance holds only one of the two, chosen by the package-private constructor
 * that made it, so data requests such as GetControlRequestData need the data-source wrapper and
 * task notifications such as TaskOnProgress need the callback wrapper; with the wrong one the
 * field is null and the call throws NullPointerException. The remaining statics need no instance
 * and cover level-based logging, DNS lookup, user id, sequence numbers, background state and
 * config values.
 */
package com.lordaren.karaoke.upload;

import com.tencent.upload.codec.JceCodec;
import com.tencent.upload.config.UploadConfig;
import com.tencent.upload.config.UploadLog;

import java.net.InetAddress;

public class UploadNativeCallback {

    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_WARN = 4;
    public static final int LOG_LEVEL_ERROR = 5;
    public static final String TAG = "Upload";

    /**
     * Set only by the callback constructor; null in instances made from a data source.
     */
    private IUploadRequestCallback mCallback;
    /**
     * Set only by the data-source constructor; null in instances made from a result callback.
     */
    private IUploadTaskDataSource mDataSource;

    UploadNativeCallback(IUploadTaskDataSource dataSource) {
        mDataSource = dataSource;
    }

    UploadNativeCallback(IUploadRequestCallback callback) {
        mCallback = callback;
    }

    /**
     * 获取control包的数据
     */
    public static byte[] GetControlRequestData(UploadNativeCallback instance) {
        return instance.mDataSource.getControlPackageData();
    }

    /**
     * 获取文件上传请求包的数据
     * 
     * @param firstAttempt 第一次尝试上报
     * @param vid 之前上传成功获得的fid
     * @return 文件上传请求数据
     */
    public static byte[] GetUploadRequestData(UploadNativeCallback instance, boolean firstAttempt, long vid) {
        // firstAttempt and vid are passed on unchanged, and the data source's array is returned as
        // given.
        return instance.mDataSource.getUploadPackageData(firstAttempt, vid);
    }

    /**
     * 处理文件上传是否成功的包
     * 
     * @param finishData 处理文件上传是否成功的包的数据
     */
    public static boolean ProcessFileUploadFinishRsp(UploadNativeCallback instance, byte[] finishData) {
        return instance.mDataSource.processUploadPackageFinishRsp(finishData);
    }

    /**
     * 控制包服务器ip
     */
    public static String GetConfigServerIPs(UploadNativeCallback instance) {
        return instance.mDataSource.getConfigServerIPs();
    }

    /**
     * 控制包服务器port
     */
    public static String GetConfigServerPorts(UploadNativeCallback instance) {
        return instance.mDataSource.getConfigServerPorts();
    }

    /**
     * 控制包服务器域名
     */
    public static String GetConfigServerDomain(UploadNativeCallback instance) {
        return instance.mDataSource.getConfigServerDomain();
    }

    /**
     * 获取测试服务器地址
     */
    public static String GetTestServerAddr(UploadNativeCallback instance, int replacePattern) {
        return instance.mDataSource.getTestServerAddr(replacePattern);
    }

    /**
     * control包上报批量上报日志
     * 
     * @param reportType 日志类型
     * @param addInfo 日志内容
     * @param totalFlowId 总数流水号
     */
    public static void Report(UploadNativeCallback instance, int reportType, String addInfo, int totalFlowId) {
        instance.mDataSource.report(reportType, addInfo, totalFlowId);
    }

    /**
     * 发起外部网络请求
     *
     * @param requestId 网络请求ID
     * @param url 请求链接
     * @param data 请求内容
     * @param timeOut 超时时间
     *
     * @return 返回是否请求成功
     */
    public static boolean SendQnuRequest(UploadNativeCallback instance, int requestId, String url, byte[] data,
            int timeOut) {
        return instance.mDataSource.sendQnuRequest(requestId, url, data, timeOut);
    }

    /**
     * 获取control包附加信息
     */
    public static byte[] GetControlInfoData(UploadNativeCallback instance) {
        return instance.mDataSource.getControlInfoData();
    }

    /**
     * Each task notification passes its arguments straight to the matching IUploadRequestCallback
     * method on the calling thread; nothing is queued or moved to another thread here.
     */
    public static void TaskOnProgress(UploadNativeCallback instance, long taskId, long transferredLen, long totalLen) {
        instance.mCallback.onProgress(taskId, transferredLen, totalLen);
    }

    public static void TaskOnSucceed(UploadNativeCallback instance, long taskId, long ret) {
        instance.mCallback.onSucceed(taskId, ret);
    }

    public static void TaskOnFailed(UploadNativeCallback instance, long taskId, int errType, int errCode,
            String errMsg, int transferedSize, int totalSize, String clientIp, String serverIp) {
        instance.mCallback.onFailed(taskId, errType, errCode, errMsg, transferedSize, totalSize, clientIp, serverIp);
    }

    public static void TaskCanceled(UploadNativeCallback instance, long taskId, int errCode, int total) {
        instance.mCallback.onCanceled(taskId, errCode, total);
    }

    public static void TaskStateChanged(UploadNativeCallback instance, long taskId, int preState) {
        instance.mCallback.onStateChanged(taskId, preState);
    }

    public static void TaskOnConnected(UploadNativeCallback instance, long taskId, String serverIp) {
        instance.mCallback.onConnected(taskId, serverIp);
    }

    public static void TaskOnControlRsp(UploadNativeCallback instance, long taskId, long retCode) {
        instance.mCallback.onControlRsp(taskId, retCode);
    }

    public static String getSingleFeatureByKey(String key) {
        // The network SDK's service side, which held the features, stays out of this build.
        return null;
    }

    // 日志代理
    public interface LogProxy {

        public void outputLog(int level, String tag, String message);

    }

    private static LogProxy sLogProxy = null;

    public static void setLogProxy(LogProxy logProxy) {
        sLogProxy = logProxy;
    }

    /**
     * Only levels 3, 4 and 5 are written, to UploadLog's info, warn and error outputs under the
     * Upload tag; any other level, such as 2, is dropped without output.
     */
    public static void outputLog(int level, String message) {
        switch (level) {
            case LOG_LEVEL_INFO:
                UploadLog.logInfo(TAG, message);
                break;
            case LOG_LEVEL_WARN:
                UploadLog.logWarn(TAG, message);
                break;
            case LOG_LEVEL_ERROR:
                UploadLog.logError(TAG, message);
                break;
        }
    }

    /**
     * Resolves the name to one address and returns it as text; getByName may block on a DNS
     * lookup, and any exception, an unknown host included, yields null.
     */
    public static String getDomainIp(String domain) {
        try {
            InetAddress im = InetAddress.getByName(domain);
            return im.getHostAddress();
        } catch(Exception ex) {
            return null;
        }
    }

    public static long GetUid() {
        return UploadConfig.getUserId();
    }

    public static String GetSeqNo() {
        // Formats the next JceCodec id as a decimal string, so an id of 42 becomes "42".
        return Integer.toString(JceCodec.nextId());
    }

    public static boolean IsAppBackground() {
        return !com.tencent.base.os.b.a.a();
    }

    /**
     * Reads the key from the Upload section of UploadConfig; only a null result falls back to def,
     * so an empty stored value is returned as is. Example: an absent key with def "5" gives "5".
     */
    public static String GetCommonConfig(String key, String def) {
        String value = UploadConfig.getConfigValue("Upload", key);
        return value != null ? value : def;
    }

}
