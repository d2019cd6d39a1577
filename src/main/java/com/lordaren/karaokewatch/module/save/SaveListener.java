package com.lordaren.karaokewatch.module.save;

/**
 * Save callbacks. onProgress and the final callbacks may arrive on the encode thread.
 */
public interface SaveListener {
    void onStarted();

    void onFinished();

    /**
     * M4aSaver always reports -1 as the reason.
     */
    void onFailed(int reason);

    void onProgress(int current, int total);
}
