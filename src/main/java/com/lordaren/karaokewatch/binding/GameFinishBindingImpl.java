/*
 * Builds the game-finish binding from an inflated view tree and keeps its rebind bookkeeping. The
 * public constructor has mapBindings collect nine views into an array, and the private constructor
 * casts each slot into the base fields. invalidateAll then schedules a first pass. With no layout
 * expressions and no observed fields, executeBindings only clears the dirty flags and
 * onFieldChange rejects every notification.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

public class GameFinishBindingImpl extends GameFinishBaseBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Assigns each view id a slot in the bindings array. Slot 0 is reserved for the root
        // layout, so the numbering here starts at 1.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.finish_bg, 1);
        sViewsWithIds.put(R.id.game_finish_title, 2);
        sViewsWithIds.put(R.id.game_finish_text, 3);
        sViewsWithIds.put(R.id.game_finish_sub_text, 4);
        sViewsWithIds.put(R.id.finish_btn_layout, 5);
        sViewsWithIds.put(R.id.game_finish_random, 6);
        sViewsWithIds.put(R.id.game_finish_share, 7);
        sViewsWithIds.put(R.id.game_rule_layout, 8);
    }

    public GameFinishBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private GameFinishBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot numbers follow the static map. For example, bindings[1] is the finish_bg image and
        // bindings[0] is the root.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[5], (RelativeLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[8]);
        // Clears the tag the root carried for mapping, then stores this binding as the root's tag
        // so it can later be found from the view.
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
            // True from construction or any invalidateAll until executeBindings resets the flags
            // to zero.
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
        // No expressions are bound, so resetting the flags is the entire pass and makes
        // hasPendingBindings report false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
