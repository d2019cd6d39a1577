/*
 * Binds the game welcome layout. mapBindings fills a four-slot array from viewIds, and the private
 * constructor casts the slots into GameStartBinding's fields. The dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it, with nothing bound in between.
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

import com.tmektv.karaokewatch.R;

public class GameWelcomeBinding extends GameStartBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    public GameWelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private GameWelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout; 3 becomes gameRuleLayout, 2 gameStart and 1
        // gameWelcomePic, matching the viewIds entries.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[0], (ImageView) bindings[1]);
        // Clearing the root's tag and calling setRootTag tie the view to this binding;
        // invalidateAll then schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIds.put(R.id.game_welcome_pic, 1);
        viewIds.put(R.id.game_start, 2);
        viewIds.put(R.id.game_rule_layout, 3);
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
