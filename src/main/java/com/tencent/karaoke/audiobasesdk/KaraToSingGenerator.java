/*
 * Wraps a native sing-generation engine behind a validity flag. A static block loads three native
 * libraries once and records success in mIsLoaded, and init forwards to native_init and marks the
 * instance usable only when it returns 0. Each feeding or query call (voice buffers, lyric and
 * recognized text, MIDI/QRC resources, lyric times, output buffer) reaches native code only while
 * the instance is valid, otherwise it returns -1 or null. The call order is therefore init, then
 * feeding and queries, then release, after which calls are refused until init succeeds again.
 */
package com.tencent.karaoke.audiobasesdk;

import com.tencent.karaoke.audiobasesdk.util.LogUtil;

public class KaraToSingGenerator {
    private final static String TAG = "KaraToSingGenerator";
    /**
     * Per instance: set only by a successful init, cleared by release, and checked by every call
     * except init and release.
     */
    private boolean mIsValid = false;
    /**
     * Shared by all instances: true only when all three libraries loaded, since a throw skips the
     * assignment.
     */
    private static boolean mIsLoaded = false;
    static {
        try {
            // Loaded in this order; if one fails, the later ones are not attempted.
            System.loadLibrary("tensorflowLite");
            System.loadLibrary("audiobase_v7a");
            System.loadLibrary("audiobase_jni_v7a");
            mIsLoaded = true;
        } catch (UnsatisfiedLinkError ule) {
            LogUtil.e(TAG, "System.loadLibrary failed", ule);
        } catch (Exception e) {
            LogUtil.e(TAG, "System.loadLibrary failed", e);
        }
    }

    private long nativeHandle;

    native private int native_init(String resourcePath, int inSampleRate, int sampleRate);

    native private int native_release();

    native private int native_putBuffer(byte[] buffer, int length, boolean end);

    native private int native_putBuffer(byte[] buffer, int length, boolean end, KaraToSingVadResult vadResult);

    native private int native_putLyricText(String text);

    native private int native_putRecognizeText(int startMs, String text);

    native private int native_setResource(byte[] resource);

    native private int native_setResource(byte[] midiResource, byte[] qrcResource, int midiLength, int qrcLength);

    native private int[] native_getLyricTime();

    native private byte[] native_getOutBuffer();

    native private void native_reset();

    public int init(String resourcePath, int inSampleRate, int sampleRate) {
        if(mIsLoaded) {
            int ret = native_init(resourcePath, inSampleRate, sampleRate);
            // A nonzero native code leaves the instance unusable but is still returned to the
            // caller.
            mIsValid = (ret == 0);
            LogUtil.d(TAG, "init -> mIsValid:" + mIsValid);
            return ret;
        }else{
            LogUtil.w(TAG, "KaraPracticeEvaluator invalid");
            // No native call is made when the libraries failed to load.
            return -1;
        }
    }

    public int release() {
        LogUtil.d(TAG,"release");
        if(mIsLoaded){
            // Validity is dropped before and regardless of the native result.
            mIsValid = false;
            return native_release();
        }else{
            LogUtil.w(TAG, "KaraPracticeEvaluator so not load");
            return -1;
        }
    }

    public boolean isInited() {
        return mIsValid;
    }

    public int reset(){
        LogUtil.d(TAG,"reset");
        if (mIsValid) {
            // native_reset reports nothing, so success is always 0.
            native_reset();
            return 0;
        } else {
            LogUtil.w(TAG, "KaraPracticeEvaluator invalid");
            return -1;
        }
    }

    public int putVoiceBuffer(byte[] buffer, int length, boolean end) {
        if (mIsValid) {
            // The native result is passed back unchanged.
            return native_putBuffer(buffer, length, end);
        }
        return -1;
    }

    public int putVoiceBuffer(byte[] buffer, int length, boolean end, KaraToSingVadResult vadResult) {
        if (mIsValid) {
            return native_putBuffer(buffer, length, end, vadResult);
        }
        return -1;
    }

    public int putLyricText(String text) {
        if (mIsValid) {
            return native_putLyricText(text);
        }
        return -1;
    }

    public int putRecognizeText(int startMs, String text) {
        if (mIsValid) {
            return native_putRecognizeText(startMs, text);
        }
        return -1;
    }

    public int setMidiResource(byte[] resource) {
        if (mIsValid) {
            return native_setResource(resource);
        }
        return -1;
    }

    public int setMidiAndQrcResource(byte[] midiResource, byte[] qrcResource, int midiSize, int qrcSize) {
        if (mIsValid) {
            return native_setResource(midiResource, qrcResource, midiSize, qrcSize);
        }
        return -1;
    }

    public int[] getLyricTime() {
        if (mIsValid) {
            return native_getLyricTime();
        }
        // null, rather than an empty array, when not initialised.
        return null;
    }

    public byte[] getOutBuffer(){
        if (mIsValid) {
            return native_getOutBuffer();
        }
        return null;
    }
}
