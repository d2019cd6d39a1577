/*
 * Holds typed references to the views of the game-finish screen: a background image, a title, main
 * and sub text, two text buttons in a button row, and a rule layout, all inside a relative root
 * layout. A subclass locates the views and hands them to the protected constructor once, and the
 * final fields then never change.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GameFinishBaseBinding extends ViewDataBinding {
    public final ImageView finishBg;
    public final LinearLayout finishBtnLayout;
    public final TextView gameFinishRandom;
    public final TextView gameFinishShare;
    public final TextView gameFinishSubText;
    public final TextView gameFinishText;
    public final TextView gameFinishTitle;
    public final LinearLayout gameRuleLayout;
    public final RelativeLayout rootLayout;

    /**
     * The views arrive in a different order from the field declarations, with rootLayout third.
     * Callers must keep each argument in its exact position, because six of them share the
     * TextView type and a swap would still compile.
     */
    protected GameFinishBaseBinding(Object bindingComponent, View view, int localFieldCount, ImageView finishBg, LinearLayout finishBtnLayout, RelativeLayout rootLayout, TextView gameFinishRandom, TextView gameFinishShare, TextView gameFinishSubText, TextView gameFinishText, TextView gameFinishTitle, LinearLayout gameRuleLayout) {
        super(bindingComponent, view, localFieldCount);
        this.finishBg = finishBg;
        this.finishBtnLayout = finishBtnLayout;
        this.rootLayout = rootLayout;
        this.gameFinishRandom = gameFinishRandom;
        this.gameFinishShare = gameFinishShare;
        this.gameFinishSubText = gameFinishSubText;
        this.gameFinishText = gameFinishText;
        this.gameFinishTitle = gameFinishTitle;
        this.gameRuleLayout = gameRuleLayout;
    }
}
