/*
 * Holds the views of the game-share publish screen and exposes them as public final fields. These
 * include the marquee share text and title, the record and game title, a countdown label, playback
 * background views, and three answer rows, each of which pairs a layout with its marquee text. A
 * subclass finds the views and passes them to the constructor in a fixed positional order.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

public abstract class GameSharePublishBaseBinding extends ViewDataBinding {
    public final AlwaysMarqueeTextView answerB;
    public final LinearLayout answerBLayout;
    public final AlwaysMarqueeTextView answerC;
    public final LinearLayout answerCLayout;
    public final LinearLayout gameAnswer;
    public final TextView gameRecord;
    public final AlwaysMarqueeTextView gameShareText;
    public final LinearLayout gameShareTitle;
    public final TextView gameTitle;
    public final LinearLayout rootLayout;
    public final AlwaysMarqueeTextView answerA;
    public final LinearLayout sharePlay;
    public final ImageView playingBg;
    public final LinearLayout answerALayout;
    public final TextView speedCountTime;
    /**
     * The play-rate background is typed as a plain View, so callers can only treat it generically,
     * for example to set its size or visibility.
     */
    public final View playRateBg;

    /**
     * Views are taken purely by position: three pairs of answer text and layout (A, B, C), then
     * the answer container, record, share text, share title, game title, root, play-rate
     * background, playing background, share-play layout and countdown. Many parameters share a
     * type, so a misordered argument compiles but wires the wrong view.
     */
    protected GameSharePublishBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final AlwaysMarqueeTextView answerA, final LinearLayout answerALayout, final AlwaysMarqueeTextView answerB, final LinearLayout answerBLayout, final AlwaysMarqueeTextView answerC, final LinearLayout answerCLayout, final LinearLayout gameAnswer, final TextView gameRecord, final AlwaysMarqueeTextView gameShareText, final LinearLayout gameShareTitle, final TextView gameTitle, final LinearLayout rootLayout, final View playRateBg, final ImageView playingBg, final LinearLayout sharePlay, final TextView speedCountTime) {
        super(bindingComponent, root, localFieldCount);
        this.answerA = answerA;
        this.answerCLayout = answerCLayout;
        this.answerALayout = answerALayout;
        this.answerBLayout = answerBLayout;
        this.speedCountTime = speedCountTime;
        this.answerB = answerB;
        this.rootLayout = rootLayout;
        this.playRateBg = playRateBg;
        this.gameShareTitle = gameShareTitle;
        this.sharePlay = sharePlay;
        this.playingBg = playingBg;
        this.gameShareText = gameShareText;
        this.gameRecord = gameRecord;
        this.answerC = answerC;
        this.gameTitle = gameTitle;
        this.gameAnswer = gameAnswer;
    }
}
