/*
 * Holds the PK title bar views, fixed at construction, and a pkData field that starts null and
 * that getPkData returns as is.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.karaokewatch.module.pk.data.PKData;

/**
 * Title bar views for a PK match. pkData is left unset here, and subclasses supply it through
 * setPkData.
 */
public abstract class PkTitleBaseBinding extends ViewDataBinding {
	public final TvImageView leftImage;

	public final TextView pkLevel;

	public final RelativeLayout pkStatus;

	public final RelativeLayout pkStatusEnemy;

	public final View selfOff;

	public final TvImageView rightImage;

	public final View userOff;

	/**
	 * Protected so that the subclass implementing setPkData can assign it; nothing here writes it.
	 */
	protected PKData pkData;

	protected PkTitleBaseBinding(Object bindingComponent, View root, int localFieldCount, TvImageView leftImage, TextView pkLevel, RelativeLayout pkStatus, RelativeLayout pkStatusEnemy, View selfOff, TvImageView rightImage, View userOff) {
		super(bindingComponent, root, localFieldCount);
		this.leftImage = leftImage;
		this.pkLevel = pkLevel;
		this.pkStatus = pkStatus;
		this.pkStatusEnemy = pkStatusEnemy;
		this.selfOff = selfOff;
		this.rightImage = rightImage;
		this.userOff = userOff;
	}

	public PKData getPkData() {
		return pkData;
	}

	/**
	 * Abstract, so each concrete title binding decides how new data reaches pkData and its views.
	 */
	public abstract void setPkData(PKData pkData);
}
