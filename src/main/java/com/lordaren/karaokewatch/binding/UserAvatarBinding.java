/*
 * Binds the user avatar layout without expressions by mapping four slots. Slot 0 is the root
 * RelativeLayout, kept here, and slots 1 to 3 are user_host, user_ane and circle_bg. The private
 * constructor passes them to UserAvatarBaseBinding in reverse slot order, 3, 2, 1, to match its
 * parameters. A dirty flag, set by invalidateAll and cleared by executeBindings, is the only
 * binding state, and hasPendingBindings reports it.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.tmektv.karaokewatch.R;

public class UserAvatarBinding extends UserAvatarBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.user_host, 1);
		viewIds.put(R.id.user_ane, 2);
		viewIds.put(R.id.circle_bg, 3);
	}

	private final RelativeLayout rootLayout;

	/**
	 * Starts with all bits set; the constructor's invalidateAll narrows the value to 1.
	 */
	private long dirtyFlags = -1L;

	public UserAvatarBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
	}

	private UserAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (View) bindings[3], (ImageView) bindings[2], (TvImageView) bindings[1]);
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
