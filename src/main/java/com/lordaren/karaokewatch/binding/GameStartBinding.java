/*
 * Keeps a root LinearLayout, a rule LinearLayout, a start TextView and a welcome ImageView as
 * public final fields, set once in the constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GameStartBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout gameRuleLayout;

    @NonNull
    public final TextView gameStart;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView gameWelcomePic;

    /**
     * rootLayout is declared here, so GameWelcomeBinding clears its tag through this field instead
     * of keeping its own.
     */
    protected GameStartBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gameRuleLayout, TextView gameStart, LinearLayout rootLayout, ImageView gameWelcomePic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameRuleLayout = gameRuleLayout;
        this.gameStart = gameStart;
        this.rootLayout = rootLayout;
        this.gameWelcomePic = gameWelcomePic;
    }

}
