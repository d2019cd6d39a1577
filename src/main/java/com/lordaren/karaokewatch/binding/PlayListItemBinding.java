/*
 * Binds one play-list row layout. mapBindings finds four views by id in slots 1 to 4 and the root
 * by tag in slot 0, and the constructor casts these slots into the base order. No variables are
 * bound, so invalidateAll sets bit 0 and requests a rebind, and executeBindings just clears it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

import quavolix.support.widget.ArrayLoadingView;

public class PlayListItemBinding extends PlayListItemBaseBinding {
    /**
     * A null includes table means the row embeds no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    
    static {
        // Slots 1 to 4 are matched by id. Slot 0, the root, is found through its binding tag.
        VIEW_IDS = new SparseIntArray();
        PlayListItemBinding.VIEW_IDS.put(R.id.text_user_name, 1);
        PlayListItemBinding.VIEW_IDS.put(R.id.volume_btn, 2);
        PlayListItemBinding.VIEW_IDS.put(R.id.play_layout, 3);
        PlayListItemBinding.VIEW_IDS.put(R.id.play_list_item_playing_red, 4);
    }

    public PlayListItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 5 covers slots 0 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, PlayListItemBinding.NO_INCLUDES, PlayListItemBinding.VIEW_IDS));
    }

    private PlayListItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Slot 0 is the root, slot 3 (play_layout) is the play layout, slot 4
        // (play_list_item_playing_red) is the indicator, slot 1 is the user name and slot 2
        // (volume_btn) is the volume button.
        super(bindingComponent, view, 0, (RelativeLayout)bindings[0], (FrameLayout)bindings[3], (ArrayLoadingView)bindings[4], (TextView)bindings[1], (FrameLayout)bindings[2]);
        // The value -1 marks everything dirty until invalidateAll narrows the flags to bit 0.
        this.dirtyFlags = -1L;
        // This clears the binding tag that mapBindings used to find the root in slot 0.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so it is assigned rather than ORed.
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
            // With no expressions to apply, resetting the flags ends the pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
