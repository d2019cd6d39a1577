/*
 * Stores four share-panel view references as public final fields, each assigned once by the
 * subclass constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FourPanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout friendMomentShare;

    @NonNull
    public final LinearLayout shareCancelBtn;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout weChatShare;

    /**
     * Three parameters are LinearLayout, so swapping any two still compiles and wires the wrong
     * view; ShareDialogBinding passes them in this order.
     */
    protected FourPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout friendMomentShare, LinearLayout shareCancelBtn, RelativeLayout rootLayout, LinearLayout weChatShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.friendMomentShare = friendMomentShare;
        this.shareCancelBtn = shareCancelBtn;
        this.rootLayout = rootLayout;
        this.weChatShare = weChatShare;
    }

}
