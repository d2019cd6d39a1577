/*
 * Holds the score screen's views: a share text, a background image for the no-score state, and the
 * relative root. A subclass provides all three once through the protected constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScoreBaseBinding extends ViewDataBinding {
    public final TextView gameScoreShare;
    public final ImageView noScoreBg;
    public final RelativeLayout rootLayout;

    protected ScoreBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView gameScoreShare, ImageView noScoreBg, RelativeLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.gameScoreShare = gameScoreShare;
        this.noScoreBg = noScoreBg;
        this.rootLayout = rootLayout;
    }
}
