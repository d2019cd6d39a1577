/*
 * Wraps a newly created, empty FrameLayout as the item view of a RecyclerView view holder.
 */
package com.lordaren.base.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FrameHolder extends RecyclerView.ViewHolder {

    public FrameHolder(Context context) {
        super(new FrameLayout(context));
    }

}
