/*
 * Binds the PK game layout, which embeds the PK title layout as a child binding, and keeps the two
 * in step. mapBindings fills fifteen slots: 0 is the root LinearLayout, 1 is the RelativeLayout
 * holding the include, 2 is the included title binding, and 3 to 14 are the ids listed below. Each
 * override first handles this binding's own dirty flags and then forwards to layoutPkTitle.
 * Invalidation, pending checks, the lifecycle owner and execution therefore all reach both
 * bindings.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;
import com.tmektv.karaokewatch.R;

public class PkGameBinding extends PkGameBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes;

	private static final SparseIntArray viewIds;

	static {
		// Sized to the same fifteen slots as the view array. The include entry says the view in
		// slot 1 contains a layout tagged layout_pk_title, inflated from R.layout.layout_pk_title,
		// and its binding goes into slot 2.
		includes = new ViewDataBinding.IncludedLayouts(15);
		includes.setIncludes(1, new String[] {"layout_pk_title"}, new int[] {2}, new int[] {R.layout.layout_pk_title});
		viewIds = new SparseIntArray();
		viewIds.put(R.id.game_share_title, 3);
		viewIds.put(R.id.game_share_text, 4);
		viewIds.put(R.id.playing_bg, 5);
		viewIds.put(R.id.play_rate_bg, 6);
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
	 * The RelativeLayout in slot 1 that hosts the included title layout; the base class does not
	 * expose it.
	 */
	private final RelativeLayout gameRoot;

	private long dirtyFlags = -1L;

	public PkGameBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
	}

	private PkGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// localFieldCount is 1. Field 0 is the included layoutPkTitle binding, registered by
		// setContainedBinding below, so its changes reach onFieldChange.
		super(bindingComponent, root, 1, (AlwaysMarqueeTextView) bindings[9], (LinearLayout) bindings[8], (AlwaysMarqueeTextView) bindings[11], (LinearLayout) bindings[10], (AlwaysMarqueeTextView) bindings[13], (LinearLayout) bindings[12], (LinearLayout) bindings[7], (AlwaysMarqueeTextView) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[0], (PkTitleBaseBinding) bindings[2], (View) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[14]);
		this.rootLayout.setTag(null);
		// Makes this the containing binding of the title, so rebind requests raised by the title
		// go through this binding.
		setContainedBinding(this.layoutPkTitle);
		this.gameRoot = (RelativeLayout) bindings[1];
		this.gameRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 (value 2) marks a full rebind, and bit 0 is kept for layoutPkTitle changes. The
			// included binding is invalidated as well so both rebind together.
			this.dirtyFlags = 2L;
		}

		this.layoutPkTitle.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// This binding's own flags are clear, so the answer comes from the title binding; pending
		// work on either side counts as pending.
		return (this.layoutPkTitle.hasPendingBindings());
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.layoutPkTitle.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onPkTitleChanged((PkTitleBaseBinding) object, fieldId);
		}
		return false;
	}

	/**
	 * Example: with dirtyFlags at 0, a whole-binding change sets it to 1 and hasPendingBindings
	 * turns true. Any other fieldId leaves the flags untouched and returns false.
	 */
	private boolean onPkTitleChanged(PkTitleBaseBinding PkTitle, int fieldId) {
		// field id 0 marks a change of the whole included binding
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
		// Runs the title binding's pending bindings right after this binding's flags are cleared.
		executeBindingsOn(this.layoutPkTitle);
	}
}
