/*
 * Binds a ranking list made of a root layout, a title, a "more" label and three included rank-item
 * bindings, top1 to top3. The constructor registers the three children as contained bindings.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to all
 * three children, so the children refresh together with this binding. Bits 0 to 2 of dirtyFlags
 * record changes to items one, two and three, and bit 3 marks a full invalidation.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tmektv.karaokewatch.R;

public class RankListBinding extends RankListBindingBase {
    /**
     * The table is sized for all six slots of the layout.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    
    static {
        // The three included rank-item layouts sit under the root at index 0 and fill slots 1, 2
        // and 3, which become top1, top2 and top3.
        INCLUDES.setIncludes(0, new String[] { "layout_rank_item", "layout_rank_item", "layout_rank_item" }, new int[] { 1, 2, 3 }, new int[] { R.layout.layout_rank_item, R.layout.layout_rank_item, R.layout.layout_rank_item });
        (VIEW_IDS = new SparseIntArray()).put(com.youth.banner.R.id.title, 4);
        // The title uses an id from another package's R class and fills slot 4, while rank_more
        // fills slot 5.
        RankListBinding.VIEW_IDS.put(R.id.rank_more, 5);
    }

    public RankListBinding(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 6 covers the root in slot 0, the three includes in slots 1 to 3, and the
        // two labels in slots 4 and 5.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, RankListBinding.INCLUDES, RankListBinding.VIEW_IDS));
    }

    private RankListBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The local field count is 3, one per included item, and this matches onFieldChange
        // handling ids 0 to 2. Slot 5 (rank_more) and slot 4 (title) are passed before the three
        // item bindings from slots 1 to 3.
        super(bindingComponent, view, 3, (LinearLayout)bindings[0], (TextView)bindings[5], (TextView)bindings[4], (RankItemBindingBase)bindings[1], (RankItemBindingBase)bindings[2], (RankItemBindingBase)bindings[3]);
        // The value -1 marks every bit dirty until invalidateAll narrows the flags to bit 3.
        this.dirtyFlags = -1L;
        this.layoutRankList.setTag(null);
        // Each child is marked as contained in this binding, so its rebinds are driven through
        // this binding instead of being scheduled separately.
        this.setContainedBinding(this.top1);
        this.setContainedBinding(this.top2);
        this.setContainedBinding(this.top3);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 8 sets only bit 3, the full-rebind flag, which sits above the three item
            // bits 0x1, 0x2 and 0x4.
            this.dirtyFlags = 8L;
        }
        // The children are invalidated as well, so a full refresh of the list reaches every item
        // row.
        this.top1.invalidateAll();
        this.top2.invalidateAll();
        this.top3.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The method reports pending work if any child still has unbound changes, even when this
        // binding's own flags are clear.
        if (this.top1.hasPendingBindings()) {
            return true;
        }
        if (this.top2.hasPendingBindings()) {
            return true;
        }
        if (this.top3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Each included binding needs the same lifecycle owner to observe lifecycle-aware data.
        // Without this call only the parent would receive the owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.top1.setLifecycleOwner(lifecycleOwner);
        this.top2.setLifecycleOwner(lifecycleOwner);
        this.top3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids 0, 1 and 2 route to items one, two and three. Any other id returns false,
        // meaning the change is not handled.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeItemThree((RankItemBindingBase)object, fieldId);
            }
            case 1: {
                return this.onChangeItemTwo((RankItemBindingBase)object, fieldId);
            }
            case 0: {
                return this.onChangeItemOne((RankItemBindingBase)object, fieldId);
            }
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read because this binding sets no views itself.
            // All of its visible work is done by the children.
            this.dirtyFlags = 0L;
        }
        // The children are executed in order top1, top2, top3, each applying its own pending
        // bindings.
        executeBindingsOn(this.top1);
        executeBindingsOn(this.top2);
        executeBindingsOn(this.top3);
    }

    // field id 0 stands for a change of the whole included binding
    private boolean onChangeItemOne(final RankItemBindingBase item, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1;
            return true;
        }
    }

    /**
     * This follows the same rule as item one: only field id 0 counts, and it sets bit 0x4 for the
     * third item.
     */
    private boolean onChangeItemThree(final RankItemBindingBase item, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4;
            return true;
        }
    }

    /**
     * Only field id 0 counts here, and it sets bit 0x2 for the second item.
     */
    private boolean onChangeItemTwo(final RankItemBindingBase item, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2;
            return true;
        }
    }
}
