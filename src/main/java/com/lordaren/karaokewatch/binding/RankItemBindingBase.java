/*
 * Holds the six view references of a rank entry as public final fields and passes the binding
 * component, root and local field count on to ViewDataBinding. A subclass supplies the views
 * already cast from its bindings array, in the parameter order of the constructor, and callers
 * then read or fill them through these fields.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;

public abstract class RankItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView itemIndex;

  @NonNull
  public final ImageView itemPic;

  @NonNull
  public final TvImageView itemUser;

  @NonNull
  public final LinearLayout rankItem;

  @NonNull
  public final TextView rankSubTitle;

  @NonNull
  public final TextView rankTitle;

  protected RankItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemIndex, ImageView itemPic, TvImageView itemUser, LinearLayout rankItem,
      TextView rankSubTitle, TextView rankTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndex = itemIndex;
    this.itemPic = itemPic;
    this.itemUser = itemUser;
    this.rankItem = rankItem;
    this.rankSubTitle = rankSubTitle;
    this.rankTitle = rankTitle;
  }
}
