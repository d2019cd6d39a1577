/*
 * Holds the user avatar views as public final fields, set once in the constructor from arguments a
 * subclass supplies.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;

public abstract class UserAvatarBaseBinding extends ViewDataBinding {
	public final View circleBg;

	public final ImageView userAne;

	public final TvImageView userHost;

	/**
	 * Parameters follow field order, so a subclass passes circleBg first and userHost last.
	 */
	protected UserAvatarBaseBinding(Object bindingComponent, View root, int localFieldCount, View circleBg, ImageView userAne, TvImageView userHost) {
		super(bindingComponent, root, localFieldCount);
		this.circleBg = circleBg;
		this.userAne = userAne;
		this.userHost = userHost;
	}
}
