/*
 * Gives every RecyclerView item the same left, right and bottom space and adds top space only at
 * position 0, so adjacent items are separated by a single gap rather than two.
 */
package com.lordaren.karaokewatch.module.rank.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
