/*
 * Wraps the shared VoiceRecognizer in a lazily created singleton. init registers a listener,
 * configures the recognizer and initializes it. startRecognize, appendVoiceData and stopRecognize
 * or cancelRecognize then drive one recognition, and handleResponse feeds response bytes back into
 * it. mInitSucc and the listener list are shared across callers, and destroyVoiceRecognizer
 * releases the recognizer only when the last registered listener leaves. Failures in init and
 * startRecognize show the search_voice_error toast.
 */
package com.lordaren.karaokewatch.module.search;

import android.content.Context;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.tencent.base.b_2;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import quavolix.common.app.AppRuntime;

import java.util.ArrayList;

import privinix.support.utils.MusicToast;

public class WXVoiceManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile WXVoiceManager instance = null;

    private static final String APPID = "YOUR_WX_VOICE_APP_ID";
    private static final String TAG = "WXVoiceManager";
    public static final int START = 1;
    public static final int CANCELED = 5;
    public static final int COMPLETE = 3;
    public static final int CANCELING = 4;
    public static final int RECORDING = 2;

    /**
     * -1 means not initialized or init failed; any other value is what the recognizer's init
     * returned.
     */
    private int mInitSucc = -1;
    /**
     * Each init adds its listener here, even when init then fails; destroyVoiceRecognizer counts
     * them.
     */
    private ArrayList<VoiceRecognizerListener> mVoiceRecognizerListeners = new ArrayList<VoiceRecognizerListener>();
    /**
     * Serializes appendVoiceData so chunks from different threads reach appendData one at a time.
     */
    private Object mAddDataLock = new Object();

    public static WXVoiceManager getInstance() {
        if (instance == null) {
            synchronized (WXVoiceManager.class) {
                if (instance == null) {
                    instance = new WXVoiceManager();
                }
            }
        }
        return instance;
    }

    public boolean init(VoiceRecognizerListener listener) {
        LogManager.debug(TAG, "init");
        // Added before initialization, so it stays registered even if init fails and is removed
        // only by destroyVoiceRecognizer.
        mVoiceRecognizerListeners.add(listener);
        VoiceRecognizer.shareInstance().setOpenLogCat(true);
        VoiceRecognizer.shareInstance().setContRes(true);
        VoiceRecognizer.shareInstance().setListener(listener);
        VoiceRecognizer.shareInstance().setGetPackageMode(true);
        try {
            // A thrown UnsatisfiedLinkError or other Exception is treated like a negative return
            // and sets mInitSucc to -1.
            mInitSucc = VoiceRecognizer.shareInstance().init(b_2.j(), APPID);
        } catch (UnsatisfiedLinkError e) {
            LogManager.debug(TAG, "init -> UnsatisfiedLinkError happen");
            mInitSucc = -1;
        } catch (Exception e) {
            LogManager.debug(TAG, "init -> Exception happen : " + e.getMessage());
            mInitSucc = -1;
        }
        if (mInitSucc < 0) {
            LogManager.warn(TAG, "init -> init failed");
            Context context2 = AppRuntime.getInstance().getApplication();
            MusicToast.show(context2, b_2.f().getString(R.string.search_voice_error));
            return false;
        }
        LogManager.debug(TAG, "init end");
        return true;
    }

    public boolean startRecognize() {
        int ret = -1;
        try {
            ret = VoiceRecognizer.shareInstance().startReceiving();
            LogManager.debug(TAG, "startRecognize -> ret: " + ret);
        } catch (Exception e) {
            LogManager.error(TAG, "startRecognize error: " + e);
        }

        // Only 0 counts as started; the -1 left by a thrown exception also takes the toast path.
        if (ret == 0) {
            return true;
        } else {
            Context context2 = AppRuntime.getInstance().getApplication();
            MusicToast.show(context2, b_2.f().getString(R.string.search_voice_error));
            return false;
        }
    }

    public boolean appendVoiceData(byte[] data, int offset, int len, boolean isEnd) {
        synchronized (mAddDataLock) {
            try {
                // The checks apply only to non-final chunks, so a closing call with isEnd true
                // reaches appendData even with null data or len 0. A chunk at offset 4 with len 8
                // needs a data.length of at least 12.
                if (!isEnd && (data == null || offset < 0 || len <= 0 || (offset + len) > data.length)) {
                    LogManager.error(TAG, "appendVoiceData arg error,data offset:" + offset + " len:" + len + " isLast:" + isEnd
                            + " data:" + data);
                    return false;
                }
                int result = VoiceRecognizer.shareInstance().appendData(data, offset, len, isEnd);
                if (result < 0) {
                    LogManager.error(TAG, "appendVoiceData -> append data failed 2");
                    return false;
                }
                return true;
            } catch (Exception e) {
                LogManager.error(TAG, "WxVoiceManager add record data error:", e);
                return false;
            }
        }
    }

    public boolean stopRecognize() {
        LogManager.debug(TAG, "stopRecognize");
        int ret = VoiceRecognizer.shareInstance().stop();
        LogManager.debug(TAG, "stopRecognize -> ret: " + ret);
        // Any non-negative return counts as success, both for stop here and for cancel below.
        return ret >= 0;
    }

    public boolean cancelRecognize() {
        LogManager.debug(TAG, "cancelRecognize");
        int ret = VoiceRecognizer.shareInstance().cancel();
        LogManager.debug(TAG, "cancelRecognize -> ret: " + ret);
        return ret >= 0;
    }

    public void destroyVoiceRecognizer(VoiceRecognizerListener listener) {
        LogManager.debug(TAG, "destroyVoiceRecognizer");
        mVoiceRecognizerListeners.remove(listener);
        // Destroys only after a successful init and once no listener remains; with two callers
        // registered, the first destroy keeps the recognizer alive and the second releases it.
        if (mInitSucc > -1 && mVoiceRecognizerListeners.size() == 0) {
            VoiceRecognizer.shareInstance().destroy();
            mInitSucc = -1;
        }
    }

    public void handleResponse(byte[] rsp) {
        LogManager.debug(TAG, "handleResponse mRecoState : ");
        VoiceRecognizer.shareInstance().recvResponse(rsp);
    }

}
