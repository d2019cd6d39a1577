/*
 * A banner carousel of home banner items that stops enclosing scrollable containers from taking
 * over its touch gestures.
 */
package com.lordaren.karaokewatch.module.main;

import android.content.Context;
import android.view.MotionEvent;

import com.youth.banner.Banner;

import caltaria.HomeBannerItem;

/**
 * 阻止父布局拦截Banner的滑动事件
 */
public class HomeBanner extends Banner<HomeBannerItem, HomeBannerAdapter> {
    public HomeBanner(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asking the parent on each intercept check keeps a swipe inside the banner from being
        // stolen by a scrolling container, and returning false leaves the events to the banner's
        // children.
        getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
