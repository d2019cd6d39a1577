/*
 * Binds one rank entry layout that has no variables or binding expressions. The constructor maps
 * the root LinearLayout and five child views and hands all six to RankItemBindingBase, which
 * exposes them as public fields. executeBindings only clears the dirty flag, so callers set text
 * and images on those fields directly.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.tmektv.karaokewatch.R;

public class RankItemBinding extends RankItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root, so these ids fill slots 1 to 5 and the array size passed to
        // mapBindings is 6.
        sViewsWithIds.put(R.id.item_pic, 1);
        sViewsWithIds.put(R.id.item_index, 2);
        sViewsWithIds.put(R.id.item_user, 3);
        sViewsWithIds.put(R.id.rank_title, 4);
        sViewsWithIds.put(R.id.rank_sub_title, 5);
    }

    public RankItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TvImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // rankItem is the root from slot 0, so clearing its tag and then calling setRootTag
        // attaches this binding to the root view.
        rankItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields exist; the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
