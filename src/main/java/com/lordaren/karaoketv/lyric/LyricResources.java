package com.lordaren.karaoketv.lyric;

import com.tmektv.karaokewatch.R;

/**
 * The lyric view's resources, as the app's R holds them.
 */
public final class LyricResources {
    private LyricResources() {
    }

    public static final class styleable {
        public static final int[] LyricScrollView = R.styleable.LyricScrollView;
        public static final int textSize = R.styleable.LyricScrollView_textSize;
        public static final int reservedTextSize = R.styleable.LyricScrollView_reservedTextSize;
        public static final int tipMargin = R.styleable.LyricScrollView_tipMargin;
        public static final int highlightTextSize = R.styleable.LyricScrollView_highlightTextSize;
        public static final int highlightColor = R.styleable.LyricScrollView_highlightColor;
        public static final int textColor = R.styleable.LyricScrollView_textColor;
        public static final int singleLineColor = R.styleable.LyricScrollView_singleLineColor;
        public static final int otherTextSize = R.styleable.LyricScrollView_otherTextSize;
        public static final int otherHighlightTextSize = R.styleable.LyricScrollView_otherHighlightTextSize;
        public static final int singleLine = R.styleable.LyricScrollView_singleLine;
        public static final int transSingleLine = R.styleable.LyricScrollView_transSingleLine;
        public static final int romaSingleLine = R.styleable.LyricScrollView_romaSingleLine;
        public static final int lineNumbers = R.styleable.LyricScrollView_lineNumbers;
        public static final int leftPadding = R.styleable.LyricScrollView_leftPadding;
        public static final int hasShadow = R.styleable.LyricScrollView_hasShadow;
        public static final int shadowDx = R.styleable.LyricScrollView_shadowDx;
        public static final int shadowDy = R.styleable.LyricScrollView_shadowDy;
        public static final int shadowRadius = R.styleable.LyricScrollView_shadowRadius;
        public static final int shadowColor = R.styleable.LyricScrollView_shadowColor;
        public static final int showTips = R.styleable.LyricScrollView_showTips;
        public static final int lineGap = R.styleable.LyricScrollView_lineGap;
        public static final int wordGap = R.styleable.LyricScrollView_wordGap;
        public static final int paragraphGap = R.styleable.LyricScrollView_paragraphGap;
        public static final int scrollDuration = R.styleable.LyricScrollView_scrollDuration;
    }

    public static final class string {
        public static final int errorTip = R.string.errorTip;
        public static final int emptyTip = R.string.emptyTip;
        public static final int defaultTip = R.string.defaultTip;
    }

    public static final class dimen {
        public static final int miniTextSize = R.dimen.miniTextSize;
        public static final int miniLineHeight = R.dimen.miniLineHeight;
        public static final int indicatorSize = R.dimen.indicatorSize;
    }

    public static final class color {
        public static final int strokeColor = R.color.strokeColor;
    }
}
