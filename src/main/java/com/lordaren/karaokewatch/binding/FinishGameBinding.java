/*
 * Binds the finish game layout by finding its views once and handing them to
 * FinishGameBaseBinding. No expressions are bound, so the only state is a dirty flag. The public
 * constructor has mapBindings fill eight slots: slot 0 holds the root and slots 1 to 7 hold the
 * ids listed below. The private constructor then casts each slot to its base field. invalidateAll
 * sets the flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tmektv.karaokewatch.R;

public class FinishGameBinding extends FinishGameBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.share_title, 1);
		viewIds.put(R.id.finish_game_title, 2);
		viewIds.put(R.id.finish_game_content, 3);
		viewIds.put(R.id.user_score, 4);
		viewIds.put(R.id.win_num, 5);
		viewIds.put(R.id.replay_game, 6);
		viewIds.put(R.id.share_game, 7);
	}

	/**
	 * All bits are set until the constructor's invalidateAll narrows the value to 1.
	 */
	private long dirtyFlags = -1L;

	public FinishGameBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
	}

	private FinishGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[6], (ImageView) bindings[7], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[5]);
		// finishLayout was already assigned by the base constructor, so it can be used here.
		this.finishLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}

		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
