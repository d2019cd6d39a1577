/*
 * Row showing a recorded work's title, its score followed by a fixed suffix, and a rank badge
 * chosen from ScoreIconIds. The layout is inflated detached and then added so that it fills this
 * frame.
 */
package com.lordaren.karaokewatch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaren.karaokewatch.module.score.ScoreIconIds;
import com.youth.banner.R;

public class UgcItemView extends FrameLayout {

    private RelativeLayout rootLayout;

    private TextView titleView;

    private ImageView rankImage;

    private TextView scoreView;

    public UgcItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (RelativeLayout) inflater.inflate(com.tmektv.karaokewatch.R.layout.item_ugc, this, false);
        titleView = rootLayout.findViewById(R.id.title);
        rankImage = rootLayout.findViewById(com.tmektv.karaokewatch.R.id.image_rank);
        scoreView = rootLayout.findViewById(com.tmektv.karaokewatch.R.id.label_score);
        // The two -1 values are MATCH_PARENT, so the row fills the frame in both directions.
        addView(rootLayout, -1, -1);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setScore(long score) {
        if (scoreView != null) {
            scoreView.setText(score + "分");
        }
    }

    public void setRank(int rank) {
        if (rankImage != null) {
            // Zero hides the badge. Any other rank is clamped to 1..6 and maps to index rank - 1,
            // so 9 shows ICON_IDS[5] and -3 shows ICON_IDS[0].
            if (rank == 0) {
                rankImage.setVisibility(View.GONE);
            } else {
                rankImage.setVisibility(View.VISIBLE);
                if (rank < 1) {
                    rank = 1;
                } else if (rank > 6) {
                    rank = 6;
                }

                rankImage.setImageResource(ScoreIconIds.ICON_IDS[rank - 1]);
            }
        }
    }

}
