/*
 * Provides the shared base for the guess-game root screen. It holds one child binding for each
 * included game panel, such as loading, welcome, right and wrong answers, the record, the rules,
 * the score message, finish, the top user bar and the in-game publish panel, along with the
 * GuessGameStateViewModel shown on screen. A subclass creates the children, passes them to the
 * constructor, and implements setData to store the model and trigger a rebind.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.game.guess.GuessGameStateViewModel;

public abstract class GameRootBaseBinding extends ViewDataBinding {
    /**
     * This is null until a subclass's setData stores a model. getData returns whatever was last
     * stored.
     */
    protected GuessGameStateViewModel data;
    public final GameFinishBaseBinding layoutGameFinish;
    public final GameLoadingBaseBinding layoutGameLoading;
    public final KaraokeGameBinding layoutGameRight;
    public final GameRuleBaseBinding layoutGameRecord;
    public final ScoreBaseBinding layoutGameCoinMsg;
    public final GameStartBinding layoutGameWelcome;
    public final LoseGameBinding layoutGameWrong;
    public final PublishBinding layoutGaming;
    public final TwoAlignTextBinding layoutGameRule;
    public final UserInfoBinding layoutGameTop;

    /**
     * The parameter order differs from the field declaration order: coin message, finish, loading,
     * record, right, rule, top, welcome, wrong, gaming. Several parameters share a type, so a
     * subclass that passes them out of this order still compiles.
     */
    protected GameRootBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final ScoreBaseBinding layoutGameCoinMsg, final GameFinishBaseBinding layoutGameFinish, final GameLoadingBaseBinding layoutGameLoading, final GameRuleBaseBinding layoutGameRecord, final KaraokeGameBinding layoutGameRight, final TwoAlignTextBinding layoutGameRule, final UserInfoBinding layoutGameTop, final GameStartBinding layoutGameWelcome, final LoseGameBinding layoutGameWrong, final PublishBinding layoutGaming) {
        super(bindingComponent, root, localFieldCount);
        this.layoutGameCoinMsg = layoutGameCoinMsg;
        this.layoutGameFinish = layoutGameFinish;
        this.layoutGameLoading = layoutGameLoading;
        this.layoutGameRecord = layoutGameRecord;
        this.layoutGameRight = layoutGameRight;
        this.layoutGameRule = layoutGameRule;
        this.layoutGameTop = layoutGameTop;
        this.layoutGameWelcome = layoutGameWelcome;
        this.layoutGameWrong = layoutGameWrong;
        this.layoutGaming = layoutGaming;
    }

    public GuessGameStateViewModel getData() {
        return data;
    }

    /**
     * Subclasses are expected to assign data and mark their bindings dirty here. This base class
     * only declares the method.
     */
    public abstract void setData(final GuessGameStateViewModel p0);
}
