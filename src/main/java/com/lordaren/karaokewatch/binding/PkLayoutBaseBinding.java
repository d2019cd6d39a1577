/*
 * Declares the PK screen's public view and include fields, each set once from constructor
 * arguments. It also holds a viewModel that subclasses store through setViewModel(...) and that
 * getViewModel() returns.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.pk.viewmodel.PKGameViewModel;

/**
 * Abstract base for the PK screen, holding answerFeedback plus five included layouts, each typed by
 * its own base binding class.
 */
public abstract class PkLayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final View answerFeedback;
    @NonNull
    public final FinishGameBaseBinding layoutPkFinish;
    @NonNull
    public final PkGameBaseBinding layoutPkGame;
    @NonNull
    public final UserAvatarBaseBinding layoutPkMatch;
    @NonNull
    public final TitleBaseBinding layoutPkRule;
    @NonNull
    public final GameStartBaseBinding layoutPkWelcome;
    /**
     * Protected so the subclass setter can write it. It is null until setViewModel(...) stores a
     * value.
     */
    protected PKGameViewModel viewModel;

    /**
     * i is the number of observed local fields; PkLayoutBinding passes 6, one for each case of its
     * onFieldChange(...).
     */
    protected PkLayoutBaseBinding(Object bindingComponent, View root, int i, View answerFeedback, FinishGameBaseBinding layoutPkFinish, PkGameBaseBinding layoutPkGame, UserAvatarBaseBinding layoutPkMatch, TitleBaseBinding layoutPkRule, GameStartBaseBinding layoutPkWelcome) {
        super(bindingComponent, root, i);
        this.answerFeedback = answerFeedback;
        this.layoutPkFinish = layoutPkFinish;
        this.layoutPkGame = layoutPkGame;
        this.layoutPkMatch = layoutPkMatch;
        this.layoutPkRule = layoutPkRule;
        this.layoutPkWelcome = layoutPkWelcome;
    }


    public PKGameViewModel getViewModel() {
        return viewModel;
    }

    /**
     * An implementation must store the model in viewModel and schedule a rebind so that the new
     * model's state is shown.
     */
    public abstract void setViewModel(@Nullable PKGameViewModel viewModel);


}
