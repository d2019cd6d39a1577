/*
 * Binds the title bar layout, finding its views through mapBindings and binding no expressions.
 * Two slots are mapped: slot 0 is the root RelativeLayout, kept here, and slot 1 is the view with
 * the title id from the imported R class, passed to TitleBaseBinding. invalidateAll sets a single
 * dirty flag and schedules a rebind, and executeBindings only clears it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.R;

public class TitleBinding extends TitleBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.title, 1);
	}

	private final RelativeLayout rootLayout;

	/**
	 * All bits are set at creation; the value becomes 1 when the constructor calls invalidateAll.
	 */
	private long dirtyFlags = -1L;

	public TitleBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
	}

	private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[1]);
		this.rootLayout = (RelativeLayout) bindings[0];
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
