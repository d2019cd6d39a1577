// Stand-in for the WeChat speech SDK's recogniser (native, not served): in package mode it buffers the PCM the app appends
// and hands it on as one voice package when the utterance ends; recognising it is the backend's part (search.voice).
package com.qq.wx.voice.recognizer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class VoiceRecognizer {
    /** Reported when no package mode was asked for: this device has no recognition service of its own. */
    public static final int ERROR_NO_SERVICE = -201;

    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private VoiceRecognizerListener listener;
    private boolean packageMode;
    private boolean inited;
    private boolean receiving;
    private String voiceId;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setOpenLogCat(boolean open) {
    }

    public void setContRes(boolean continuous) {
    }

    public synchronized void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public synchronized void setGetPackageMode(boolean packageMode) {
        this.packageMode = packageMode;
    }

    public synchronized int init(Context context, String appId) {
        inited = true;
        return 0;
    }

    public synchronized int startReceiving() {
        if (!inited) {
            return -1;
        }
        pcm.reset();
        voiceId = UUID.randomUUID().toString();
        receiving = true;
        if (listener != null) {
            listener.onGetVoiceRecordState(VoiceRecordState.Start);
        }
        return 0;
    }

    public int appendData(byte[] data, int offset, int len, boolean isEnd) {
        synchronized (this) {
            if (!receiving) {
                return -1;
            }
            if (data != null && len > 0) {
                pcm.write(data, offset, len);
            }
        }
        if (isEnd) {
            finish();
        }
        return 0;
    }

    public int stop() {
        finish();
        return 0;
    }

    public synchronized int cancel() {
        receiving = false;
        pcm.reset();
        if (listener != null) {
            listener.onGetVoiceRecordState(VoiceRecordState.Canceled);
        }
        return 0;
    }

    public synchronized void destroy() {
        cancel();
        listener = null;
        inited = false;
    }

    /** The backend answers each package with the final result, so there is no further package to send. */
    public void recvResponse(byte[] response) {
    }

    private void finish() {
        VoiceRecognizerListener l;
        byte[] data;
        String id;
        synchronized (this) {
            if (!receiving) {
                return;
            }
            receiving = false;
            l = listener;
            data = pcm.toByteArray();
            id = voiceId;
            pcm.reset();
        }
        if (l == null) {
            return;
        }
        l.onGetVoiceRecordState(VoiceRecordState.Complete);
        if (packageMode) {
            l.onGetVoicePackage(data, id);
        } else {
            l.onGetError(ERROR_NO_SERVICE);
        }
    }
}
