/*
 * Exposes coin count, coin icon, user icon and user name views as public final fields set once in
 * the constructor; userIcon has the TvImageView type.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;

public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinCount;
    @NonNull
    public final ImageView coinIcon;
    @NonNull
    public final TvImageView userIcon;
    @NonNull
    public final TextView userName;

    /**
     * CoinUserBinding passes slots 4, 3, 1 and 2 in this parameter order.
     */
    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView coinCount, ImageView coinIcon, TvImageView userIcon, TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinCount = coinCount;
        this.coinIcon = coinIcon;
        this.userIcon = userIcon;
        this.userName = userName;
    }
}
