/*
 * Holds the speed-game screen's parts: a feedback view plus four included bindings, one for each
 * stage (welcome, play, finish and rule), and the view model that drives them. A subclass fills
 * the finals through the protected constructor. The view model is assigned later through
 * setViewModel and read back through getViewModel.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGameViewModel;

public abstract class SpeedGameBaseBinding extends ViewDataBinding {
    public final View answerFeedback;
    public final SpeedGameResultBaseBinding layoutSpeedFinish;
    public final GameSharePublishBaseBinding layoutSpeedPlay;
    public final TitleBaseBinding2 layoutSpeedGameRule;
    /**
     * Null until setViewModel is called; the subclass reads it during each binding pass.
     */
    protected SpeedGameViewModel speedGameViewModel;
    public final GameStartBaseBinding layoutSpeedWelcome;

    public SpeedGameViewModel getViewModel() {
        return speedGameViewModel;
    }

    /**
     * Implementations must store the model and trigger a rebind so the visible stage follows the
     * new model's state.
     */
    public abstract void setViewModel(SpeedGameViewModel speedGameViewModel);

    protected SpeedGameBaseBinding(Object bindingComponent, View view, int localFieldCount, View answerFeedback, SpeedGameResultBaseBinding layoutSpeedFinish, GameSharePublishBaseBinding layoutSpeedPlay, TitleBaseBinding2 layoutSpeedGameRule, GameStartBaseBinding layoutSpeedWelcome) {
        super(bindingComponent, view, localFieldCount);
        this.answerFeedback = answerFeedback;
        this.layoutSpeedFinish = layoutSpeedFinish;
        this.layoutSpeedPlay = layoutSpeedPlay;
        this.layoutSpeedGameRule = layoutSpeedGameRule;
        this.layoutSpeedWelcome = layoutSpeedWelcome;
    }
}
