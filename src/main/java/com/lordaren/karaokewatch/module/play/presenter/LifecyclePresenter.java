/*
 * Marker interface that extends LifecycleObserver without adding any methods.
 */
package com.lordaren.karaokewatch.module.play.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface LifecyclePresenter extends LifecycleObserver {
}
