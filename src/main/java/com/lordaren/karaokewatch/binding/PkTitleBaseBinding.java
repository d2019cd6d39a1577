package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.karaokewatch.module.pk.data.PkData;

/**
 * Title bar views for a PK match. mPkData is left unset here, and subclasses supply it through
 * setPkData.
 */
public abstract class PkTitleBaseBinding extends ViewDataBinding {
	public final TvImageView leftImage;

	public final TextView titleText;

	public final RelativeLayout leftLayout;

	public final RelativeLayout rightLayout;

	public final View leftDivider;

	public final TvImageView rightImage;

	public final View rightDivider;

	protected PkData mPkData;

	protected PkTitleBaseBinding(Object bindingComponent, View root, int localFieldCount, TvImageView leftImage, TextView titleText, RelativeLayout leftLayout, RelativeLayout rightLayout, View leftDivider, TvImageView rightImage, View rightDivider) {
		super(bindingComponent, root, localFieldCount);
		this.leftImage = leftImage;
		this.titleText = titleText;
		this.leftLayout = leftLayout;
		this.rightLayout = rightLayout;
		this.leftDivider = leftDivider;
		this.rightImage = rightImage;
		this.rightDivider = rightDivider;
	}

	public abstract void setPkData(PkData pkData);
}
