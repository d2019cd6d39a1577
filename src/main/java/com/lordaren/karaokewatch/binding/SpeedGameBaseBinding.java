package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGameViewModel;

/**
 * Holds the background view and four included screens, one for each game state handled by the
 * subclass.
 */
public abstract class SpeedGameBaseBinding extends ViewDataBinding {
    public final View bgView;
    public final SpeedGameResultBaseBinding finishInclude;
    public final GameSharePublishBaseBinding playInclude;
    public final TitleBaseBinding2 ruleInclude;
    /**
     * Set through setViewModel and may be null. In that case the subclass hides all four screens
     * and the background.
     */
    protected SpeedGameViewModel speedGameViewModel;
    public final GameStartBaseBinding welcomeInclude;

    public abstract void setViewModel(SpeedGameViewModel speedGameViewModel);

    protected SpeedGameBaseBinding(Object bindingComponent, View view, int localFieldCount, View bgView, SpeedGameResultBaseBinding finishInclude, GameSharePublishBaseBinding playInclude, TitleBaseBinding2 ruleInclude, GameStartBaseBinding welcomeInclude) {
        super(bindingComponent, view, localFieldCount);
        this.bgView = bgView;
        this.finishInclude = finishInclude;
        this.playInclude = playInclude;
        this.ruleInclude = ruleInclude;
        this.welcomeInclude = welcomeInclude;
    }
}
