/*
 * Loading bar that inflates a progress layout into itself and, on each setProgress call, widens
 * the bar view in proportion to a 0–100 value and rewrites the text label with that percentage.
 */
package com.lordaren.karaokewatch.module.play.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmektv.karaokewatch.R;

public class KaraokeLoadingProgressbar extends RelativeLayout {
    private View progressContainer;
    private View progressBar;
    private TextView progressText;

    public KaraokeLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        progressContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_progress, this, false);
        progressBar = progressContainer.findViewById(R.id.progress);
        progressText = (TextView)progressContainer.findViewById(R.id.progress_value);
        this.addView(progressContainer);
    }

    public void setProgress(int progress){
        // The view's height is kept as the bar's minimum width, so only the width beyond it scales
        // with progress. Example: a 200×20 view at 50 gives maxWidth 180, progressWidth 90 and a
        // bar width of 110. Before layout, width and height are 0, so the bar gets width 0.
        int radius = this.getHeight();
        int maxWidth = this.getWidth() - radius;
        int progressWidth = (int)(maxWidth * (progress / 100.0f));

        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.width = radius + progressWidth;
        progressBar.setLayoutParams(layoutParams);

        progressText.setText("加载中 " + progress + "%");
    }
}
