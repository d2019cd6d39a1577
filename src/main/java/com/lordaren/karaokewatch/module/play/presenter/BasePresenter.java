/*
 * Base presenter typed as a lifecycle observer through LifecyclePresenter. onStateChanged does
 * nothing, while onCreate and onDestroy2 only log, under the tag "tag", the runtime class of the
 * instance.
 */
package com.lordaren.karaokewatch.module.play.presenter;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class BasePresenter implements LifecyclePresenter {
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

    }

    public void onCreate(LifecycleOwner owner) {
        Log.d("tag", "BasePresenter.onCreate" + this.getClass().toString());
    }


    public void onDestroy2(LifecycleOwner owner) {
        Log.d("tag", "BasePresenter.onDestroy" + this.getClass().toString());
    }
}
