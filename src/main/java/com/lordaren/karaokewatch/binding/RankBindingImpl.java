/*
 * Builds the ranking binding, whose content layout hosts four included bindings: one title and
 * three rank lists. The constructor attaches each include as a contained binding, so their changes
 * route through this parent. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to all four includes. onFieldChange records per-include changes as
 * bits in dirtyFlags, and a pass clears them and runs every nested binding.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tmektv.karaokewatch.R;

public class RankBindingImpl extends RankBaseBinding {
    /**
     * Sized for the seven slots that mapBindings fills: the root, the content layout, four
     * includes and the empty text.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts fully set, and the constructor's invalidateAll reduces it to 16.
     */
    private long dirtyFlags = -1L;
    private final ScrollView rootScrollView;
    private final LinearLayout contentLayout;

    static {
        // Declares that slot 1, the content layout, contains four includes placed in slots 2 to 5.
        // Names, slots and layout resources line up by position, so slot 2 is the title and slots
        // 3 to 5 are the rank lists.
        sIncludes.setIncludes(1, new String[]{"layout_rank_title", "layout_rank_list", "layout_rank_list", "layout_rank_list"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.layout_rank_title, R.layout.layout_rank_list, R.layout.layout_rank_list, R.layout.layout_rank_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_text, 6);
    }

    public RankBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots must match the IncludedLayouts size and the largest index used, which is 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private RankBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four local fields back the change handling in onFieldChange. Slot 3 goes to levelRank,
        // slot 4 to speedRank and slot 5 to pkRank, following the include order.
        super(bindingComponent, view, 4, (TextView) bindings[6], (PlayListItemBaseBinding) bindings[2], (RankListBindingBase) bindings[3], (RankListBindingBase) bindings[5], (RankListBindingBase) bindings[4]);
        // Marking an include as contained links it to this binding as its parent, so a rebind it
        // requests is handled through this one.
        setContainedBinding(this.layoutRankTitle);
        setContainedBinding(this.levelRank);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.pkRank);
        setContainedBinding(this.speedRank);
        // Attaches this binding to the root view after the inner layouts' mapping tags are
        // cleared.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the invalidate-all bit, above the four per-field bits 1, 2, 4 and 8.
            this.dirtyFlags = 16L;
        }
        // Each include is invalidated too, so a full rebind refreshes the nested views as well as
        // this binding.
        this.layoutRankTitle.invalidateAll();
        this.levelRank.invalidateAll();
        this.speedRank.invalidateAll();
        this.pkRank.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first, under the lock. The includes are queried
            // outside it, and the result is true if any one of them is still pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.layoutRankTitle.hasPendingBindings() || this.levelRank.hasPendingBindings() || this.speedRank.hasPendingBindings() || this.pkRank.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each include so that any LiveData they bind is observed with the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutRankTitle.setLifecycleOwner(lifecycleOwner);
        this.levelRank.setLifecycleOwner(lifecycleOwner);
        this.speedRank.setLifecycleOwner(lifecycleOwner);
        this.pkRank.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 2 go to the rank-list handlers and id 3 goes to the title handler;
        // any other id is rejected. For example, id 2 with fieldId 0 sets bit 4.
        if (localFieldId == 0) {
            return onChangeRankListField0((RankListBindingBase) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeRankListField1((RankListBindingBase) object, fieldId);
        }
        if (localFieldId != 2) {
            if (localFieldId != 3) {
                return false;
            }
            return onChangeRankTitle((PlayListItemBaseBinding) object, fieldId);
        }
        return onChangeRankListField2((RankListBindingBase) object, fieldId);
    }

    private boolean onChangeRankListField0(RankListBindingBase rankList, int fieldId) {
        // Only fieldId 0 marks the binding dirty, with bit 1. Other field ids return false, which
        // signals that the change did not affect this binding.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRankListField1(RankListBindingBase rankList, int fieldId) {
        // fieldId 0 sets bit 2; anything else is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRankListField2(RankListBindingBase rankList, int fieldId) {
        // fieldId 0 sets bit 4; anything else is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRankTitle(PlayListItemBaseBinding layoutRankTitle, int fieldId) {
        // fieldId 0 sets bit 8; anything else is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // The flags are cleared before the nested passes, so a change during them marks this
        // binding dirty again rather than being lost.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs each include's pending pass in the order title, level, speed, pk.
        executeBindingsOn(this.layoutRankTitle);
        executeBindingsOn(this.levelRank);
        executeBindingsOn(this.speedRank);
        executeBindingsOn(this.pkRank);
    }
}
