/*
 * Binds a layout with a user icon, a user name, a coin icon and a coin count under a root
 * LinearLayout. The public constructor lets mapBindings fill a five-slot array keyed by viewIds,
 * and the private constructor casts each slot into the fields of UserInfoBinding. No variables are
 * bound, so the dirty flag is only ever set and cleared.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.tmektv.karaokewatch.R;

public class CoinUserBinding extends UserInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public CoinUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private CoinUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIds: 4 is coinCount, 3 coinIcon, 1 userIcon, 2 userName; changing one
        // side without the other miscasts or swaps views.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[3], (TvImageView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIds.put(R.id.user_icon, 1);
        viewIds.put(R.id.user_name, 2);
        viewIds.put(R.id.coin_icon, 3);
        viewIds.put(R.id.coin_count, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 marks work as pending; the initial -1 already counts as pending before the
            // first call.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step, since this layout has no variables.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
