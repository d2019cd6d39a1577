/*
 * Holds a rank list's parts: an included title binding and a custom recycler view for the rows. A
 * subclass supplies both once through the protected constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.base.view.widget.WRecyclerView;

public abstract class RankListBaseBinding extends ViewDataBinding {
    public final WRecyclerView rankList;
    public final PlayListItemBaseBinding layoutRankTitle;

    protected RankListBaseBinding(Object bindingComponent, View view, int localFieldCount, PlayListItemBaseBinding layoutRankTitle, WRecyclerView rankList) {
        super(bindingComponent, view, localFieldCount);
        this.layoutRankTitle = layoutRankTitle;
        this.rankList = rankList;
    }
}
