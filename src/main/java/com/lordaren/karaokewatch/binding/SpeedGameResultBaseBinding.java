/*
 * Holds the views of the speed-game result screen and the SpeedGameFinishData shown on it. The
 * views include titles, the rank, the right-answer count and rate with their text labels, the
 * answer time with its label, a share image and a try-again label. Subclasses find the views, pass
 * them to the constructor, and implement setData to store the data and refresh the bound labels.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameFinishData;

public abstract class SpeedGameResultBaseBinding extends ViewDataBinding {
    public final TextView answerTime;
    public final RelativeLayout finishLayout;
    /**
     * This is null until setData stores a value. Subclasses read it when they bind the views.
     */
    protected SpeedGameFinishData data;
    public final TextView rankSpeed;
    public final TextView rankSpeedSub;
    public final TextView rightNum;
    public final TextView rightNumText;
    public final TextView rightRate;
    public final TextView rightRateText;
    public final ImageView shareGame;
    public final TextView shareTitle;
    public final TextView singleTimeText;
    public final TextView speedResult;
    public final TextView subTitle;
    public final TextView title;
    public final TextView tryAgain;
    
    /**
     * Views are taken by position in this order: answer time, single-time text, finish layout,
     * rank, rank subtitle, right count and its text, right rate and its text, share image, share
     * title, result, subtitle, title, try again. Most of these are TextViews, so a misordered
     * argument compiles but shows data in the wrong place.
     */
    protected SpeedGameResultBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView answerTime, final TextView singleTimeText, final RelativeLayout finishLayout, final TextView rankSpeed, final TextView rankSpeedSub, final TextView rightNum, final TextView rightNumText, final TextView rightRate, final TextView rightRateText, final ImageView shareGame, final TextView shareTitle, final TextView speedResult, final TextView subTitle, final TextView title, final TextView tryAgain) {
        super(bindingComponent, root, localFieldCount);
        this.answerTime = answerTime;
        this.singleTimeText = singleTimeText;
        this.finishLayout = finishLayout;
        this.rankSpeed = rankSpeed;
        this.rankSpeedSub = rankSpeedSub;
        this.rightNum = rightNum;
        this.rightNumText = rightNumText;
        this.rightRate = rightRate;
        this.rightRateText = rightRateText;
        this.shareGame = shareGame;
        this.shareTitle = shareTitle;
        this.title = title;
        this.subTitle = subTitle;
        this.speedResult = speedResult;
        this.tryAgain = tryAgain;
    }

    /**
     * Subclasses store the data and schedule a rebind here. This base class declares the method
     * only.
     */
    public abstract void setData(final SpeedGameFinishData p0);
}
