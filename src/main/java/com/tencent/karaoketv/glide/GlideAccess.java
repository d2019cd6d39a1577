/*
 * Returns Glide's request manager for an activity, cast to KaraokeRequestManager, so Glide must
 * build that subclass.
 */
package com.tencent.karaoketv.glide;

import android.app.Activity;

import com.bumptech.glide.Glide;

public final class GlideAccess {
    public static KaraokeRequestManager with(Activity activity) {
        return (KaraokeRequestManager) Glide.with(activity);
    }
}
