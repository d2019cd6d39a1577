/*
 * Entry point for starting and controlling uploads, kept as a lazily created singleton.
 * getInstance builds the instance and runs init, which passes it to com.tencent.base.os.info.d.a
 * only after nativeInitApp succeeds. upload checks its arguments, wraps the data source and the
 * result callback in two separate UploadNativeCallback objects and hands them with the file path
 * or bytes to UploadEngine, which also serves cancel, cancel-all, speed and CRC-64 requests
 * through the private native-named methods.
 */
package com.lordaren.karaoke.upload;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.os.info.f;
import com.tencent.base.os.info.g;

public class UploadManager implements g {

    public static final String TAG = "WnsNativeTag";

    static {
        boolean loaded = false;
        try {
            loaded = com.tencent.base.os.d.a("c++_shared");
            loaded = com.tencent.base.os.d.a("netbase");
            loaded = com.tencent.base.os.d.a("upload");
        } catch(Exception ex) {
            Log.e(TAG, "load lib WnsLiteNetwork fail");
            loaded = false;
        }
        sLibLoaded = loaded;
    }

    /**
     * Declared after the static block that writes it; since this declaration has no initializer,
     * the value set in that block is kept.
     */
    private static boolean sLibLoaded;

    private static UploadManager sInstance = null;

    private volatile boolean mHasInited = false;

    public static UploadManager getInstance() {
        // Creation and init run under the class lock, and the second null check stops a thread
        // that waited on the lock from creating another instance; init's result is ignored, so the
        // instance is returned even if init failed.
        if (sInstance == null) {
            synchronized (UploadManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadManager();
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * Native init receives the callback class in JNI form,
     * "com/lordaren/karaoke/upload/UploadNativeCallback". On failure mHasInited stays false, so a later
     * call tries again.
     */
    public boolean init() {
        if (mHasInited) {
            return true;
        }
        // nativeInitApp in this class returns true for any name, so this early return is not taken
        // here.
        if (!nativeInitApp(UploadNativeCallback.class.getName().replace('.', '/'))) {
            return false;
        }
        com.tencent.base.os.info.d.a(this);
        mHasInited = true;
        return true;
    }

    public long upload(boolean isForeground, IUploadTaskDataSource dataSource,
                       String filePath, byte[] fileData, byte[] videoFileInfo, String configServerAddr, long appId, int appVersion,
                       int appSubVersion, int bid, String opername, String cellid, String GUID, String pid,
                       String PTI, int PTV, String testFragment, String networkType, int vipLevel,
                       IUploadRequestCallback callback) {
        // Returns -1 without starting anything when dataSource or callback is null, appId is 0 or
        // less, configServerAddr is empty, or there is neither a path nor non-empty bytes.
        // Example: an empty path with a 10-byte fileData passes, while an empty path with a
        // zero-length array is rejected.
        if (dataSource == null || (TextUtils.isEmpty(filePath) && (fileData == null || fileData.length == 0))
                || appId <= 0
                || TextUtils.isEmpty(configServerAddr)
                || callback == null) {
            return -1;
        }

        // Two distinct wrappers are made: the first carries only the data source and the second
        // only the callback, and each goes into its own parameter.
        return nativeUpload(isForeground, new UploadNativeCallback(dataSource),
                filePath, fileData, videoFileInfo, configServerAddr, appId, appVersion,
                appSubVersion, bid, opername, cellid, GUID, pid,
                PTI, PTV, testFragment, networkType, vipLevel, new UploadNativeCallback(callback));
    }

    public void cancel(long taskId, int errCode) {
        nativeCancelTask(taskId, errCode);
    }

    public void cancelAll(int errCode) {
        nativeCancelAllTask(errCode);
    }

    public void switchServer(int index) {
        nativeSwitchServer(index);
    }

    public void setUploadSpeedLimit(int limit) {
        nativeSetUploadSpeedLimit(limit);
    }

    public long getUploadSpeed(long taskId) {
        return nativeGetUploadSpeed(taskId);
    }

    public static void notifyQnuRequestResult(long requestId, int responseCode, int errCode, int contentLength, String message, byte[] resData) {
        nativeNotifyQnuRequestResult(requestId, responseCode, errCode, contentLength, message, resData);
    }

    public static String crc64File(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return nativeCrc64File(filePath);
    }

    /**
     * Null or zero-length data returns null before any checksum work.
     */
    public static String crc64Data(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        return nativeCrc64Data(data);
    }

    @Override
    public void onNetworkStateChanged(f oldNetMode, f newNetMode) {
        // Only the new mode is forwarded, as the name of its network type (the network SDK's
        // service side, which had the native conversion, stays out of this build).
        nativePostNotification("networkstatus", newNetMode == null ? "NONE" : newNetMode.c().name());
    }


    // The native uploader cannot load here: UploadEngine does its work behind the same entry points.
    private static boolean nativeInitApp(String callbackClassName) {
        return true;
    }

    private static long nativeUpload(boolean isForeground, UploadNativeCallback dataSource,
                                     String filePath, byte[] fileData, byte[] videoFileInfo, String configServerAddr, long appId, int appVersion,
                                     int appSubVersion, int bid, String opername, String cellid, String GUID, String pid,
                                     String PTI, int PTV, String testFragment, String networkType, int vipLevel, UploadNativeCallback callback) {
        // Only the data-source wrapper, filePath, fileData and the callback wrapper reach
        // UploadEngine; the device, app and network parameters are not passed on.
        return UploadEngine.upload(dataSource, filePath, fileData, callback);
    }

    private static void nativeCancelTask(long taskId, int errCode) {
        UploadEngine.cancel(taskId, errCode);
    }

    private static void nativeCancelAllTask(int errCode) {
        UploadEngine.cancelAll(errCode);
    }

    private static void nativeSwitchServer(int index) {
    }

    private static void nativePostNotification(String event, String data) {
    }

    private static void nativeSetUploadSpeedLimit(int limit) {
    }

    private static long nativeGetUploadSpeed(long taskId) {
        return UploadEngine.speed(taskId);
    }

    private static void nativeNotifyQnuRequestResult(long requestId, int responseCode, int errCode, int contentLength, String message, byte[] resData) {
    }

    private static String nativeCrc64File(String filePath) {
        // An IOException while opening or reading gives null, the same result as an empty path, so
        // callers cannot tell an unreadable file from no path; try-with-resources closes the
        // stream either way.
        try (java.io.InputStream in = new java.io.FileInputStream(filePath)) {
            return UploadEngine.crc64(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static String nativeCrc64Data(byte[] buf) {
        try {
            return UploadEngine.crc64(new java.io.ByteArrayInputStream(buf));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
