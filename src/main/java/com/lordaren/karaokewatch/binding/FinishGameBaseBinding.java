package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the finish game views as public final fields set once in the constructor. finishLayout is
 * the layout root itself, which the subclass takes from slot 0.
 */
public abstract class FinishGameBaseBinding extends ViewDataBinding {
	public final TextView finishGameContent;

	public final TextView finishGameTitle;

	public final RelativeLayout finishLayout;

	public final TextView replayGame;

	public final ImageView shareGame;

	public final TextView shareTitle;

	public final TextView userScore;

	public final TextView winNum;

	protected FinishGameBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView finishGameContent, TextView finishGameTitle, RelativeLayout finishLayout, TextView replayGame, ImageView shareGame, TextView shareTitle, TextView userScore, TextView winNum) {
		super(bindingComponent, root, localFieldCount);
		this.finishGameContent = finishGameContent;
		this.finishGameTitle = finishGameTitle;
		this.finishLayout = finishLayout;
		this.replayGame = replayGame;
		this.shareGame = shareGame;
		this.shareTitle = shareTitle;
		this.userScore = userScore;
		this.winNum = winNum;
	}
}
