package quavolix.support;

import com.tmektv.karaokewatch.R;

/**
 * The kit's attribute ids, declared in the app's res/values/attrs.xml.
 */
public final class AppAttrs {
    public static final class Styleable {
        public static final int[] FocusVibrate = R.styleable.FocusVibrate;
        public static final int FocusVibrate_enabled = R.styleable.FocusVibrate_enabled;
        public static final int FocusVibrate_distance = R.styleable.FocusVibrate_distance;
        public static final int FocusVibrate_duration = R.styleable.FocusVibrate_duration;

        public static final int[] ArrayLoadingView = R.styleable.ArrayLoadingView;
        public static final int ArrayLoadingView_segmentCount = R.styleable.ArrayLoadingView_segmentCount;
        public static final int ArrayLoadingView_dataArray = R.styleable.ArrayLoadingView_dataArray;
        public static final int ArrayLoadingView_segmentWidth = R.styleable.ArrayLoadingView_segmentWidth;
        public static final int ArrayLoadingView_maxSegmentHeight = R.styleable.ArrayLoadingView_maxSegmentHeight;
        public static final int ArrayLoadingView_color = R.styleable.ArrayLoadingView_color;
        public static final int ArrayLoadingView_frameDelay = R.styleable.ArrayLoadingView_frameDelay;
        public static final int ArrayLoadingView_cornerRadius = R.styleable.ArrayLoadingView_cornerRadius;
        public static final int ArrayLoadingView_alignment = R.styleable.ArrayLoadingView_alignment;

        public static final int[] FocusTheme = R.styleable.FocusTheme;
        public static final int FocusTheme_focusStyle = R.styleable.FocusTheme_focusStyle;

        public static final int[] FocusLayout = R.styleable.FocusLayout;
        public static final int FocusLayout_focusDrawable = R.styleable.FocusLayout_focusDrawable;
        public static final int FocusLayout_focusStyle = R.styleable.FocusLayout_focusStyle;
        public static final int FocusLayout_animationType = R.styleable.FocusLayout_animationType;
        public static final int FocusLayout_animationTime = R.styleable.FocusLayout_animationTime;
        public static final int FocusLayout_focusContainer = R.styleable.FocusLayout_focusContainer;
        public static final int FocusLayout_scaleValue = R.styleable.FocusLayout_scaleValue;
    }

    public static final class attr {
        public static final int menuScrollViewStyle = R.attr.menuScrollViewStyle;
    }
}
