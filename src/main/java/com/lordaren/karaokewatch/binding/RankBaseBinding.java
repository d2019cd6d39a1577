/*
 * Holds the ranking screen's parts: an empty-state text, one included title binding and three
 * included rank-list bindings named level, speed and pk. A subclass supplies them once through the
 * protected constructor. The nested bindings keep their own views and pending state.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RankBaseBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RankListBindingBase levelRank;
    public final RankListBindingBase speedRank;
    public final RankListBindingBase pkRank;
    public final PlayListItemBaseBinding layoutRankTitle;

    /**
     * The argument order is emptyText, title, level, pk, speed, which differs from the field
     * order. Callers must keep the speed and pk positions apart because both share one type.
     */
    protected RankBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView emptyText, PlayListItemBaseBinding layoutRankTitle, RankListBindingBase levelRank, RankListBindingBase pkRank, RankListBindingBase speedRank) {
        super(bindingComponent, view, localFieldCount);
        this.emptyText = emptyText;
        this.layoutRankTitle = layoutRankTitle;
        this.levelRank = levelRank;
        this.pkRank = pkRank;
        this.speedRank = speedRank;
    }
}
