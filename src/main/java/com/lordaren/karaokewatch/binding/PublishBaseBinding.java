/*
 * Holds typed references to the publish screen's views. These cover a play area with an icon and a
 * loading spinner, a marquee title and a subtitle, a bottom row with left, centre and right
 * buttons (the centre one with an icon, the right one with an image and text), and a share panel
 * with two share targets and a cancel button. A subclass fills every field once through the
 * protected constructor. The root view is not part of this type.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

public abstract class PublishBaseBinding extends ViewDataBinding {
    public final LinearLayout bottomCenterBtn;
    public final ImageView bottomCenterIcon;
    public final RelativeLayout bottomLayout;
    public final LinearLayout bottomLeftButton;
    public final LinearLayout bottomRightBtn;
    public final ImageView bottomRightImage;
    public final TextView bottomRightText;
    public final LinearLayout friendMomentShare;
    public final ImageView playIcon;
    public final LinearLayout playLayout;
    public final ProgressBar playLoading;
    public final LinearLayout shareCancelButton;
    public final RelativeLayout shareLayout;
    public final TextView subtitle;
    public final AlwaysMarqueeTextView title;
    public final LinearLayout weChatShare;

    /**
     * Parameters follow the alphabetical order of the field declarations. A subclass must map each
     * array slot to the matching position, because many share the LinearLayout or ImageView type
     * and a wrong order would still compile.
     */
    protected PublishBaseBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout bottomCenterBtn, ImageView bottomCenterIcon, RelativeLayout bottomLayout, LinearLayout bottomLeftButton, LinearLayout bottomRightBtn, ImageView bottomRightImage, TextView bottomRightText, LinearLayout friendMomentShare, ImageView playIcon, LinearLayout playLayout, ProgressBar playLoading, LinearLayout shareCancelButton, RelativeLayout shareLayout, TextView subtitle, AlwaysMarqueeTextView title, LinearLayout weChatShare) {
        super(bindingComponent, view, localFieldCount);
        this.bottomCenterBtn = bottomCenterBtn;
        this.bottomCenterIcon = bottomCenterIcon;
        this.bottomLayout = bottomLayout;
        this.bottomLeftButton = bottomLeftButton;
        this.bottomRightBtn = bottomRightBtn;
        this.bottomRightImage = bottomRightImage;
        this.bottomRightText = bottomRightText;
        this.friendMomentShare = friendMomentShare;
        this.playIcon = playIcon;
        this.playLayout = playLayout;
        this.playLoading = playLoading;
        this.shareCancelButton = shareCancelButton;
        this.shareLayout = shareLayout;
        this.subtitle = subtitle;
        this.title = title;
        this.weChatShare = weChatShare;
    }
}
