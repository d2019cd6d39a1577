/*
 * Holds fifteen view references as public final fields, all set once in the constructor. Each of
 * the three answers comes as an AlwaysMarqueeTextView plus a LinearLayout, alongside two
 * TextViews, a share text and title, two ImageViews, a share LinearLayout and the root
 * LinearLayout.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

public abstract class PublishBinding extends ViewDataBinding {
    @NonNull
    public final AlwaysMarqueeTextView answerA;

    @NonNull
    public final LinearLayout answerALayout;

    @NonNull
    public final AlwaysMarqueeTextView answerB;

    @NonNull
    public final LinearLayout answerBLayout;

    @NonNull
    public final AlwaysMarqueeTextView answerC;

    @NonNull
    public final LinearLayout answerCLayout;

    @NonNull
    public final LinearLayout gameAnswer;

    @NonNull
    public final TextView gameRecord;

    @NonNull
    public final AlwaysMarqueeTextView gameShareText;

    @NonNull
    public final LinearLayout gameShareTitle;

    @NonNull
    public final TextView gameTitle;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView playingBg;

    @NonNull
    public final LinearLayout sharePlay;

    @NonNull
    public final ImageView songNameIcon;

    /**
     * Arguments are assigned strictly by position. With seven LinearLayouts and four
     * AlwaysMarqueeTextViews among them, a swapped pair still compiles and only shows up as wrong
     * views at runtime; _localFieldCount goes straight to ViewDataBinding.
     */
    protected PublishBinding(Object _bindingComponent, View _root, int _localFieldCount, AlwaysMarqueeTextView answerA, LinearLayout answerALayout, AlwaysMarqueeTextView answerB, LinearLayout answerBLayout, AlwaysMarqueeTextView answerC, LinearLayout answerCLayout, LinearLayout gameAnswer, TextView gameRecord, AlwaysMarqueeTextView gameShareText, LinearLayout gameShareTitle, TextView gameTitle, LinearLayout rootLayout, ImageView playingBg, LinearLayout sharePlay, ImageView songNameIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerA = answerA;
        this.answerALayout = answerALayout;
        this.answerB = answerB;
        this.answerBLayout = answerBLayout;
        this.answerC = answerC;
        this.answerCLayout = answerCLayout;
        this.gameAnswer = gameAnswer;
        this.gameRecord = gameRecord;
        this.gameShareText = gameShareText;
        this.gameShareTitle = gameShareTitle;
        this.gameTitle = gameTitle;
        this.rootLayout = rootLayout;
        this.playingBg = playingBg;
        this.sharePlay = sharePlay;
        this.songNameIcon = songNameIcon;
    }

}
