/*
 * Binds the lyric playback layout with no expressions, filling the fields of LyricPlayBaseBinding
 * from the views that mapBindings finds. The public constructor asks for ten slots: slot 0 is the
 * root LinearLayout and slots 1 to 9 are the ids listed below. The private constructor reorders
 * them into the base constructor's parameter order, so slot 4 (collect_karaoke) goes first and
 * slot 1 (song_info_layout) last. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only binding state.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaoketv.lyric.view.LyricScrollView;
import com.tmektv.karaokewatch.R;

public class LyricPlayBinding extends LyricPlayBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.song_info_layout, 1);
		viewIds.put(R.id.collect_name, 2);
		viewIds.put(R.id.lyric_view, 3);
		viewIds.put(R.id.collect_karaoke, 4);
		viewIds.put(R.id.no_song_tip, 5);
		viewIds.put(R.id.image_pre, 6);
		viewIds.put(R.id.image_play, 7);
		viewIds.put(R.id.image_next, 8);
		viewIds.put(R.id.song_block, 9);
	}

	/**
	 * The root view is kept here because the base class has no field for it.
	 */
	private final LinearLayout rootLayout;

	/**
	 * Every bit is set at creation; the constructor's invalidateAll replaces the value with 1.
	 */
	private long dirtyFlags = -1L;

	public LyricPlayBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
	}

	private LyricPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (FrameLayout) bindings[4], (TextView) bindings[2], (ImageView) bindings[8], (ImageView) bindings[7], (ImageView) bindings[6], (LyricScrollView) bindings[3], (TextView) bindings[5], (LinearLayout) bindings[9], (RelativeLayout) bindings[1]);
		this.rootLayout = (LinearLayout) bindings[0];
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
