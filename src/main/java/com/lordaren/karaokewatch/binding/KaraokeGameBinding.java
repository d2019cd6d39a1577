/*
 * Declares the data-binding class for the karaoke game layout, exposing its five views as final
 * fields that are filled once from the constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class KaraokeGameBinding extends ViewDataBinding {
  public final ImageView gameKaraoke;

  public final ImageView greatBg;

  public final TextView nextGame;

  public final LinearLayout nextOrKaraoke;

  public final RelativeLayout rootLayout;

  /**
   * Subclasses pass the views already found in the inflated layout. _localFieldCount is handed on
   * to ViewDataBinding unchanged.
   */
  protected KaraokeGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gameKaraoke, ImageView greatBg, TextView nextGame,
      LinearLayout nextOrKaraoke, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameKaraoke = gameKaraoke;
    this.greatBg = greatBg;
    this.nextGame = nextGame;
    this.nextOrKaraoke = nextOrKaraoke;
    this.rootLayout = rootLayout;
  }
}
