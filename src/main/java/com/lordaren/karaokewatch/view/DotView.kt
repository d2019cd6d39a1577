/*
 * Draws a horizontal row of equal-sized dots and highlights one by swapping its background
 * drawable.
 */
package com.lordaren.karaokewatch.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tmektv.karaokewatch.R

class DotView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Starts at 0, so the first selectDot call resets dot 0 to the plain drawable.
     */
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
    }

    fun addDots(count: Int) {
        // Appends after existing children; a count of 0 or less adds nothing, and every dot but
        // the first gets an 8-pixel left gap.
        for (i in 1..count) {
            val dot = View(context)
            dot.setBackgroundResource(R.drawable.dot_bg)
            val size = resources.getDimensionPixelSize(R.dimen.home_dot_size)
            val layoutParams = LayoutParams(size, size)
            if (i > 1) {
                layoutParams.leftMargin = 8
            }
            dot.layoutParams = layoutParams
            addView(dot)
        }
    }

    fun selectDot(index: Int) {
        // Both indices must name existing children, so addDots has to run before selectDot.
        getChildAt(selectedIndex).setBackgroundResource(R.drawable.dot_bg)
        getChildAt(index).setBackgroundResource(R.drawable.dot_bg_selected)
        selectedIndex = index
    }

}
