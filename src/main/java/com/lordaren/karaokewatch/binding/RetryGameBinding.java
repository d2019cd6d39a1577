/*
 * Binds the lose/retry layout. mapBindings fills a seven-slot array from viewIds, the private
 * constructor casts each slot into LoseGameBinding's fields, and the dirty flag is set on
 * invalidation and cleared on bind with no variables involved.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

public class RetryGameBinding extends LoseGameBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public RetryGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus six ids, so adding a view means raising this count and
        // adding a viewIds entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private RetryGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the RelativeLayout root; 6 becomes goForHelp, 1 loseBg, 3 retryGame, 4
        // retryGameText, 2 retryOrHelp and 5 retryScore.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (ImageView) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[2], (ImageView) bindings[5], (RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIds.put(R.id.lose_bg, 1);
        viewIds.put(R.id.retry_or_help, 2);
        viewIds.put(R.id.retry_game, 3);
        viewIds.put(R.id.retry_game_text, 4);
        viewIds.put(R.id.retry_score, 5);
        viewIds.put(R.id.go_for_help, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
