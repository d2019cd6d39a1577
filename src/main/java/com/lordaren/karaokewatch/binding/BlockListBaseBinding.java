/*
 * Holds the views that a block-list layout binding exposes: a title label, a count label and a
 * scrolling list. Subclasses locate these views and pass them to the constructor, which stores
 * them in public final fields for callers to use directly.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.base.view.widget.WRecyclerView;

public abstract class BlockListBaseBinding extends ViewDataBinding {
    public final WRecyclerView recyclerView;
    public final TextView countView;
    public final TextView titleView;

    /**
     * The parameters run count, title, then list, which is not the order the fields are declared
     * in. Subclasses must pass views in this parameter order, because a swapped pair of TextViews
     * compiles but binds the wrong label.
     */
    protected BlockListBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView countView, final TextView titleView, final WRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.countView = countView;
        this.recyclerView = recyclerView;
    }
}
