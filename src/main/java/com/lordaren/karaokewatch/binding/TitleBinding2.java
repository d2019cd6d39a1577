/*
 * Binds a title layout: the root is found by tag in slot 0 and the title label by id in slot 1. No
 * variables are bound, so invalidateAll sets bit 0 and requests a rebind, and executeBindings just
 * clears it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.R;

public class TitleBinding2 extends TitleBaseBinding2 {
    /**
     * A null includes table means the layout embeds no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        VIEW_IDS = new SparseIntArray();
        // The title id comes from the R class imported at the top. Slot 0, the root, has no entry
        // because it is found by binding tag.
        TitleBinding2.VIEW_IDS.put(R.id.title, 1);
    }

    public TitleBinding2(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 2 covers the root and the title.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, TitleBinding2.NO_INCLUDES, TitleBinding2.VIEW_IDS));
    }

    private TitleBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (TextView)bindings[1]);
        // The value -1 marks everything dirty until invalidateAll narrows the flags to bit 0.
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so it is assigned outright.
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
        // There is nothing to bind, so clearing the flags ends the pass and makes
        // hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
