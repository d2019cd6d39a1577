/*
 * Holds the two views of the loading screen, a LinearLayout container and its TextView, as final
 * fields that a subclass fills from its mapped slots.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GameLoadingBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView textLoading;

    /**
     * i is passed through as the number of observed local fields; GameLoadingBinding passes 0.
     */
    protected GameLoadingBaseBinding(Object bindingComponent, View root, int i, LinearLayout loadingLayout, TextView textLoading) {
        super(bindingComponent, root, i);
        this.loadingLayout = loadingLayout;
        this.textLoading = textLoading;
    }

}
