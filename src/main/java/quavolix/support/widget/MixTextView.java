/*
 * Shows text as one TextView per line, stacked from the top, with an optional drawable drawn just
 * after the end of the last line. A hidden TextView holds the text and, during onMeasure, breaks
 * it into lines at the available width; each line view is then measured and positioned at once, so
 * onLayout does nothing. The last line is ellipsized at the end and narrowed by the image width to
 * leave room for it. Setters store state and request layout or a redraw, and every measure pass
 * rebuilds the line views.
 */
package quavolix.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MixTextView extends FrameLayout {
    /**
     * Color and size copied onto each new line view so all lines share one style.
     */
    private static class TextStyle {
        public int textColor;
        public float textSize;

        public TextStyle() {
        };

        public void applyTo(TextView a_target) {
            a_target.setTextColor(textColor);
            // Sets the paint size directly, in pixels, with no unit conversion.
            a_target.getPaint().setTextSize(textSize);
        }
    }

    private TextStyle m_style;
    private TextView m_textView;
    private List<TextView> m_lineViews;
    private Drawable m_appendImage;
    private int m_appendImageHeight;
    private int m_appendImageWidth;
    private int m_appendImageResId;
    private int m_maxLine;

    public MixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_style = new TextStyle();
        m_textView = new TextView(context);
        m_lineViews = new ArrayList<>();
        // -1 means no image; lines are unlimited until setMaxLine.
        m_appendImageResId = -1;
        m_maxLine = Integer.MAX_VALUE;
    }

    /**
     * Height in pixels; onMeasure derives the width from it with the drawable's aspect ratio.
     * Bounds are recomputed at once only when an image exists.
     */
    public void setAppendImageHeight(int a_appendImageHeight) {
        if (m_appendImageHeight != a_appendImageHeight) {
            m_appendImageHeight = a_appendImageHeight;
            if (m_appendImage != null) {
                layoutAppendImage();
                invalidate();
            }
        }
    }

    /**
     * Takes effect at the next measure pass; no layout is requested here.
     */
    public void setMaxLine(int a_maxLine) {
        m_maxLine = a_maxLine;
    }

    /**
     * Keeps the current image.
     */
    public void setText(CharSequence a_text) {
        setTextWithImage(a_text, m_appendImageResId);
    }

    public void setTextWithImage(CharSequence a_text, int a_imageId) {
        // Text is cut to its first 100 characters before the comparison, so a longer text whose
        // first 100 match the shown one counts as unchanged.
        if (a_text.length() > 100) {
            a_text = a_text.subSequence(0, 100);
        }

        // Relayout only when the text or the image id differs.
        if (!m_textView.getText().equals(a_text) || (a_imageId != m_appendImageResId)) {
            m_textView.setText(a_text);
            m_appendImageResId = a_imageId;

            if (m_appendImageResId == -1) {
                m_appendImage = null;
            } else {
                m_appendImage = this.getResources().getDrawable(a_imageId);
            }

            requestLayout();
        }
        return;
    }

    public void setTextSize(float a_size) {
        // Both sides are pixels; e.g. setting 24f while the hidden view already has 24f does
        // nothing.
        if (m_textView.getTextSize() != a_size) {
            m_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a_size);
            m_style.textSize = a_size;
            requestLayout();
        }
    }

    public void setTextColor(int a_color) {
        if (m_style.textColor != a_color) {
            m_textView.setTextColor(a_color);
            m_style.textColor = a_color;

            // Existing line views are recolored in place; color does not change size, so only a
            // redraw is needed.
            for (TextView textView : m_lineViews) {
                textView.setTextColor(a_color);
            }

            invalidate();
        }
    }

    /**
     * These three return 0 when no line exists yet, so the first line starts at top 0.
     */
    private int getLastBottom() {

        if (m_lineViews.size() == 0) {
            return 0;
        }

        TextView view = m_lineViews.get(m_lineViews.size() - 1);
        return view.getBottom();
    }

    private int getLastHeight() {

        if (m_lineViews.size() == 0) {
            return 0;
        }

        TextView view = m_lineViews.get(m_lineViews.size() - 1);
        return view.getHeight();
    }

    private int getLastRight() {

        if (m_lineViews.size() == 0) {
            return 0;
        }

        TextView view = m_lineViews.get(m_lineViews.size() - 1);
        return view.getRight();
    }

    private int measureLine(CharSequence a_line, int a_widthSpec, int a_maxHeight) {
        return measureLineEllipsized(a_line, a_widthSpec, a_maxHeight, null);
    }

    private int measureLineEllipsized(CharSequence a_line, int a_widthSpec, int a_maxHeight,
            TextUtils.TruncateAt a_ellipsize) {
        return addLine(a_line, a_widthSpec, a_maxHeight, a_ellipsize, 1);
    }

    /**
     * Creates a styled line view, measures it with the given specs, adds it without requesting
     * layout and places it at padding-left directly below the previous line, returning its height.
     * Positions are therefore final when onMeasure returns.
     */
    private int addLine(CharSequence a_line, int a_widthSpec, int a_heightSpec,
            TextUtils.TruncateAt a_ellipsize, int a_maxLine) {
        int left = getPaddingLeft();
        int top = getLastBottom();

        TextView view = createLineView();
        view.setText(a_line);
        view.setMaxLines(a_maxLine);
        view.setEllipsize(a_ellipsize);
        view.measure(a_widthSpec, a_heightSpec);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                view.getMeasuredWidth(), view.getMeasuredHeight());
        addViewInLayout(view, m_lineViews.size(), layoutParams);

        m_lineViews.add(view);

        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

        return view.getHeight();
    }

    private TextView createLineView() {
        TextView view = new TextView(this.getContext());
        m_style.applyTo(view);
        return view;
    }

    @Override
    protected void onLayout(boolean a_changed, int a_left, int a_top, int a_right, int a_bottom) {

    }

    @Override
    protected void onMeasure(int a_widthMeasureSpec, int a_heightMeasureSpec) {
        // Each measure pass discards the previous line views before rebuilding.
        removeAllViewsInLayout();
        m_lineViews.clear();

        if (TextUtils.isEmpty(m_textView.getText())) {
            super.onMeasure(a_widthMeasureSpec, a_heightMeasureSpec);
            return;
        }

        // Without an image the whole text goes into one view, capped at m_maxLine lines and
        // ellipsized at the end.
        if (m_appendImageResId == -1) {
            int totalHeight = 0;
            int widthSize = MeasureSpec.getSize(a_widthMeasureSpec);
            totalHeight = addLine(m_textView.getText(), a_widthMeasureSpec, a_heightMeasureSpec,
                    TextUtils.TruncateAt.END, m_maxLine);
            int measuredHeight = getPaddingTop() + totalHeight + getPaddingBottom();
            setMeasuredDimension(widthSize, measuredHeight);
            return;
        }

        int widthSize = MeasureSpec.getSize(a_widthMeasureSpec);
        widthSize -= getPaddingLeft() + getPaddingRight();
        // OR-ing EXACTLY with the size builds an exact width spec; height spec 0 is UNSPECIFIED,
        // so the hidden view lays out every line. E.g. width 500 with padding 10 and 10 gives 480.
        m_textView.measure(MeasureSpec.EXACTLY | widthSize, 0);

        int totalHeight = 0;
        // E.g. text wrapping to 5 lines with m_maxLine 3 yields 3 line views.
        int maxLines = Math.min(m_maxLine, m_textView.getLineCount());

        CharSequence text = m_textView.getText();

        if (m_appendImage != null) {
            float fw = m_appendImage.getMinimumWidth();
            float fh = m_appendImage.getMinimumHeight();
            // Keeps the aspect ratio: a 40x20 drawable at height 30 gets width 40 * (30 / 20) =
            // 60. Without a minimum height both sides become 30.
            if (fh == 0) {
                m_appendImageWidth = m_appendImageHeight = 30;
            } else {
                m_appendImageWidth = (int) (fw * (m_appendImageHeight / fh));
            }
        }

        // One line: the whole text, at most the width minus the image, ellipsized.
        if (maxLines <= 1) {
            totalHeight += measureLineEllipsized(text.subSequence(0, text.length()), MeasureSpec.AT_MOST
                    | (widthSize - m_appendImageWidth), 0, TextUtils.TruncateAt.END);
        } else {
            int prevIndex = 0;
            for (int i = 0; i < maxLines - 1; ++i) {
                // getLineEnd gives where line i ends in the hidden layout, so each of the first
                // maxLines - 1 views gets exactly that line at full width; e.g. ends 12 and 25
                // give [0,12) and [12,25).
                int pos = m_textView.getLayout().getLineEnd(i);
                totalHeight += measureLine(text.subSequence(prevIndex, pos), MeasureSpec.EXACTLY
                        | (widthSize), 0);
                prevIndex = pos;
            }

            // the last line leaves room for the appended image
            totalHeight += measureLineEllipsized(text.subSequence(prevIndex, text.length()),
                    MeasureSpec.AT_MOST | (widthSize - m_appendImageWidth), 0, TextUtils.TruncateAt.END);
        }

        int measuredHeight = getPaddingTop() + totalHeight + getPaddingBottom();
        // Runs after the lines exist because it reads the last line's edges.
        layoutAppendImage();
        setMeasuredDimension(MeasureSpec.getSize(a_widthMeasureSpec), measuredHeight);
    }

    private void layoutAppendImage() {
        if (m_appendImage != null) {
            int nx = getLastBottom();
            int ny = getLastRight();
            int toX = ny;
            int toY = nx - (getLastHeight() >> 1) - (m_appendImageHeight >> 1);
            m_appendImage.setBounds(toX, toY, toX + m_appendImageWidth, toY + m_appendImageHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The image is drawn after the children, so it sits on top of them.
        super.dispatchDraw(canvas);

        if (m_appendImage != null) {
            m_appendImage.draw(canvas);
        }
    }
}
