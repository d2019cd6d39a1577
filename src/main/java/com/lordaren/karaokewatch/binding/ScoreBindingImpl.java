/*
 * Builds the score binding by collecting three views with mapBindings and casting them into the
 * base fields, then schedules a first pass. The layout has no bound expressions or observed
 * fields, so a pass only clears the dirty flags.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

public class ScoreBindingImpl extends ScoreBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root; no_score_bg fills slot 1 and game_score_share fills slot 2.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.no_score_bg, 1);
        sViewsWithIds.put(R.id.game_score_share, 2);
    }

    public ScoreBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ScoreBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the constructor's order of share text, background and root, so the
        // slots are passed as 2, 1, 0.
        super(bindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[1], (RelativeLayout) bindings[0]);
        // Clears the root's mapping tag and attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings sets the flags back to zero.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
