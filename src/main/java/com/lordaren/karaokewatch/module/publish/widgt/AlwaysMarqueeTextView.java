/*
 * A text view that always reports itself focused, so its marquee keeps scrolling even when another
 * view actually holds focus.
 */
package com.lordaren.karaokewatch.module.publish.widgt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlwaysMarqueeTextView extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
