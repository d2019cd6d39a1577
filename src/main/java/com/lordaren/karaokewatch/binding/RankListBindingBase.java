/*
 * Holds the views of a ranked list: a LinearLayout, two TextViews and three nested
 * RankItemBindingBase entries, so a caller can fill each of the top three rows through that row's
 * own item binding. The constructor passes the component, root and field count to ViewDataBinding
 * and stores each remaining argument in the field of the same name.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RankListBindingBase extends ViewDataBinding {
  @NonNull
  public final RankItemBindingBase top1;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final RankItemBindingBase top2;

  @NonNull
  public final TextView title;

  @NonNull
  public final RankItemBindingBase top3;

  @NonNull
  public final LinearLayout layoutRankList;

  /**
   * layoutRankList comes first here but last in the field order; subclasses must follow this parameter
   * order.
   */
  protected RankListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutRankList, TextView firstTitle, TextView title,
      RankItemBindingBase top1, RankItemBindingBase top2,
      RankItemBindingBase top3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.top1 = top1;
    this.firstTitle = firstTitle;
    this.top2 = top2;
    this.title = title;
    this.top3 = top3;
    this.layoutRankList = layoutRankList;
  }
}
