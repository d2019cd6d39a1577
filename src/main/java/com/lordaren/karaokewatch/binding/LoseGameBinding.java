/*
 * Holds seven lose/retry view references as public final fields that the subclass constructor
 * fills once and never reassigns.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoseGameBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout goForHelp;

    @NonNull
    public final ImageView loseBg;

    @NonNull
    public final LinearLayout retryGame;

    @NonNull
    public final TextView retryGameText;

    @NonNull
    public final LinearLayout retryOrHelp;

    @NonNull
    public final ImageView retryScore;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Three LinearLayout and two ImageView parameters share types, so an argument swapped among
     * them compiles but binds the wrong view; RetryGameBinding's casts must follow this order.
     */
    protected LoseGameBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout goForHelp, ImageView loseBg, LinearLayout retryGame, TextView retryGameText, LinearLayout retryOrHelp, ImageView retryScore, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goForHelp = goForHelp;
        this.loseBg = loseBg;
        this.retryGame = retryGame;
        this.retryGameText = retryGameText;
        this.retryOrHelp = retryOrHelp;
        this.retryScore = retryScore;
        this.rootLayout = rootLayout;
    }

}
