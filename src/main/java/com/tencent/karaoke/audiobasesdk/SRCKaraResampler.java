/*
 * Adapts IKaraResampler to a native sample-rate converter. init turns the two rates into a ratio
 * and a worst-case output frame count and passes both to native init. resample then forwards
 * buffers with endOfInput false.
 */
package com.tencent.karaoke.audiobasesdk;

import com.tencent.karaoke.audiobasesdk.util.LogUtil;

import java.nio.ByteBuffer;

public class SRCKaraResampler implements IKaraResampler {
    private final static String TAG = "SRCKaraResampler";
    private int mMaxOutFrameCount;
    private static boolean mIsLoaded = false;
    static {
        try {
            System.loadLibrary("tensorflowLite");
            System.loadLibrary("audiobase_v7a");
            System.loadLibrary("audiobase_jni_v7a");
            System.loadLibrary("resample_samplerate");
            mIsLoaded = true;
        } catch (UnsatisfiedLinkError ule) {
            LogUtil.e(TAG, "System.loadLibrary failed", ule);
        } catch (Exception e) {
            LogUtil.e(TAG, "System.loadLibrary failed", e);
        }
    }

    @Override
    public int init(int channels, int inSpRate, int outSpRate, int maxInNum) {
        double ratio = outSpRate / (double) inSpRate;
        // Example: 1024 frames at 44100 to 48000 gives 1114.56, rounded up to 1115.
        mMaxOutFrameCount = (int) Math.ceil(maxInNum / (float) inSpRate * outSpRate);
        return init(channels, ratio, maxInNum, mMaxOutFrameCount);
    }

    @Override
    public int resample(ByteBuffer inData, int inNum, ByteBuffer outData) {
        // Always passes false, so this overload never marks the end of input.
        return resample(inData, inNum, outData, false);
    }

    @Override
    public int maxOutFrameCount() {
        // Stays 0 until init runs.
        return mMaxOutFrameCount;
    }

    public native int init(int channels, double srcRatio, int maxInNum, int maxOutNum);

    public native int resample(ByteBuffer inData, int inNum, ByteBuffer outData, boolean endOfInput);

    @Override
    public native void release();
}
