package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the rank list views, including three nested rank item bindings. The fields are final, so a
 * subclass must supply them all through this constructor.
 */
public abstract class RankListBindingBase extends ViewDataBinding {
  @NonNull
  public final RankItemBindingBase firstItem;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final RankItemBindingBase secondItem;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final RankItemBindingBase thirdItem;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout comes first here but last in the field order; subclasses must follow this parameter
   * order.
   */
  protected RankListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView firstTitle, TextView secondTitle,
      RankItemBindingBase firstItem, RankItemBindingBase secondItem,
      RankItemBindingBase thirdItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.firstTitle = firstTitle;
    this.secondItem = secondItem;
    this.secondTitle = secondTitle;
    this.thirdItem = thirdItem;
    this.rootLayout = rootLayout;
  }
}
