/*
 * List row for a song, built from an inflated layout, with setters for the title, the subtitle and
 * their display, and click hooks for the whole row, the info area, the delete button and the
 * record icon. The text and visibility setters skip views that the layout did not provide.
 * setTittleMultiline and the listener setters use their views directly, so those ids must exist in
 * the layout.
 */
package com.lordaren.karaokewatch.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaren.base.common.d.ViewInflaterFactory;
import com.tmektv.karaokewatch.R;

public class SongItemView extends LinearLayout {

    private View itemView;

    private TextView titleView;

    private TextView subtitleView;

    private View deleteButton;

    private View karaokeIcon;

    private View infoLayout;

    public SongItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates through the inflater handed out by the shared factory rather than through
        // LayoutInflater, and attaches the layout to this view.
        ViewInflaterFactory.getInstance().createInflater(context).inflate(R.layout.item_song, this);
        itemView = findViewById(R.id.item_song);
        // The title id comes from a different R class than the other ids, so the layout must use
        // that same id for the title to be found.
        titleView = findViewById(com.youth.banner.R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        deleteButton = findViewById(R.id.delete_btn);
        karaokeIcon = findViewById(R.id.icon_record);
        infoLayout = findViewById(R.id.item_info_layout);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (subtitleView != null) {
            subtitleView.setText(subTitle);
        }
    }

    /**
     * Single-line mode also ellipsizes at the end; switching back to multiline leaves the
     * ellipsize setting as it was.
     */
    public void setTittleMultiline(boolean multiple) {
        if (multiple) {
            titleView.setSingleLine(false);
        } else {
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setSubTitleVisibility(int visible) {
        if (subtitleView != null) {
            subtitleView.setVisibility(visible);
        }
    }

    public void setKaraokeVisibility(int visible) {
        if (karaokeIcon != null) {
            karaokeIcon.setVisibility(visible);
        }
    }

    public void setDeleteListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void setItemListener(OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setInfoClickListener(OnClickListener listener) {
        infoLayout.setOnClickListener(listener);
    }

    public void setKaraokeListener(OnClickListener listener) {
        karaokeIcon.setOnClickListener(listener);
    }
}
