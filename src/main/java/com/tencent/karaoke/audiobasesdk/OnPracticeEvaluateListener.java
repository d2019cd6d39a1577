/*
 * Callbacks for buffer readiness, per-sentence results and a final error code.
 */
package com.tencent.karaoke.audiobasesdk;

public interface OnPracticeEvaluateListener {

    void onBufferEnough();

    void onSentenceResult(KaraPracticeResult result);

    void onLastResult(int errorCode);
}
