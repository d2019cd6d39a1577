/*
 * Unpacks a RelativeLayout root and two views found by id into GameLoadingBaseBinding's fields. A
 * single dirty bit only records that a binding pass is pending, from invalidateAll() until
 * executeBindings() clears it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

/**
 * Loading screen with no variables and no includes. Nothing is observed, so executeBindings()
 * only clears the dirty flag.
 */
public class GameLoadingBinding extends GameLoadingBaseBinding {

    /**
     * There are no included layouts, so mapBindings(...) fills slots only from the root and the id
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Every bit is set until the constructor's invalidateAll() replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the RelativeLayout root and the two ids take slots 1 and 2, which is why 3 is
        // passed to mapBindings(...).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.text_loading, 2);
    }

    public GameLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    private GameLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits onFieldChange(...) always returning false. The view with
        // id loading_view fills loadingLayout and text_loading fills textLoading. Each cast must
        // match the inflated view type, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2]);
        this.rootView = (RelativeLayout) bindings[0];
        // The root tag is cleared, and this binding is then stored on the root view.
        this.rootView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used. It records a pending pass until executeBindings()
            // clears it.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings() uses to clear the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
