package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;

/**
 * Base binding for the publish screen. Four marquee text views sit among their containers, the
 * footer text and label, and the action and badge icons.
 */
public abstract class PublishBinding extends ViewDataBinding {
    @NonNull
    public final AlwaysMarqueeTextView marqueeTitle;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final AlwaysMarqueeTextView marqueeSubtitle;

    @NonNull
    public final LinearLayout subtitleContainer;

    @NonNull
    public final AlwaysMarqueeTextView marqueeContent;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final AlwaysMarqueeTextView marqueeFooter;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final LinearLayout badgeContainer;

    @NonNull
    public final ImageView badgeIcon;

    /**
     * The 15 views arrive in field declaration order, and each parameter is stored in the field of
     * the same name. A subclass must pass its resolved views in exactly this order, since several
     * neighbouring parameters share a type and a swap would still compile.
     */
    protected PublishBinding(Object _bindingComponent, View _root, int _localFieldCount, AlwaysMarqueeTextView marqueeTitle, LinearLayout titleContainer, AlwaysMarqueeTextView marqueeSubtitle, LinearLayout subtitleContainer, AlwaysMarqueeTextView marqueeContent, LinearLayout contentContainer, LinearLayout footerContainer, TextView footerText, AlwaysMarqueeTextView marqueeFooter, LinearLayout footerRow, TextView footerLabel, LinearLayout actionContainer, ImageView actionIcon, LinearLayout badgeContainer, ImageView badgeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marqueeTitle = marqueeTitle;
        this.titleContainer = titleContainer;
        this.marqueeSubtitle = marqueeSubtitle;
        this.subtitleContainer = subtitleContainer;
        this.marqueeContent = marqueeContent;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.marqueeFooter = marqueeFooter;
        this.footerRow = footerRow;
        this.footerLabel = footerLabel;
        this.actionContainer = actionContainer;
        this.actionIcon = actionIcon;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
    }

}
