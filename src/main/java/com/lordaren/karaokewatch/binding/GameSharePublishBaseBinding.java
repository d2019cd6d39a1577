package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

/**
 * View references for the game share-publish layout. All fields are final and are assigned once
 * from the subclass's slots.
 */
public abstract class GameSharePublishBaseBinding extends ViewDataBinding {
    public final AlwaysMarqueeTextView answerView;
    public final LinearLayout answerBLayout;
    public final AlwaysMarqueeTextView answerCView;
    public final LinearLayout answerCLayout;
    public final LinearLayout gameAnswerLayout;
    public final TextView gameRecordText;
    public final AlwaysMarqueeTextView gameShareText;
    public final LinearLayout gameShareLayout;
    public final TextView gameTitleText;
    public final LinearLayout rootLayout;
    public final AlwaysMarqueeTextView titleView;
    public final LinearLayout sharePlayLayout;
    public final ImageView playingBg;
    public final LinearLayout shareLayout;
    public final TextView speedCountTime;
    public final View playRateBg;

    /**
     * The parameter order differs from the field order. The subclass passes its slots by position,
     * so any reordering must be mirrored there.
     */
    protected GameSharePublishBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final AlwaysMarqueeTextView titleView, final LinearLayout shareLayout, final AlwaysMarqueeTextView answerView, final LinearLayout answerBLayout, final AlwaysMarqueeTextView answerCView, final LinearLayout answerCLayout, final LinearLayout gameAnswerLayout, final TextView gameRecordText, final AlwaysMarqueeTextView gameShareText, final LinearLayout gameShareLayout, final TextView gameTitleText, final LinearLayout rootLayout, final View playRateBg, final ImageView playingBg, final LinearLayout sharePlayLayout, final TextView speedCountTime) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.answerCLayout = answerCLayout;
        this.shareLayout = shareLayout;
        this.answerBLayout = answerBLayout;
        this.speedCountTime = speedCountTime;
        this.answerView = answerView;
        this.rootLayout = rootLayout;
        this.playRateBg = playRateBg;
        this.gameShareLayout = gameShareLayout;
        this.sharePlayLayout = sharePlayLayout;
        this.playingBg = playingBg;
        this.gameShareText = gameShareText;
        this.gameRecordText = gameRecordText;
        this.answerCView = answerCView;
        this.gameTitleText = gameTitleText;
        this.gameAnswerLayout = gameAnswerLayout;
    }
}
