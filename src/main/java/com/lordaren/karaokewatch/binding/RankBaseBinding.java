package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the rank screen's empty text and its included title and list bindings. Every
 * field is assigned once, in the constructor.
 */
public abstract class RankBaseBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RankListBindingBase rankListOne;
    public final RankListBindingBase rankListThree;
    public final RankListBindingBase rankListTwo;
    public final PlayListItemBaseBinding rankTitle;

    /**
     * Arguments are positional and three share a type, so swapping two lists still compiles.
     */
    protected RankBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView emptyText, PlayListItemBaseBinding rankTitle, RankListBindingBase rankListOne, RankListBindingBase rankListTwo, RankListBindingBase rankListThree) {
        super(bindingComponent, view, localFieldCount);
        this.emptyText = emptyText;
        this.rankTitle = rankTitle;
        this.rankListOne = rankListOne;
        this.rankListTwo = rankListTwo;
        this.rankListThree = rankListThree;
    }
}
