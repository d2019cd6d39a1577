/*
 * Exposes a native RMS processor through Java methods. A static block tries to load three native
 * libraries once, when the class is loaded. Each public method forwards to its private native
 * counterpart only if that load succeeded; otherwise it logs a warning and returns -1.
 */
package com.tencent.karaoke.audiobasesdk;

import com.tencent.karaoke.audiobasesdk.util.LogUtil;

public class KaraRMS {
    private static final String TAG = "KaraRMS";
    /**
     * Becomes true only after all three libraries load, and stays false if any load throws.
     */
    private static boolean mIsLoaded = false;

    static {
        try {
            // The libraries load in this order, and a failure skips the remaining loads.
            System.loadLibrary("tensorflowLite");
            System.loadLibrary("audiobase_v7a");
            System.loadLibrary("audiobase_jni_v7a");
            mIsLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e(TAG, "System.loadLibrary failed", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "System.loadLibrary failed", e);
        }
    }

    public int init(int sampleRate, int channels) {
        if (mIsLoaded == true) {
            return native_init(sampleRate, channels);
        } else {
            LogUtil.w(TAG, "init -> so not load");
            return -1;
        }
    }

    public int process(byte[] buff, int length) {
        if (mIsLoaded == true) {
            return native_process(buff, length);
        } else {
            LogUtil.w(TAG, "process -> so not load");
            return -1;
        }
    }

    public int getRMSResult() {
        if (mIsLoaded == true) {
            return native_getResult();
        } else {
            LogUtil.w(TAG, "getRMSResult -> so not load");
            return -1;
        }
    }

    public float getRMSValue() {
        if (mIsLoaded == true) {
            return native_getRmsValue();
        } else {
            LogUtil.w(TAG, "getRMSResult -> so not load");
            // The int -1 widens to float, so the fallback here is -1.0f.
            return -1;
        }
    }

    public int setThreshold(float fThreshold) {
        if (mIsLoaded == true) {
            return native_setThreshold(fThreshold);
        } else {
            LogUtil.w(TAG, "getRMSResult -> so not load");
            return -1;
        }
    }

    public int destroy() {
        if (mIsLoaded == true) {
            return native_destroy();
        } else {
            LogUtil.w(TAG, "destroy -> so not load");
            return -1;
        }
    }

    /**
     * The native methods are private, so every call from outside goes through the load check in a
     * public wrapper.
     */
    private native int native_init(int sampleRate, int channels);

    private native int native_process(byte[] buff, int length);

    private native int native_getResult();

    private native float native_getRmsValue();

    private native int native_setThreshold(float fThreshold);

    private native int native_destroy();
}
