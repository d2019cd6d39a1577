/*
 * A ViewModel that acts as a JceOwner and, when cleared, asks JceRequestManager to cancel all
 * requests registered for it.
 */
package com.lordaren.karaokewatch.common;

import androidx.lifecycle.ViewModel;

import com.lordaren.karaokewatch.module.play.request.JceOwner;
import com.lordaren.karaokewatch.module.play.request.JceRequestManager;

/**
 * ViewModel that cancels its pending requests when cleared.
 */
public class AutoUnregisterViewModel extends ViewModel implements JceOwner {
    @Override
    protected void onCleared() {
        super.onCleared();
        JceRequestManager.getInstance().cancelAll(this);
    }
}
