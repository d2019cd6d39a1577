/*
 * Unpacks a RelativeLayout root and ten views found by id into GamePageBaseBinding's fields. There
 * are no variables, no includes and no observed fields, so the dirty flag only records that a pass
 * is pending.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.karaokewatch.view.DotView;
import com.tmektv.karaokewatch.R;

import quavolix.support.widget.ArrayLoadingView;

public class GamePageBinding extends GamePageBaseBinding {

    /**
     * No includes, so every view other than the root comes from the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Every bit is set until the constructor's invalidateAll() sets the value to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root and the ten ids take slots 1 to 10, which is why 11 is passed to
        // mapBindings(...). Adding an id means raising that count and extending the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_header, 1);
        sViewsWithIds.put(R.id.image_avatar, 2);
        sViewsWithIds.put(R.id.text_user_name, 3);
        sViewsWithIds.put(R.id.volume_btn, 4);
        sViewsWithIds.put(R.id.play_layout, 5);
        sViewsWithIds.put(R.id.play_list_item_playing_red, 6);
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(R.id.dot_view, 8);
        sViewsWithIds.put(R.id.loading_view, 9);
        sViewsWithIds.put(R.id.splash_bg, 10);
    }

    public GamePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds));
    }

    private GamePageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parameter order of the base constructor. Slot 6
        // (play_list_item_playing_red) fills loadingView, slot 9 (loading_view) fills
        // loadingProgress and slot 4 (volume_btn) fills volumeButton. A cast that does not match
        // the inflated view type throws ClassCastException during construction.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (DotView) bindings[8],
                (TvImageView) bindings[2], (ProgressBar) bindings[9], (ViewPager2) bindings[7],
                (FrameLayout) bindings[5], (ArrayLoadingView) bindings[6],
                (ImageView) bindings[10], (TextView) bindings[3], (FrameLayout) bindings[4]);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. One bit is enough because executeBindings() only
            // clears it.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields nothing is registered, so no field change can arrive, and
        // returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate. Clearing the flag makes hasPendingBindings()
        // report false until the next invalidateAll().
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }


}
