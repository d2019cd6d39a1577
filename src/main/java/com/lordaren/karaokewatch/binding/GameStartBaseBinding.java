package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;

import quavolix.support.widget.ArrayLoadingView;

/**
 * Views of the speed and PK welcome screen, set once in the constructor.
 */
public abstract class GameStartBaseBinding extends ViewDataBinding {
	public final ImageView finishBg;

	public final LinearLayout gameRuleLayout;

	public final TextView gameStart;

	public final LinearLayout rootLayout;

	public final ImageView gameWelcomePic;

	public final TextView gameWinNum;

	public final TextView gameWinNumTitle;

	public final RelativeLayout pkRecord;

	public final FrameLayout playLayout;

	public final ArrayLoadingView playListItemPlayingRed;

	public final TvImageView userIcon;

	public final TextView userName;

	public final FrameLayout volumeButton;

	protected GameStartBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView finishBg, LinearLayout gameRuleLayout, TextView gameStart, LinearLayout rootLayout, ImageView gameWelcomePic, TextView gameWinNum, TextView gameWinNumTitle, RelativeLayout pkRecord, FrameLayout playLayout, ArrayLoadingView playListItemPlayingRed, TvImageView userIcon, TextView userName, FrameLayout volumeButton) {
		super(bindingComponent, root, localFieldCount);
		this.finishBg = finishBg;
		this.gameRuleLayout = gameRuleLayout;
		this.gameStart = gameStart;
		this.rootLayout = rootLayout;
		this.gameWelcomePic = gameWelcomePic;
		this.gameWinNum = gameWinNum;
		this.gameWinNumTitle = gameWinNumTitle;
		this.pkRecord = pkRecord;
		this.playLayout = playLayout;
		this.playListItemPlayingRed = playListItemPlayingRed;
		this.userIcon = userIcon;
		this.userName = userName;
		this.volumeButton = volumeButton;
	}
}
