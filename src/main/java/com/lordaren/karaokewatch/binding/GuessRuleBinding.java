/*
 * Binds a rule screen with two AlignTextViews inside a RelativeLayout root. The root is held in a
 * private field here because TwoAlignTextBinding has no root field. A three-slot array is filled
 * from viewIds, and the dirty flag is set and cleared with no variables bound.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.view.AlignTextView;
import com.youth.banner.R;

public class GuessRuleBinding extends TwoAlignTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;

    public GuessRuleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private GuessRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 (guess_rule_third) becomes guessRuleThird and index 1 (title) becomes titleText.
        // Changing the viewIds numbers requires changing these casts.
        super(bindingComponent, root, 0, (AlignTextView) bindings[2], (AlignTextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Slot 1 is keyed by the title id from the imported com.youth.banner R class, while slot 2
        // uses the app's own R, so the layout must contain a view with that library id.
        viewIds.put(R.id.title, 1);
        viewIds.put(com.tmektv.karaokewatch.R.id.guess_rule_third, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A value of 1 keeps hasPendingBindings true until executeBindings resets it.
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
