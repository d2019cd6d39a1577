/*
 * Extension that sets a view's click listener to a ThrottleFirstClickListener wrapping a
 * no-argument lambda.
 */
package com.lordaren.karaokewatch.module.quiz

import android.view.View
import privinix.support.utils.ThrottleFirstClickListener

fun View.setOnThrottleClickListener(listener: () -> Unit) {
    setOnClickListener(ThrottleFirstClickListener { listener() })
}
