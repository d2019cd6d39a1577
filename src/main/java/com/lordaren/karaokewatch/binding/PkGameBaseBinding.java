/*
 * Holds the PK game screen as public final fields assigned once by the constructor, mixing plain
 * views with the nested title binding. A subclass builds the view array and passes each element in
 * this constructor's parameter order.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

/**
 * Views of the PK game layout. layoutPkTitle is the binding of an included layout rather than a view, so
 * the subclass forwards invalidation, lifecycle and execution to it.
 */
public abstract class PkGameBaseBinding extends ViewDataBinding {
	public final AlwaysMarqueeTextView answerA;

	public final LinearLayout answerALayout;

	public final AlwaysMarqueeTextView answerB;

	public final LinearLayout answerBLayout;

	public final AlwaysMarqueeTextView answerC;

	public final LinearLayout answerCLayout;

	public final LinearLayout gameAnswer;

	public final AlwaysMarqueeTextView gameShareText;

	public final LinearLayout gameShareTitle;

	/**
	 * Root container of the layout; PkGameBinding passes slot 0 of its view array here.
	 */
	public final LinearLayout rootLayout;

	/**
	 * Typed as the abstract base, so any subclass of PkTitleBaseBinding can serve as the included
	 * title; its data is read through getPkData.
	 */
	public final PkTitleBaseBinding layoutPkTitle;

	/**
	 * Declared as a plain View rather than a widget, so only generic View operations apply to it.
	 */
	public final View playRateBg;

	public final ImageView playingBg;

	public final LinearLayout sharePlay;

	/**
	 * localFieldCount sizes the change listeners that ViewDataBinding keeps; PkGameBinding passes
	 * 1 for the title binding.
	 */
	protected PkGameBaseBinding(Object bindingComponent, View root, int localFieldCount, AlwaysMarqueeTextView answerA, LinearLayout answerALayout, AlwaysMarqueeTextView answerB, LinearLayout answerBLayout, AlwaysMarqueeTextView answerC, LinearLayout answerCLayout, LinearLayout gameAnswer, AlwaysMarqueeTextView gameShareText, LinearLayout gameShareTitle, LinearLayout rootLayout, PkTitleBaseBinding layoutPkTitle, View playRateBg, ImageView playingBg, LinearLayout sharePlay) {
		super(bindingComponent, root, localFieldCount);
		this.answerA = answerA;
		this.answerALayout = answerALayout;
		this.answerB = answerB;
		this.answerBLayout = answerBLayout;
		this.answerC = answerC;
		this.answerCLayout = answerCLayout;
		this.gameAnswer = gameAnswer;
		this.gameShareText = gameShareText;
		this.gameShareTitle = gameShareTitle;
		this.rootLayout = rootLayout;
		this.layoutPkTitle = layoutPkTitle;
		this.playRateBg = playRateBg;
		this.playingBg = playingBg;
		this.sharePlay = sharePlay;
	}
}
