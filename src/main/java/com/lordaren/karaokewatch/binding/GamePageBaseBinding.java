/*
 * Holds the game page's views as final, non-null fields. The constructor sets each one once from
 * arguments that a subclass passes in parameter order, and passes the number of observed local
 * fields on to ViewDataBinding.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.karaokewatch.view.DotView;

import quavolix.support.widget.ArrayLoadingView;

public abstract class GamePageBaseBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout containerHeader;
    @NonNull
    public final DotView dotView;
    @NonNull
    public final TvImageView imageAvatar;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final FrameLayout playLayout;
    @NonNull
    public final ArrayLoadingView loadingView;
    @NonNull
    public final ImageView splashBackground;
    @NonNull
    public final TextView textUserName;
    @NonNull
    public final FrameLayout volumeButton;

    /**
     * Arguments are matched by position. playLayout and volumeButton are both FrameLayout, so
     * swapping them still compiles but binds each field to the other view.
     */
    protected GamePageBaseBinding(Object bindingComponent, View root, int i, RelativeLayout containerHeader, DotView dotView, TvImageView imageAvatar, ProgressBar loadingProgress, ViewPager2 pager, FrameLayout playLayout, ArrayLoadingView loadingView, ImageView splashBackground, TextView textUserName, FrameLayout volumeButton) {
        super(bindingComponent, root, i);
        this.containerHeader = containerHeader;
        this.dotView = dotView;
        this.imageAvatar = imageAvatar;
        this.loadingProgress = loadingProgress;
        this.pager = pager;
        this.playLayout = playLayout;
        this.loadingView = loadingView;
        this.splashBackground = splashBackground;
        this.textUserName = textUserName;
        this.volumeButton = volumeButton;
    }

}
