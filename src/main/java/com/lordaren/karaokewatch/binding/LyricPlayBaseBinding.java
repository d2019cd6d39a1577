/*
 * Holds the views of the lyric playback screen as public final fields, each set once by the
 * constructor from arguments a subclass supplies; the base adds no binding logic of its own.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordaren.karaoketv.lyric.view.LyricScrollView;

public abstract class LyricPlayBaseBinding extends ViewDataBinding {
	public final FrameLayout collectKaraoke;

	public final TextView collectName;

	public final ImageView imageNext;

	public final ImageView imagePlay;

	public final ImageView imagePre;

	public final LyricScrollView lyricView;

	public final TextView noSongTip;

	public final LinearLayout songBlock;

	public final RelativeLayout songInfoLayout;

	/**
	 * Arguments come in alphabetical field order, not layout order, so a subclass must map each
	 * array slot to the matching parameter; localFieldCount goes unchanged to ViewDataBinding.
	 */
	protected LyricPlayBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout collectKaraoke, TextView collectName, ImageView imageNext, ImageView imagePlay, ImageView imagePre, LyricScrollView lyricView, TextView noSongTip, LinearLayout songBlock, RelativeLayout songInfoLayout) {
		super(bindingComponent, root, localFieldCount);
		this.collectKaraoke = collectKaraoke;
		this.collectName = collectName;
		this.imageNext = imageNext;
		this.imagePlay = imagePlay;
		this.imagePre = imagePre;
		this.lyricView = lyricView;
		this.noSongTip = noSongTip;
		this.songBlock = songBlock;
		this.songInfoLayout = songInfoLayout;
	}
}
