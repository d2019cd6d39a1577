/*
 * TextSwitcher whose two TextView children are made by its own makeView, and which swaps them with
 * a vertical slide. initSwitcher registers the factory and installs the enter and exit animations
 * built by createAnimation. setAnimated removes or restores those animations, so a text change is
 * either instant or animated. The text size and colour setters push their values to both existing
 * children and store them for the getters.
 */
package com.lordaren.lib_base_ui.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 可自动切换文本的TextView
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float textSize = 13;// 默认值13Sp
    private int textColor = Color.parseColor("#555555");// 默认文本颜色
    private VerticalScrollAnimation inAnimation;
    private VerticalScrollAnimation outAnimation;
    private Context context;
    private AttributeSet attrs;

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        // context and attrs must be set before initSwitcher, because setFactory calls makeView
        // right away and each child is built from them.
        this.context = context;
        initSwitcher();
    }

    /**
     * Returns the last value stored by setTextSize, or the default if it was never called;
     * makeView does not apply these defaults to the children.
     */
    float getTextSize() {
        return textSize;
    }

    /**
     * 设置文字大小
     *
     * @param size float类型。
     */
    void setTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextSize(size);
        }
        textSize = size;
    }

    int getTextColor() {
        return textColor;
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色值
     */
    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(color);
        }
        textColor = color;
    }

    /**
     * 初始化 切换动画
     */
    private void initSwitcher() {
        setFactory(this);
        this.inAnimation = this.createAnimation(true, true);
        this.outAnimation = this.createAnimation(false, true);
        this.setInAnimation(this.inAnimation);
        this.setOutAnimation(this.outAnimation);
    }

    /**
     * 创建垂直滚动动画
     *
     * @param entering true 表示进入动画，false 表示退出动画
     * @param upward   true 表示向上滚动
     */
    private VerticalScrollAnimation createAnimation(boolean entering, boolean upward) {
        VerticalScrollAnimation animation = new VerticalScrollAnimation(entering, upward);
        // Each slide lasts one second and speeds up as it goes; with fillAfter false, the child
        // returns to its place once the slide is done.
        animation.setDuration(1000L);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public View makeView() {
        // Each child gets the switcher's XML attributes, so text styling set on the switcher
        // applies to both children.
        TextView tv = new TextView(this.context, this.attrs);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.START);
        tv.setSingleLine(true);
        // This gravity replaces the START set above, so the text is centred.
        tv.setGravity(Gravity.CENTER);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    /**
     * true 表示 动画切换功能启动，false 表示 动画切换功能关闭
     */
    public void setAnimated(boolean start) {
        if (start) {
            // Reinstalls the stored instances only when something else is in place, so turning
            // animation on twice changes nothing.
            if (getInAnimation() != this.inAnimation) {
                setInAnimation(inAnimation);
            }
            if (getOutAnimation() != outAnimation) {
                setOutAnimation(outAnimation);
            }
        } else {
            // With no animations, setText swaps the children at once.
            this.setInAnimation(null);
            this.setOutAnimation(null);
        }
    }

    private class VerticalScrollAnimation extends Animation {

        private final boolean entering;
        private final boolean upward;
        private float inAnimation;
        private float outAnimation;
        private Camera camera;

        VerticalScrollAnimation(boolean entering, boolean upward) {
            this.entering = entering;
            this.upward = upward;
        }

        /**
         * 设置向上进入动画移动的距离
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Despite the names, outAnimation holds the switcher's height and inAnimation holds
            // its width, both read when the animation starts.
            outAnimation = (float) AutoVerticalScrollTextView.this.getHeight();
            inAnimation = (float) AutoVerticalScrollTextView.this.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float inY = inAnimation;
            float ouY = outAnimation;
            Camera camera = this.camera;
            int sign = this.upward ? 1 : -1;
            Matrix matrix = transformation.getMatrix();
            camera.save();
            float translate;
            // The entering child moves from one height offset to rest, and the exiting child from
            // rest to one height. With height 40 and upward true, entering gives -40 at time 0,
            // -20 at 0.5 and 0 at 1, while exiting gives 0, 20 and 40.
            if (this.entering) {
                translate = sign * outAnimation * (interpolatedTime - 1.00F);
            } else {
                translate = sign * outAnimation * interpolatedTime;
            }
            camera.translate(0, translate, 0);
            camera.getMatrix(matrix);
            camera.restore();
            // The pre and post translations apply the camera transform about the point (width,
            // height) rather than about the origin.
            matrix.preTranslate(-inY, -ouY);
            matrix.postTranslate(inY, ouY);
        }
    }
}
