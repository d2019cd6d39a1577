/*
 * Builds one rank-list binding from three slots: the root layout, an included title and the
 * recycler view. The title include is attached as a contained binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to it, so the pair behave
 * as one unit. A change reported by the title sets bit 1, and a pass clears the flags and runs the
 * title's own pass.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lordaren.base.view.widget.WRecyclerView;
import com.tmektv.karaokewatch.R;

public class RankListBindingImpl extends RankListBaseBinding {
    /**
     * Three slots: the root at 0, the title include at 1 and the recycler view at 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Fully set until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // The root at slot 0 contains the title include, which mapBindings places in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_rank_title"}, new int[]{1}, new int[]{R.layout.layout_rank_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank_list, 2);
    }

    public RankListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private RankListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local field is reserved for the title include, which onFieldChange handles as id 0.
        super(bindingComponent, view, 1, (PlayListItemBaseBinding) bindings[1], (WRecyclerView) bindings[2]);
        // Linking the include as contained routes its rebind requests through this binding.
        setContainedBinding(this.layoutRankTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit, and bit 1 records title changes.
            this.dirtyFlags = 2L;
        }
        // The title is invalidated as well, so a full refresh also covers the nested views.
        this.layoutRankTitle.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the title's pending state then
        // decides the result.
        return this.layoutRankTitle.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the title include observes LiveData with the same lifecycle.
        this.layoutRankTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title, is tracked; any other id is rejected.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeRankTitle((PlayListItemBaseBinding) object, fieldId);
    }

    private boolean onChangeRankTitle(PlayListItemBaseBinding layoutRankTitle, int fieldId) {
        // Only fieldId 0 marks the binding dirty, by setting bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Flags are reset before running the title's pass, so changes that arrive during it
        // schedule another pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.layoutRankTitle);
    }
}
