/*
 * Stores two text views from a subclass as public final fields, set once in the constructor and
 * never reassigned; GuessRuleBinding is the subclass that fills them.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.view.AlignTextView;

/**
 * Base binding that exposes two AlignTextViews. Subclasses pass guessRuleThird first, then
 * titleText.
 */
public abstract class TwoAlignTextBinding extends ViewDataBinding {
    @NonNull
    public final AlignTextView guessRuleThird;

    @NonNull
    public final AlignTextView titleText;

    /**
     * Both parameters are AlignTextView, so swapped arguments still compile and each field points
     * at the other view.
     */
    protected TwoAlignTextBinding(Object _bindingComponent, View _root, int _localFieldCount, AlignTextView guessRuleThird, AlignTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guessRuleThird = guessRuleThird;
        this.titleText = titleText;
    }

}
