/*
 * Binds the game share layout to the view fields of PublishBinding without binding any
 * expressions. mapBindings fills fifteen slots: slot 0 holds the root and slots 1 to 14 are set
 * from the id table. The private constructor casts each slot into the argument order that
 * PublishBinding's constructor takes, so slot 9 goes first and slot 0 twelfth. A single dirty flag
 * tracks pending work: invalidateAll sets it and schedules a rebind, and executeBindings clears
 * it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;
import com.tmektv.karaokewatch.R;

public class GameShareBinding extends PublishBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.game_share_title, 1);
		viewIds.put(R.id.game_share_text, 2);
		viewIds.put(R.id.playing_bg, 3);
		viewIds.put(R.id.game_record, 4);
		viewIds.put(R.id.song_name_icon, 5);
		viewIds.put(R.id.game_title, 6);
		viewIds.put(R.id.game_answer, 7);
		viewIds.put(R.id.answer_a_layout, 8);
		viewIds.put(R.id.answer_a, 9);
		viewIds.put(R.id.answer_b_layout, 10);
		viewIds.put(R.id.answer_b, 11);
		viewIds.put(R.id.answer_c_layout, 12);
		viewIds.put(R.id.answer_c, 13);
		viewIds.put(R.id.share_play, 14);
	}

	/**
	 * All bits are set until the constructor's invalidateAll sets the value to 1, so
	 * hasPendingBindings is true from creation until the first executeBindings.
	 */
	private long dirtyFlags = -1L;

	public GameShareBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
	}

	private GameShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (AlwaysMarqueeTextView) bindings[9], (LinearLayout) bindings[8], (AlwaysMarqueeTextView) bindings[11], (LinearLayout) bindings[10], (AlwaysMarqueeTextView) bindings[13], (LinearLayout) bindings[12], (LinearLayout) bindings[7], (TextView) bindings[4], (AlwaysMarqueeTextView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[0], (ImageView) bindings[3], (LinearLayout) bindings[14], (ImageView) bindings[5]);
		// Clears the view tag on the inherited rootLayout; setRootTag then records this binding on
		// root.
		this.rootLayout.setTag(null);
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
