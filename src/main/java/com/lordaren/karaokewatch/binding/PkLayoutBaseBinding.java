package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.pk.viewmodel.PKGameViewModel;

/**
 * Abstract base for the PK screen, holding loadingRoot plus five included layouts, each typed by
 * its own base binding class.
 */
public abstract class PkLayoutBaseBinding extends ViewDataBinding {
    @NonNull
    public final View loadingRoot;
    @NonNull
    public final FinishGameBaseBinding welcomeBinding;
    @NonNull
    public final PkGameBaseBinding matchBinding;
    @NonNull
    public final UserAvatarBaseBinding gameBinding;
    @NonNull
    public final TitleBaseBinding ruleBinding;
    @NonNull
    public final GameStartBaseBinding finishBinding;
    /**
     * Written by setViewModel in the subclass, and may be null.
     */
    protected PKGameViewModel viewModel;

    protected PkLayoutBaseBinding(Object bindingComponent, View root, int i, View loadingRoot, FinishGameBaseBinding welcomeBinding, PkGameBaseBinding matchBinding, UserAvatarBaseBinding gameBinding, TitleBaseBinding ruleBinding, GameStartBaseBinding finishBinding) {
        super(bindingComponent, root, i);
        this.loadingRoot = loadingRoot;
        this.welcomeBinding = welcomeBinding;
        this.matchBinding = matchBinding;
        this.gameBinding = gameBinding;
        this.ruleBinding = ruleBinding;
        this.finishBinding = finishBinding;
    }


    /**
     * The subclass stores the model and marks the state-driven visibility dirty, so the next pass
     * in b() reads the game state again.
     */
    public abstract void setViewModel(@Nullable PKGameViewModel viewModel);


}
