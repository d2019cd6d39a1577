package com.lordaren.karaokewatch.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lordaren.base.view.widget.WRecyclerView;

/**
 * Typed references to one rank list's recycler view and its included title binding.
 */
public abstract class RankListBaseBinding extends ViewDataBinding {
    public final WRecyclerView rankList;
    public final PlayListItemBaseBinding rankTitle;

    protected RankListBaseBinding(Object bindingComponent, View view, int localFieldCount, PlayListItemBaseBinding rankTitle, WRecyclerView rankList) {
        super(bindingComponent, view, localFieldCount);
        this.rankTitle = rankTitle;
        this.rankList = rankList;
    }
}
