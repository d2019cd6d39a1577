package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.game.guess.GuessGameStateViewModel;

/**
 * Holds ten nested bindings and the view model passed to setData, which each subclass implements.
 */
public abstract class GameRootBaseBinding extends ViewDataBinding {
    /**
     * This is the last value given to setData, and it stays null until setData is called.
     */
    protected GuessGameStateViewModel data;
    public final GameFinishBaseBinding finishBinding;
    public final GameLoadingBaseBinding loadingBinding;
    public final KaraokeGameBinding karaokeGameBinding;
    public final GameRuleBaseBinding ruleBinding;
    public final ScoreBaseBinding scoreBinding;
    public final GameStartBinding gameStartBinding;
    public final LoseGameBinding loseGameBinding;
    public final PublishBinding publishBinding;
    public final TwoAlignTextBinding twoAlignTextBinding;
    public final UserInfoBinding userInfoBinding;

    /**
     * The parameter order differs from the field order. A subclass passes the nested bindings by
     * position, so any reordering must be matched there.
     */
    protected GameRootBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final ScoreBaseBinding scoreBinding, final GameFinishBaseBinding finishBinding, final GameLoadingBaseBinding loadingBinding, final GameRuleBaseBinding ruleBinding, final KaraokeGameBinding karaokeGameBinding, final TwoAlignTextBinding twoAlignTextBinding, final UserInfoBinding userInfoBinding, final GameStartBinding gameStartBinding, final LoseGameBinding loseGameBinding, final PublishBinding publishBinding) {
        super(bindingComponent, root, localFieldCount);
        this.scoreBinding = scoreBinding;
        this.finishBinding = finishBinding;
        this.loadingBinding = loadingBinding;
        this.ruleBinding = ruleBinding;
        this.karaokeGameBinding = karaokeGameBinding;
        this.twoAlignTextBinding = twoAlignTextBinding;
        this.userInfoBinding = userInfoBinding;
        this.gameStartBinding = gameStartBinding;
        this.loseGameBinding = loseGameBinding;
        this.publishBinding = publishBinding;
    }

    public abstract void setData(final GuessGameStateViewModel p0);
}
