/*
 * Builds the publish binding by collecting seventeen views with mapBindings and casting them into
 * the base fields. The root FrameLayout is kept in a private field of this class. The constructor
 * clears mapping tags, attaches the binding to the root and schedules a first pass. The layout
 * binds no expressions and observes nothing, so a pass only resets the dirty flags.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;
import com.tmektv.karaokewatch.R;

public class PublishBindingImpl extends PublishBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until invalidateAll in the constructor narrows the value to 1.
     */
    private long dirtyFlags = -1L;
    /**
     * The root lives only here, because the base type declares no root field.
     */
    private final FrameLayout rootLayout;

    static {
        // Slots 1 to 16 are keyed by view id, and slot 0 is the root. The title slot is keyed by
        // an id from a different R class than the others.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.play_layout, 1);
        sViewsWithIds.put(R.id.play_icon, 2);
        sViewsWithIds.put(R.id.play_loading, 3);
        sViewsWithIds.put(com.youth.banner.R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.bottom_left_btn, 7);
        sViewsWithIds.put(R.id.bottom_center_btn, 8);
        sViewsWithIds.put(R.id.bottom_center_icon, 9);
        sViewsWithIds.put(R.id.bottom_right_btn, 10);
        sViewsWithIds.put(R.id.bottom_right_image, 11);
        sViewsWithIds.put(R.id.bottom_right_text, 12);
        sViewsWithIds.put(R.id.share_layout, 13);
        sViewsWithIds.put(R.id.we_chat_share, 14);
        sViewsWithIds.put(R.id.friend_moment_share, 15);
        sViewsWithIds.put(R.id.share_cancel_btn, 16);
    }

    public PublishBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private PublishBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow the alphabetical parameter order, not the slot order. For example, slot 8
        // (bottom_center_btn) comes first, slot 4 becomes the marquee title, and slot 16
        // (share_cancel_btn) becomes shareCancelButton.
        super(bindingComponent, view, 0, (LinearLayout) bindings[8], (ImageView) bindings[9], (RelativeLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (ImageView) bindings[11], (TextView) bindings[12], (LinearLayout) bindings[15], (ImageView) bindings[2], (LinearLayout) bindings[1], (ProgressBar) bindings[3], (LinearLayout) bindings[16], (RelativeLayout) bindings[13], (TextView) bindings[5], (AlwaysMarqueeTextView) bindings[4], (LinearLayout) bindings[14]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the tag the root carried for mapping, then registers this binding on the root
        // view.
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
            // Pending from construction or invalidateAll until executeBindings zeroes the flags.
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
        // No bound expressions exist, so clearing the flags completes the pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
