/*
 * Holds the views of one play-list row: the root, a playing-state layout, an animated playing
 * indicator, the user-name label and a volume button. Subclasses locate these views and pass them
 * to the constructor, which stores them as public final fields.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavolix.support.widget.ArrayLoadingView;

public abstract class PlayListItemBaseBinding extends ViewDataBinding {
    public final FrameLayout playLayout;
    public final ArrayLoadingView playingIndicator;
    public final RelativeLayout rootLayout;
    public final TextView textUserName;
    public final FrameLayout volumeButton;
    
    /**
     * The arguments run root, play layout, indicator, name, then volume. The two FrameLayouts are
     * told apart only by their position, so swapping them still compiles.
     */
    protected PlayListItemBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final RelativeLayout rootLayout, final FrameLayout playLayout, final ArrayLoadingView playingIndicator, final TextView textUserName, final FrameLayout volumeButton) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.playLayout = playLayout;
        this.playingIndicator = playingIndicator;
        this.textUserName = textUserName;
        this.volumeButton = volumeButton;
    }
}
