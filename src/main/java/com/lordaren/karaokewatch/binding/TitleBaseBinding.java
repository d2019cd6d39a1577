/*
 * Base for the title bar binding, holding its single TextView as a public final field set once by
 * the constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {
	public final TextView title;

	protected TitleBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView title) {
		super(bindingComponent, root, localFieldCount);
		this.title = title;
	}
}
