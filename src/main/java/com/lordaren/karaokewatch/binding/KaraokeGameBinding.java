package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Generated data-binding base class for the karaoke game layout; each field is final and holds one
 * view of that layout.
 */
public abstract class KaraokeGameBinding extends ViewDataBinding {
  public final ImageView gameKaraokeView;

  public final ImageView greatBgView;

  public final TextView nextGameText;

  public final LinearLayout nextOrKaraokeLayout;

  public final RelativeLayout rootLayout;

  protected KaraokeGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gameKaraokeView, ImageView greatBgView, TextView nextGameText,
      LinearLayout nextOrKaraokeLayout, RelativeLayout rootLayout) {
    // _localFieldCount is how many observable fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Views are assigned once here and never replaced.
    this.gameKaraokeView = gameKaraokeView;
    this.greatBgView = greatBgView;
    this.nextGameText = nextGameText;
    this.nextOrKaraokeLayout = nextOrKaraokeLayout;
    this.rootLayout = rootLayout;
  }
}
