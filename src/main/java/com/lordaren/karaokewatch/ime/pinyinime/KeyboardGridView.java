/*
 * Shows the keypad as a three-column grid backed by KeyboardAdapter. init must run first, because
 * it creates the adapter and layout manager that setMode uses. setMode then swaps the labels and
 * the span rule together.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class KeyboardGridView extends RecyclerView {
    Context context;
    KeyboardAdapter adapter;
    GridLayoutManager gridLayoutManager;
    public KeyboardGridView(Context context) {
        super(context);
        this.context = context;
    }

    public KeyboardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyboardGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void init(View.OnClickListener listener) {
        adapter = new KeyboardAdapter(context, KeyboardManager.CHINESE_KEYBOARD_MODE, listener);
        // With three columns, the nine-key letter pads lay out as three rows.
        gridLayoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(gridLayoutManager);
        setAdapter(adapter);
    }

    public void setMode(int mode) {
        adapter.setMode(mode);
        // With ten number labels, positions 0 to 8 fill three full rows and position 9 takes all
        // three spans. Every other mode gives each key one span.
        if (mode == KeyboardManager.NUMBER_KEYBOARD_MODE) {
            // the last key ("0") spans the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 9 ? 3 : 1);
                }
            });
        } else {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }

        // Setting the same manager again makes the grid lay itself out anew with the changed span
        // rule.
        setLayoutManager(gridLayoutManager);
    }

}
