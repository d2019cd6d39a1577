/*
 * Binds the block-list layout. mapBindings collects the layout's views into a four-slot array, and
 * the constructor casts the slots and hands the count, title and list views to the base class. The
 * binding has no variables or expressions, so the dirty-flag cycle only ever sets and clears bit
 * 0: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.base.view.widget.WRecyclerView;
import com.tmektv.karaokewatch.R;

public class BlockListBinding extends BlockListBaseBinding {
    /**
     * A null includes table tells mapBindings that this layout embeds no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Only slots 2 and 3 are found by view id. Slot 0 (the root) and slot 1 (the list) have no
        // id entry, so mapBindings finds them by their binding tags, which is why the constructor
        // clears those two tags afterwards.
        VIEW_IDS = new SparseIntArray();
        BlockListBinding.VIEW_IDS.put(R.id.block_name, 2);
        BlockListBinding.VIEW_IDS.put(R.id.block_count, 3);
    }

    public BlockListBinding(final DataBindingComponent bindingComponent, final View[] roots) {
        // The slot count 4 must exceed the highest slot used, which is 3 (block_count).
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, BlockListBinding.NO_INCLUDES, BlockListBinding.VIEW_IDS));
    }

    private BlockListBinding(final DataBindingComponent bindingComponent, final View[] roots, final Object[] bindings) {
        // Slot 3 (block_count) becomes countView and slot 2 (block_name) becomes titleView,
        // following the base order of count, title, list. A local field count of 0 means nothing
        // is observed, which matches onFieldChange returning false.
        super(bindingComponent, roots[0], 0, (TextView)bindings[3], (TextView)bindings[2], (WRecyclerView)bindings[1]);
        // The value -1 marks every bit dirty until invalidateAll narrows it to bit 0 a few lines
        // later.
        this.dirtyFlags = -1L;
        (this.rootLayout = (LinearLayout)bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses, so setting it replaces rather than ORs.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions need to be applied, so clearing the flags is the whole job. Clearing
            // them is what makes hasPendingBindings return false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
