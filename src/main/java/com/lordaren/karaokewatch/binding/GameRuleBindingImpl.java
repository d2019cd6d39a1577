/*
 * Builds the game-rule binding by collecting five views with mapBindings and casting them into the
 * base fields, then schedules a first pass. Nothing in the layout is bound or observed, so a pass
 * only clears the dirty flags.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

public class GameRuleBindingImpl extends GameRuleBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1, so the
     * binding is pending from the start.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0 of the bindings array is the root, and these ids fill slots 1 to 4. The
        // constructor's casts rely on these numbers.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.mission_layout, 1);
        sViewsWithIds.put(R.id.game_mission, 2);
        sViewsWithIds.put(R.id.game_start, 3);
        sViewsWithIds.put(R.id.game_rule_layout, 4);
    }

    public GameRuleBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private GameRuleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // For example, bindings[2] becomes gameMission and bindings[4] becomes gameRuleLayout,
        // matching the static map.
        super(bindingComponent, view, 0, (TextView) bindings[2], (LinearLayout) bindings[0], (LinearLayout) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[1]);
        // Drops the root's mapping tag, then attaches this binding to the root view so it can be
        // retrieved later.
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
            // True until executeBindings has zeroed the flags.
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
        // There is nothing to bind, so the pass only clears the flags.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
