/*
 * Shows timed lyrics inside a vertical ScrollView. The outer LyricScrollView holds one inner
 * LyricView, which lays out and paints up to three parallel tracks kept in sentenceCurrent,
 * sentenceSecond and sentenceThird. Lyrics arrive through setLyric, either directly or from a
 * LyricFileLoader that posts to the main thread once its state reaches 70. A java.util.Timer,
 * started by message 33, recomputes the current line every 100 ms from the wall clock minus
 * startTime, which setPlayTime rebases on each seek, and then posts a redraw. onDraw draws a tip
 * or the lyric lines according to state and mode, and calls the outer scrollToLine so the outer
 * Scroller animates the current line into place, while the inner Scroller pans long single lines
 * sideways. Touches suspend auto-scroll until three seconds after release, and a 50 ms poll then
 * tells ScrollListeners where the centre line settled.
 */
package com.lordaren.karaoketv.lyric.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.lordaren.karaoketv.lyric.LyricLoader;
import com.lordaren.karaoketv.lyric.LyricResources;
import com.lordaren.karaoketv.lyric.LyricTextUtils;
import com.lordaren.karaoketv.lyric.source.LoaderCallback;
import com.lordaren.karaoketv.lyric.convert.TextConverter;
import com.lordaren.karaoketv.lyric.line.LyricLine;
import com.lordaren.karaoketv.lyric.line.LyricManager;
import com.lordaren.karaoketv.lyric.line.LyricResult;
import com.lordaren.karaoketv.lyric.line.LyricWord;
import com.lordaren.karaoketv.lyric.segment.LyricSegment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The outer view owns vertical auto-scroll, touch handling, loading and visibility. Every drawing
 * and layout setter is forwarded to the single LyricView child that the constructor adds.
 */
public class LyricScrollView extends ScrollView {

    /**
     * Shared by every LyricView in the process and bumped once per construction by generateId, so
     * the first inner view gets id 101, the next 102, and so on.
     */
    static private int viewIdCounter = 100;
    private LyricView lyricView = null;

    /**
     * Read by onTouchEvent, where ACTION_DOWN is refused while it is false, and by onDraw, which
     * picks between a centred and a top-aligned scroll target for paired lines.
     */
    private boolean scrollEnabled = true;
    /**
     * Set on finger down or move and cleared by message 17, which arrives three seconds after
     * release. While it is true, scrollToLine and computeScroll leave the scroll position alone,
     * and the tip states skip their reset to the top.
     */
    private boolean userTouching = false;
    /**
     * Together with a matching second track, this gates isFirstLineShown, which switches drawing,
     * measuring and visibility to paired main/second lines.
     */
    private boolean firstLineEnabled = false;
    /**
     * Together with a matching third track, this gates isSecondLineShown, the pairing of main
     * lines with third-track lines.
     */
    private boolean secondLineEnabled = false;

    /**
     * Non-static, so it reads and writes outer fields (lyricView, scrollEnabled, needToSelect,
     * pressOffset, the outer scroller) and calls the outer isFirstLineShown, isSecondLineShown and
     * scrollToLine while drawing.
     */
    class LyricView extends View {
        /**
         * Consulted by getLeftPadding the first time padding is computed, and by setMiniMode2 to
         * shrink the main paints.
         */
        private boolean miniMode = false;

        private boolean showTips = true;
        /**
         * When true, only one lyric line is drawn, centred vertically, and long lines pan
         * horizontally. The constructor and the two single-line setters force it on whenever
         * transSingleLine or romaSingleLine is on.
         */
        private boolean singleLine = false;
        private boolean alignLeft = false;

        /**
         * Single-line mode that draws from the second or third track instead of the main one when
         * a pairing is shown, and hides the outer view in setLyric when neither pairing is shown.
         */
        private boolean transSingleLine = false;
        /**
         * Single-line mode that draws only the third track, and returns early from onDraw while
         * that track is not shown.
         */
        private boolean romaSingleLine = false;

        private Context context;
        /**
         * textPaint draws non-current main lines and every tip. Its font metrics also set the tip
         * baseline in onDraw.
         */
        private final Paint textPaint;
        /**
         * Used for the current main line and as the base paint for timed highlighting of the main
         * track.
         */
        private final Paint highlightPaint;
        /**
         * Draws non-current lines in single-line mode and serves as the accent (not yet sung)
         * paint when the main track is highlighted word by word.
         */
        private final Paint highlightPaint2;
        /**
         * A 10 px stroke paint handed to every segment draw for outlining, with its colour taken
         * from the strokeColor resource.
         */
        private final Paint strokePaint;
        private final Paint secondaryPaint;
        /**
         * otherPaint and otherHighlightPaint draw the second and third tracks, non-current and
         * current. otherAccentPaint and otherSecondaryPaint take the accent and secondary roles
         * when those tracks are highlighted word by word.
         */
        private final Paint otherPaint;
        private final Paint otherHighlightPaint;
        private final Paint otherAccentPaint;
        private final Paint otherSecondaryPaint;

        /**
         * Created once and then refilled through copyFrom and clear, so the timer thread, onDraw
         * and setLyric always read the same three instances.
         */
        private final LyricResult sentenceCurrent;
        private final LyricResult sentenceSecond;
        private final LyricResult sentenceThird;

        /**
         * Height of one main-track row from the font metrics. It is measured from the highlight
         * paint in single-line mode and from the text paint otherwise.
         */
        private int lineHeight;
        /**
         * lineGap separates main-track segments when they are drawn alone. wordGap replaces it
         * inside paired layouts, and paragraphGap is added after each main/companion pair.
         */
        private int lineGap;
        private int wordGap;
        private int paragraphGap;
        private int otherLineHeight;
        private int tipMargin;

        private final String errorTip;
        private String defaultTip;
        private final String emptyTip;
        private String searchingTip;
        /**
         * Text of the last single-line line whose horizontal scroll was reset. When the drawn
         * line's text differs from it, or a seek is pending, the horizontal scroll goes back to 0.
         */
        private String currentLineText = "";
        /**
         * Set once a line has started panning sideways, so the pan is started only once per line.
         * The pan animation in computeScroll also runs only while it is true.
         */
        private boolean horizontalScrolled = false;

        /**
         * -1 leaves the outer wrap_content height unfixed. Any other value makes the outer
         * onMeasure size the view for that many rows.
         */
        private int lineNumbers = -1;
        /**
         * Index into whichever track onDraw draws. It is written by the timer thread and by
         * setPlayTime, and clamped to the list bounds in onDraw before use.
         */
        private int currentLine = 0;
        /**
         * Only the values 16 and 256 get dedicated single-line branches in onDraw and the forced
         * wrapping in setLyric and drawSentence.
         */
        private int displayMode = 0;

        /**
         * onDraw draws lyric lines only for 70, the searching tip for 20 and 50, the error tip for
         * 30, 40 and 60, and the default tip for anything else. setState2 clears all three tracks
         * for any value other than 70.
         */
        private int state = 0;
        /**
         * -1 means not yet known. getLeftPadding then computes it lazily, and setLeftPadding
         * overrides it.
         */
        private int leftPadding = -1;

        private float shadowDx = 1.0f;
        private float shadowDy = 1.0f;
        private float shadowRadius = 1.0f;
        private int shadowColor = 0x5F000000;

        private boolean firstSingleLineLeftStart = false;
        private boolean secondSingleLineRightEnd = false;
        /**
         * Wall-clock millisecond at which play position zero would have occurred. Elapsed song
         * time is currentTimeMillis minus this value minus the track's timeOffset.
         */
        private long startTime = 0;
        /**
         * Set by every setPlayTime so that the next single-line draw resets the horizontal pan
         * even when the line text has not changed, as after seeking within the same line.
         */
        private boolean seekPending = false;
        /**
         * Parent height cached by onDraw and preferred by onMeasure, so measurement can reuse the
         * last drawn height. tipMargin placement also counts from it.
         */
        private int parentHeight = 0;
        /**
         * Content heights for the main-only, main+second and main+third layouts. 3500 stands in
         * whenever a companion track is cleared, and onMeasure picks one of them by which pairing
         * is shown.
         */
        private int lineTotalHeight = 3500;
        private int secondTotalHeight = 3500;
        private int thirdTotalHeight = 3500;
        private int viewWidth;
        /**
         * Width the tracks were last laid out for. onDraw lays them out again whenever the
         * measured usable width differs, and -1 guarantees that happens on the first lyric draw.
         */
        private int viewableWidth = -1;
        /**
         * Drives only the horizontal pan of this inner view. Vertical scrolling uses the outer
         * view's own scroller.
         */
        private Scroller scroller;
        /**
         * Set by setLyric when lyricType is 3, and consumed once in onDraw to snap the view back
         * to the top.
         */
        private boolean scrolledTop = false;
        /**
         * Subtracted from the searching-tip baseline to lift that tip.
         */
        private int tipOffset = 0;
        /**
         * Maps line index to the y where that line was drawn in the last multi-line frame, for
         * drawScrollIndicator. Entries are overwritten, never removed.
         */
        private HashMap<Integer, Integer> linePositions = new HashMap<>();
        /**
         * Any message requests layout and invalidates on the main looper, so the setters that use
         * it can be called from any thread.
         */
        private final Handler redrawHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LyricView.this.requestLayout();
                LyricView.this.invalidate();
            }
        };

        /**
         * Serialises every timerHandler message. The timer thread itself reads timerPaused and
         * state without taking it.
         */
        private final Object timerLock = new Object();

        /**
         * Message codes: 33 starts the tick timer, 34 stops it, 49 and 50 show and hide the outer
         * view, 35 only requests layout, and anything else (0 from ticks and setLyric) relayouts
         * and invalidates.
         */
        private final Handler timerHandler = new Handler(Looper.getMainLooper()) {
            private TimerTask timerTask;
            private Timer timer = null;
            private boolean timerPaused = true;

            @Override
            public void handleMessage(Message msg) {
                synchronized (timerLock) {
                    switch (msg.what) {
                        case 33:
                            // Starting only when paused and without a timer makes repeated 33
                            // messages harmless, so ticks never stack.
                            if (timerPaused && timer == null) {
                                timerPaused = false;
                                timer = new Timer();
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        try {
                                            long elapsed;
                                            // Runs on the Timer thread. A tick still queued after
                                            // message 34 sees timerPaused and cancels itself
                                            // instead of touching state.
                                            if (timerPaused) {
                                                cancel();
                                                return;
                                            }
                                            // In state 70 the current line is advanced from the
                                            // clock, except for lyricType 3, where currentLine
                                            // stays put. In state 0 the tracks are emptied. Other
                                            // states only redraw.
                                            switch (state) {
                                                case 70:
                                                    if (!sentenceCurrent.isEmpty()) {
                                                        // Example: after setPlayTime(5000) at wall time
                                                        // 100000, startTime is 95000. A tick at 100300 with
                                                        // timeOffset 200 gives elapsed 5100.
                                                        elapsed = System.currentTimeMillis() - startTime - sentenceCurrent.timeOffset;
                                                        if (sentenceCurrent.lyricType != 3) {
                                                            currentLine = findLineIndex(currentLine, sentenceCurrent.lines, elapsed);
                                                        }
                                                    }
                                                    break;
                                                case 0:
                                                    sentenceCurrent.clear();
                                                    sentenceSecond.clear();
                                                    sentenceThird.clear();
                                                    break;
                                            }
                                            // Hands the redraw back to the main thread, so a
                                            // running timer invalidates the view about ten times a
                                            // second.
                                            LyricView.this.timerHandler.sendEmptyMessage(0);
                                        } catch (Exception e) {
                                            Log.e("LyricScrollView", e.toString());
                                        }
                                    }
                                };
                                // The first tick runs after 100 ms, then one every 100 ms.
                                timer.schedule(timerTask, 100, 100);
                            }
                            break;
                        case 34:
                            Log.i("LyricScrollView", "MSG_STOP_TIMER ");
                            try {
                                // Both the task and the timer are cancelled, and purge drops
                                // cancelled tasks. Nulling the timer lets a later 33 build a fresh
                                // one.
                                if (timerTask != null) {
                                    timerTask.cancel();
                                }
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                    timer = null;
                                }
                            } catch (Exception e) {
                                Log.e("LyricScrollView", e.toString());
                            }
                            // Drops tick redraws already queued, so a stopped view stops
                            // repainting itself.
                            LyricView.this.timerHandler.removeMessages(0);
                            timerPaused = true;
                            break;
                        case MSG_SHOW_LYRIC_VIEW:
                            // Goes through the outer setVisibility, which also sends 33 or 34 to
                            // start or stop the timer.
                            LyricScrollView.this.setVisibility(View.VISIBLE);
                            break;
                        case MSG_HIDE_LYRIC_VIEW:
                            LyricScrollView.this.setVisibility(View.GONE);
                            break;
                        case MSG_REQUEST_LAYOUT:
                            LyricView.this.requestLayout();
                            break;
                        default:
                            LyricView.this.requestLayout();
                            LyricView.this.invalidate();
                            break;
                    }
                }
            }
        };

        /**
         * Reads the LyricScrollView attribute set (the same attrs the outer view receives) for
         * sizes, colours, shadow and mode flags, then builds every paint and derives row heights
         * from them. searchingTip is not set here, so it stays null until setSearchingTip.
         */
        public LyricView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setId(generateId());
            this.context = context;
            sentenceCurrent = new LyricResult(2, 0, null);
            sentenceSecond = new LyricResult(1, 0, null);
            sentenceThird = new LyricResult(2, 0, null);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, LyricResources.styleable.LyricScrollView, 0, 0);
            int defaultTextSize = typedArray.getDimensionPixelSize(LyricResources.styleable.textSize, 16);
            typedArray.getDimensionPixelSize(LyricResources.styleable.reservedTextSize, 20);
            tipMargin = typedArray.getDimensionPixelSize(LyricResources.styleable.tipMargin, -1);
            int currentTextSize = typedArray.getDimensionPixelSize(LyricResources.styleable.highlightTextSize, 20);
            // The highlightColor attribute colours highlightPaint and otherHighlightPaint, while
            // singleLineColor colours highlightPaint2.
            int otherTextColor = typedArray.getColor(LyricResources.styleable.highlightColor, 0x000000ff);
            int textColor = typedArray.getColor(LyricResources.styleable.textColor, 0x80FFFFFF);
            int highlightTextColor = typedArray.getColor(LyricResources.styleable.singleLineColor, 0xffffffff);
            int transTextSize = typedArray.getDimensionPixelSize(LyricResources.styleable.otherTextSize, defaultTextSize);
            int romaTextSize = typedArray.getDimensionPixelSize(LyricResources.styleable.otherHighlightTextSize, currentTextSize);
            singleLine = typedArray.getBoolean(LyricResources.styleable.singleLine, false);
            transSingleLine = typedArray.getBoolean(LyricResources.styleable.transSingleLine, false);
            romaSingleLine = typedArray.getBoolean(LyricResources.styleable.romaSingleLine, false);
            // Either single-line variant implies single-line layout. This must happen before the
            // font metrics further down choose their paint.
            if (transSingleLine || romaSingleLine) {
                singleLine = true;
            }
            lineNumbers = typedArray.getInt(LyricResources.styleable.lineNumbers, -1);
            leftPadding = typedArray.getDimensionPixelSize(LyricResources.styleable.leftPadding, -1);

            boolean shadowEnabled = typedArray.getBoolean(LyricResources.styleable.hasShadow, false);
            shadowDx = typedArray.getFloat(LyricResources.styleable.shadowDx, 1.0f);
            shadowDy = typedArray.getFloat(LyricResources.styleable.shadowDy, 2.0f);
            shadowRadius = typedArray.getFloat(LyricResources.styleable.shadowRadius, 4.0f);
            shadowColor = typedArray.getColor(LyricResources.styleable.shadowColor, 0x5F000000);
            showTips = typedArray.getBoolean(LyricResources.styleable.showTips, true);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(defaultTextSize);
            textPaint.setColor(textColor);
            if (shadowEnabled) {
                textPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }
            highlightPaint = new Paint();
            highlightPaint.setAntiAlias(true);
            highlightPaint.setTextSize(currentTextSize);
            highlightPaint.setFakeBoldText(true);
            highlightPaint.setColor(otherTextColor);

            highlightPaint2 = new Paint();
            highlightPaint2.setAntiAlias(true);
            highlightPaint2.setFakeBoldText(true);
            highlightPaint2.setTextSize(currentTextSize);
            highlightPaint2.setColor(highlightTextColor);
            if (shadowEnabled) {
                highlightPaint2.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            secondaryPaint = new Paint();
            secondaryPaint.setAntiAlias(true);
            secondaryPaint.setFakeBoldText(true);
            secondaryPaint.setTextSize(currentTextSize);
            if (shadowEnabled) {
                secondaryPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            otherPaint = new Paint();
            otherPaint.setAntiAlias(true);
            otherPaint.setTextSize(transTextSize);
            otherPaint.setColor(textColor);
            if (shadowEnabled) {
                otherPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            otherHighlightPaint = new Paint();
            otherHighlightPaint.setAntiAlias(true);
            otherHighlightPaint.setTextSize(romaTextSize);
            otherHighlightPaint.setColor(otherTextColor);

            otherAccentPaint = new Paint();
            otherAccentPaint.setAntiAlias(true);
            otherAccentPaint.setTextSize(romaTextSize);
            otherAccentPaint.setColor(textColor);
            if (shadowEnabled) {
                otherAccentPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStrokeWidth(10);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setTextSize(currentTextSize);
            strokePaint.setColor(getResources().getColor(LyricResources.color.strokeColor));
            if (shadowEnabled) {
                strokePaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            otherSecondaryPaint = new Paint();
            otherSecondaryPaint.setAntiAlias(true);
            otherSecondaryPaint.setTextSize(romaTextSize);
            if (shadowEnabled) {
                otherSecondaryPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            }

            lineGap = typedArray.getDimensionPixelSize(LyricResources.styleable.lineGap, 20);
            wordGap = typedArray.getDimensionPixelSize(LyricResources.styleable.wordGap, 20);
            paragraphGap = typedArray.getDimensionPixelSize(LyricResources.styleable.paragraphGap, 20);
            // Rounds by adding 0.3 and truncating. For example, top -20.5 and bottom 5.4 give 25.9
            // + 0.3 = 26.2, so lineHeight is 26.
            Paint.FontMetrics currentTextFm = singleLine ? highlightPaint.getFontMetrics() : textPaint.getFontMetrics();
            Paint.FontMetrics transTextFm = singleLine ? otherHighlightPaint.getFontMetrics() : otherPaint.getFontMetrics();
            lineHeight = (int) ((currentTextFm.bottom - currentTextFm.top) + 0.3f);
            otherLineHeight = (int) ((transTextFm.bottom - transTextFm.top) + 0.3f);
            typedArray.recycle();

            errorTip = context.getString(LyricResources.string.errorTip);
            emptyTip = context.getString(LyricResources.string.emptyTip);
            defaultTip = context.getString(LyricResources.string.defaultTip);
            currentLine = 0;
            scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public int getLyricMode() {
            return sentenceCurrent.lyricType;
        }

        public int getLyricSize2() {
            return sentenceCurrent.size();
        }

        /**
         * Computed only on first use, so changing miniMode afterwards does not alter it. For
         * example, in normal mode with getVersion() returning 2, the padding becomes 86 px.
         */
        private int getLeftPadding() {
            if (leftPadding == -1) {
                leftPadding = (miniMode ? 9 : 43) * LyricTextUtils.getVersion();
            }
            return leftPadding;
        }

        private void setLeftPadding(int l) {
            leftPadding = l;
        }

        /**
         * Turning single-line off also turns off both variants, so neither keeps single-line
         * implied. Turning it on leaves them as they are.
         */
        private void setSingleLine2(boolean singleLine) {
            this.singleLine = singleLine;
            if (singleLine) {
                return;
            }
            transSingleLine = false;
            romaSingleLine = false;
        }

        private void setAlignLeft2(boolean alignLeft) {
            this.alignLeft = alignLeft;
        }

        /**
         * Turning the variant off re-shows the outer view, because transSingleLine mode may have
         * hidden it in setLyric.
         */
        private void setTransSingleLine2(boolean transSingleLine) {
            this.transSingleLine = transSingleLine;
            if (transSingleLine) {
                singleLine = true;
            } else {
                timerHandler.sendEmptyMessage(MSG_SHOW_LYRIC_VIEW);
            }
        }

        private void setRomaSingleLine2(boolean romaSingleLine) {
            this.romaSingleLine = romaSingleLine;
            if (romaSingleLine) {
                singleLine = true;
            } else {
                timerHandler.sendEmptyMessage(MSG_SHOW_LYRIC_VIEW);
            }
        }

        private void setLineNumbers2(int n) {
            this.lineNumbers = n;
        }

        private void setShowDefault2(boolean show) {
            this.showTips = show;
        }

        /**
         * Does nothing unless the current line has been flagged as panning. The scroll starts from
         * the scroller's final X, so a second request chains from where the first was heading.
         * duration is in milliseconds.
         */
        private void scrollHorizontal(int targetX, int duration) {
            if (horizontalScrolled) {
                int diff = targetX - scroller.getFinalX();
                if (diff != 0) {
                    scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), diff, 0, duration);
                    invalidate();
                }
            }
        }

        /**
         * Steps the horizontal pan by scrolling this view's own content, and asks for another
         * frame while the animation runs.
         */
        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset() && horizontalScrolled) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            }
            super.computeScroll();
        }

        private int generateId() {
            viewIdCounter++;
            return viewIdCounter;
        }

        /**
         * Accepted only in plain single-line mode (not transSingleLine) and only when the value
         * actually changes. It then triggers a relayout and redraw.
         */
        public void setDisplayMode(int value) {
            if (!singleLine || transSingleLine || displayMode == value) return;
            displayMode = value;
            redrawHandler.sendEmptyMessage(0);
        }

        public void setFirstSingleLineLeftStart2(boolean start) {
            this.firstSingleLineLeftStart = start;
        }

        public void setSecondSingleLineRightEnd2(boolean end) {
            this.secondSingleLineRightEnd = end;
        }

        /**
         * Only the four main-track paints are toggled. The companion-track paints and strokePaint
         * keep whatever shadow the constructor gave them.
         */
        public void setShadowEnabled(boolean enabled) {
            if (enabled) {
                textPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
                highlightPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
                highlightPaint2.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
                secondaryPaint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor);
            } else {
                textPaint.clearShadowLayer();
                highlightPaint.clearShadowLayer();
                highlightPaint2.clearShadowLayer();
                secondaryPaint.clearShadowLayer();
            }
            redrawHandler.sendEmptyMessage(0);
        }

        /**
         * Only switching on has an effect. It sets the main paints to the miniTextSize dimension
         * and rounds lineHeight with +0.5. Switching off restores nothing.
         */
        public void setMiniMode2(boolean mode) {
            miniMode = mode;
            if (miniMode) {
                Resources res = getResources();
                if (res != null) {
                    int defaultTextSize = res.getDimensionPixelSize(LyricResources.dimen.miniTextSize);
                    if (textPaint != null) {
                        textPaint.setTextSize(defaultTextSize);
                        Paint.FontMetrics fm = textPaint.getFontMetrics();
                        lineHeight = (int) (fm.bottom - fm.top + 0.5F);
                    } else {
                        lineHeight = res.getDimensionPixelSize(LyricResources.dimen.miniLineHeight);
                    }

                    if (highlightPaint != null) {
                        highlightPaint.setTextSize(defaultTextSize);
                    }
                    if (highlightPaint2 != null) {
                        highlightPaint2.setTextSize(defaultTextSize);
                    }
                    if (secondaryPaint != null) {
                        secondaryPaint.setTextSize(defaultTextSize);
                    }
                }
            }
        }

        public void setPlayStateTip2(String tip) {
            invalidate();
        }

        public void setDefaultTip(String defaultTip) {
            this.defaultTip = defaultTip;
        }

        public void setSearchingTip(String tip) {
            this.searchingTip = tip;
        }

        public void setTipOffset(int offset) {
            tipOffset = offset;
        }

        /**
         * A second track counts only when it is non-empty and has exactly as many lines as the
         * main track. isFirstLineShown depends on this.
         */
        public boolean hasTranslation() {
            return !sentenceSecond.isEmpty() && sentenceSecond.size() == sentenceCurrent.size();
        }

        /**
         * The same rule applied to the third track, which isSecondLineShown depends on.
         */
        public boolean hasRomanization() {
            return !sentenceThird.isEmpty() && sentenceThird.size() == sentenceCurrent.size();
        }

        public void setHighlightSize(int size) {
            highlightPaint.setTextSize(size);
            highlightPaint2.setTextSize(size);
        }

        public void setTextSize2(int size) {
            textPaint.setTextSize(size);
        }

        public void setLineGap(int g) {
            lineGap = g;
        }

        /**
         * Applies one size to every main paint and keeps lineGap in proportion to the new row
         * height. Example: lineGap 20 and lineHeight 40 give ratio 0.5, so a new lineHeight of 60
         * makes lineGap 30. It then lays the tracks out again, recomputes their heights, and
         * resets both the inner and outer scroll to the origin.
         */
        public void setFontSizeAll(int size) {
            highlightPaint.setTextSize(size);
            highlightPaint.setStrokeWidth(0);
            strokePaint.setTextSize(size);
            if (highlightPaint2 != null) {
                highlightPaint2.setTextSize(size);
                highlightPaint2.setStrokeWidth(0);
            }
            secondaryPaint.setTextSize(size);
            secondaryPaint.setStrokeWidth(0);
            textPaint.setTextSize(size);
            textPaint.setStrokeWidth(0);

            // The ratio is taken before lineHeight is replaced. Reading it afterwards would yield
            // the new ratio instead of the old one.
            float ratio = (float) lineGap / (float) lineHeight;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            lineHeight = (int) ((fm.bottom - fm.top) + 0.5F);
            lineGap = (int) (ratio * (float) lineHeight + 0.5F);

            int w = getMeasuredWidth();
            if (!singleLine) {
                w -= (getLeftPadding() << 1);
            }
            drawSentence(sentenceCurrent, w, highlightPaint, textPaint);
            int h2 = lineHeight + lineGap;
            lineTotalHeight = sentenceCurrent.getTotalSegmentCount() * h2;

            if (hasTranslation()) {
                drawSentence(sentenceSecond, w, highlightPaint, textPaint);
                secondTotalHeight = (sentenceCurrent.getTotalSegmentCount() + (sentenceSecond.size() * 1) + sentenceSecond.getTotalSegmentCount()) * h2;
            }
            if (hasRomanization()) {
                drawSentence(sentenceThird, w, highlightPaint, textPaint);
                thirdTotalHeight = (sentenceCurrent.getTotalSegmentCount() + (sentenceThird.size() * 1) + sentenceThird.getTotalSegmentCount()) * h2;
            }
            scrollTo(0, 0);
            ViewParent parent = getParent();
            ((View) parent).scrollTo(0, 0);
            scroller.setFinalX(0);
            LyricScrollView.this.scroller.setFinalY(0);
            redrawHandler.sendEmptyMessage(0);
        }

        public void setHighlightColor(int r, int g) {
            if (highlightPaint != null) {
                highlightPaint.setColor(r);
            }
            if (redrawHandler != null) {
                redrawHandler.sendEmptyMessage(0);
            }
        }

        public void setOtherColor2(int color) {
            if (textPaint != null) {
                textPaint.setColor(color);
            }
            if (redrawHandler != null) {
                redrawHandler.sendEmptyMessage(0);
            }
        }

        public void setLyricModeValue(int value) {
            if (sentenceCurrent != null) {
                sentenceCurrent.lyricType = value;
            }
        }

        /**
         * Synchronized so concurrent callers lay out one lyric at a time. It applies the state,
         * copies and lays out each track at the usable width, recomputes content heights, updates
         * visibility for the single-line variants, and finally posts a redraw.
         */
        public synchronized void setLyric(LyricResult current, LyricResult trans, LyricResult roma, int state) {
            if (viewWidth == 0) {
                viewWidth = getMeasuredWidth();
            }
            try {
                setState2(state);
                // Wrapping is forced for mode 16 with firstSingleLineLeftStart and for mode 256
                // with secondSingleLineRightEnd. Otherwise it follows alignLeft. drawSentence
                // applies the same rule.
                boolean enableWrap = (singleLine && displayMode == 16 && firstSingleLineLeftStart)
                        || (singleLine && displayMode == 256 && secondSingleLineRightEnd)
                        ? true : alignLeft;
                if (current != null) {
                    // Usable width is the measured width minus padding on both sides, except in
                    // single-line mode, which uses the full width.
                    int viewableWidth = getMeasuredWidth();
                    if (!singleLine) {
                        viewableWidth -= (getLeftPadding() << 1);
                    }
                    this.viewableWidth = viewableWidth;
                    int h = lineHeight + lineGap;
                    int currentWordHeight = lineHeight + wordGap;
                    int transHeight = otherLineHeight + wordGap;
                    int romaHeight = otherLineHeight + wordGap;
                    sentenceCurrent.copyFrom(current);
                    Log.d("xyz@@@@@", "setLyric--------->2");
                    sentenceCurrent.layout(highlightPaint, textPaint, viewableWidth, singleLine, enableWrap);
                    Log.d("xyz@@@@@", "setLyric--------->3");
                    lineTotalHeight = sentenceCurrent.getTotalSegmentCount() * h;
                    // A companion track whose line count differs from the main track is discarded,
                    // so drawing can pair main and companion lines by index.
                    if (trans == null || current.size() != trans.size()) {
                        sentenceSecond.clear();
                        secondTotalHeight = 3500;
                    } else {
                        sentenceSecond.copyFrom(trans);
                        sentenceSecond.layout(otherHighlightPaint, otherPaint, viewableWidth, singleLine, enableWrap);
                        // Example: 10 main lines and 10 second lines with one segment each,
                        // otherLineHeight 30, lineHeight 40, wordGap 10, paragraphGap 20: 10*40 +
                        // 10*20 + 10*50 = 1100.
                        secondTotalHeight = (sentenceSecond.getTotalSegmentCount() * transHeight) + (sentenceSecond.size() * paragraphGap) + (sentenceCurrent.getTotalSegmentCount() * currentWordHeight);
                    }
                    if (roma == null || current.size() != roma.size()) {
                        sentenceThird.clear();
                        thirdTotalHeight = 3500;
                    } else {
                        sentenceThird.copyFrom(roma);
                        sentenceThird.layout(otherHighlightPaint, otherPaint, viewableWidth, singleLine, enableWrap);
                        thirdTotalHeight = (sentenceThird.getTotalSegmentCount() * romaHeight) + (sentenceThird.size() * paragraphGap) + (sentenceCurrent.getTotalSegmentCount() * currentWordHeight);
                    }
                    if (sentenceCurrent.lyricType == 3) {
                        this.scrolledTop = true;
                    } else {
                        this.scrolledTop = false;
                    }
                } else {
                    // A null main lyric moves the view to state 40 and empties every track, so the
                    // error tip is shown.
                    setState2(40);
                    sentenceCurrent.clear();
                    sentenceSecond.clear();
                    sentenceThird.clear();
                }
                // transSingleLine hides the outer view when neither pairing is shown.
                // romaSingleLine first drops queued show/hide messages so only the latest decision
                // lands.
                if (transSingleLine) {
                    if (isFirstLineShown()) {
                        timerHandler.sendEmptyMessage(MSG_SHOW_LYRIC_VIEW);
                    } else if (isSecondLineShown()) {
                        timerHandler.sendEmptyMessage(MSG_SHOW_LYRIC_VIEW);
                    } else {
                        timerHandler.sendEmptyMessage(MSG_HIDE_LYRIC_VIEW);
                    }
                } else if (romaSingleLine) {
                    timerHandler.removeMessages(MSG_SHOW_LYRIC_VIEW);
                    timerHandler.removeMessages(MSG_HIDE_LYRIC_VIEW);
                    if (isSecondLineShown()) {
                        timerHandler.sendEmptyMessage(MSG_SHOW_LYRIC_VIEW);
                    } else {
                        timerHandler.sendEmptyMessage(MSG_HIDE_LYRIC_VIEW);
                    }
                }
            } catch (ConcurrentModificationException e) {
                Log.d("xyz@@@@@", "setLyric--------->8 and e is:" + e.toString());
                // Calls setLyric again with the same arguments on the outer view's LyricView.
                if (lyricView != null) {
                    lyricView.setLyric(current, trans, roma, state);
                }
            } catch (Exception e) {
                // Any other failure leaves state 60 with all tracks empty.
                setState2(60);
                sentenceCurrent.clear();
                sentenceSecond.clear();
                sentenceThird.clear();
            }
            // Message 0 falls to the default branch of timerHandler: relayout and invalidate on
            // the main thread.
            timerHandler.sendEmptyMessage(0);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width always follows the parent. Height uses the height cached by onDraw, and falls
            // back to the parent's measured height before the first draw.
            View parent = (View) getParent();
            int width = parent.getMeasuredWidth();
            int height = parentHeight;
            if (height == 0) {
                height = parent.getMeasuredHeight();
            }

            // In state 70 the content height for the shown pairing is at least half the parent
            // height. Multi-line mode adds it to the parent height, so the first and last lines
            // can still scroll to the middle. Example: parent 600 and lineTotalHeight 200 give h
            // 300 and a measured height of 900.
            if (state == 70) {
                int h;
                if (isFirstLineShown()) {
                    h = secondTotalHeight;
                } else if (isSecondLineShown()) {
                    h = thirdTotalHeight;
                } else {
                    h = lineTotalHeight;
                }
                if (h < (height / 2)) {
                    h = height / 2;
                }
                // Single-line mode keeps the parent height and narrows the width by the padding on
                // both sides.
                if (singleLine) {
                    int w = width;
                    w -= (getLeftPadding() << 1);
                    width = w;
                } else {
                    height += h;
                }
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Draws each newline-separated line at its own baseline. When centring it measures with
         * textPaint against viewWidth whichever paint is passed, and left alignment uses a fixed x
         * of 9. Example: viewWidth 1000 and a 400 px line give nx 300. Each row then advances by
         * that line's bounds height plus 20.
         */
        private void drawMultiline(Canvas canvas, Paint paint, String text, int x, int y) {
            Rect bounds = new Rect();
            String[] lines = text.split("\n");
            int ny = 0;
            int nx;
            for (int i = 0; i < lines.length; i++) {
                if (alignLeft) {
                    nx = 9;
                } else {
                    nx = (viewWidth - (int) textPaint.measureText(lines[i])) >> 1;
                }
                canvas.drawText(lines[i], nx + x, y + ny, paint);
                paint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                ny += bounds.height() + 20;
            }
        }

        /**
         * Each segment of the line takes its own row, spaced lineHeight + lineGap. The current
         * line uses highlightPaint, and other lines use highlightPaint2 in single-line mode or
         * textPaint otherwise.
         */
        private void drawLineWords(LyricLine line, Canvas canvas, int x, int y, boolean isCurrent) {
            final ArrayList<LyricSegment> segs = line.getSegments();
            final Paint paint = isCurrent ? highlightPaint : (singleLine ? highlightPaint2 : textPaint);
            final int h = lineHeight + lineGap;
            for (int i = 0; i < segs.size(); i++) {
                segs.get(i).draw(canvas, x, y, paint, isCurrent, strokePaint, sentenceCurrent.lyricType == 2);
                y += h;
            }
        }

        /**
         * "//" segments are skipped without advancing y, so they take no vertical space in the
         * second or third track.
         */
        private void drawLineWordsOther(LyricLine line, Canvas c, int x, int y, boolean isCurrent) {
            final ArrayList<LyricSegment> segs = line.getSegments();
            final Paint paint = isCurrent ? otherHighlightPaint : otherPaint;
            final int h = otherLineHeight + wordGap;
            for (int i = 0; i < segs.size(); i++) {
                if (!segs.get(i).getText().equals("//")) {
                    segs.get(i).draw(c, x, y, paint, isCurrent, this.strokePaint, sentenceCurrent.lyricType == 2);
                    y += h;
                }
            }
        }

        private void drawTipOrLine(LyricLine line, Canvas canvas, int x, int y) {
            final ArrayList<LyricSegment> segs = line.getSegments();
            int index;
            for (index = 0; index < segs.size() && !segs.get(index).getText().equals("//"); index++) {
            }
            // Only lines without a "//" separator are drawn
            if (index == segs.size()) {
                // isCurrent true selects the companion-track paints in drawHighlightLine.
                drawHighlightLine(line, canvas, x, y, true);
            }
        }

        /**
         * Despite the name of its flag, isCurrent here only chooses between companion-track paints
         * (true) and main-track paints (false). For each segment, the one being sung is drawn with
         * word-level progress, later segments in the accent paint, and earlier ones in the
         * highlight paint. Segments without words are skipped and take no row.
         */
        private void drawHighlightLine(LyricLine line, Canvas canvas, int x, int y, boolean isCurrent) {
            Paint highLightPaint = isCurrent ? otherHighlightPaint : highlightPaint;
            Paint secondaryPaint = isCurrent ? otherSecondaryPaint : this.secondaryPaint;
            Paint accentPaint = isCurrent ? otherAccentPaint : highlightPaint2;
            ArrayList<LyricSegment> segments = line.getSegments();

            long elapsed = System.currentTimeMillis() - startTime - sentenceCurrent.timeOffset;
            // wordHeight is lineHeight for every main-track call. The gap switches to wordGap when
            // a pairing is shown, matching drawPairLine's row spacing.
            int wordHeight = isCurrent ? otherLineHeight : (isFirstLineShown() || isSecondLineShown()) ? lineHeight : lineHeight;
            int gap = isCurrent ? wordGap : (isFirstLineShown() || isSecondLineShown()) ? wordGap : lineGap;
            int spacing = wordHeight + gap;

            for (int lyricSegment_size = segments.size(), i = 0; i < lyricSegment_size; i++) {
                LyricSegment seg = segments.get(i);
                if (seg.words == null) {
                    continue;
                }

                // A segment is active when elapsed lies within its start and end times inclusive.
                if (seg.getStartTime() <= elapsed && seg.getEndTime() >= elapsed) {
                    float progress = 0.0f;
                    float segProgress = 0.0f;
                    int wordIndex = 0;
                    LyricWord word = null;

                    // Find the word being sung; without one, the last word is used with no progress
                    for (int segI = 0; segI < seg.words.size(); segI++) {
                        word = seg.words.get(segI);
                        LyricWord nextWord = (segI < seg.words.size() - 1) ? seg.words.get(segI + 1) : null;

                        float duration;
                        // Example: a word starts at 1000 with duration 500 and the next word
                        // starts at 1600. At elapsed 1200 the progress is 200/500 = 0.4. With
                        // duration 0 the gap to the next word, 600, is used instead, giving about
                        // 0.33.
                        if (word.startTime <= elapsed && nextWord != null && nextWord.startTime > elapsed) {
                            duration = word.duration == 0 ? nextWord.startTime - word.startTime : word.duration;
                        } else if (word.startTime <= elapsed && word.startTime + word.duration >= elapsed) {
                            duration = word.duration == 0 ? 10.0f : word.duration;
                        } else {
                            wordIndex = segI;
                            continue;
                        }
                        wordIndex = segI;
                        progress = (elapsed - word.startTime) / duration;
                        if (progress > 1.0f) progress = 1.0f;
                        segProgress = progress;
                        break;
                    }

                    if (word != null) {
                        // offset is x plus the width of the text already sung, that is, everything
                        // up to the previous word's charEnd.
                        float offset = x;
                        if (wordIndex != 0) {
                            try {
                                int endCharIndex = 0;
                                // The highlight starts after the previous word's charEnd, clamped
                                // to the text length. If the substring fails, the whole segment
                                // width is used.
                                if (seg.text.length() >= seg.words.get(wordIndex - 1).charEnd) {
                                    endCharIndex = seg.words.get(wordIndex - 1).charEnd;
                                } else {
                                    endCharIndex = seg.text.length();
                                }
                                offset += highLightPaint.measureText(seg.text.substring(0, endCharIndex));
                            } catch (Exception e) {
                                offset += highLightPaint.measureText(seg.text);
                            }
                        }

                        float highlightWidth = 0.0f;
                        try {
                            // The last word always highlights to the end of the segment text, even
                            // if its charEnd stops short.
                            if (wordIndex == seg.words.size() - 1) {
                                highlightWidth = secondaryPaint.measureText(seg.text.substring(word.charStart, seg.text.length()));
                            } else if (seg.text.length() >= word.charEnd) {
                                highlightWidth = secondaryPaint.measureText(seg.text.substring(word.charStart, word.charEnd));
                            } else {
                                highlightWidth = secondaryPaint.measureText(seg.text.substring(word.charStart, seg.text.length()));
                            }
                        } catch (Exception e) {
                            highlightWidth = secondaryPaint.measureText(seg.text);
                        }

                        int[] colors = {highLightPaint.getColor(), accentPaint.getColor()};
                        float[] offsets = {progress, segProgress};

                        seg.drawHighlight(canvas, x, y, accentPaint, highLightPaint, secondaryPaint, strokePaint, wordIndex, highlightWidth, offset, colors, offsets);

                        // Only the first overflow on a line pans. The target places the end of the
                        // segment at the right edge. Example: offset 900, viewableWidth 800 and
                        // remaining 300 give a scroll to 400. The duration is (line.endTime +
                        // line.startTime - word.startTime) / 2 ms.
                        if (offset + highlightWidth > viewableWidth && singleLine) {
                            if (!horizontalScrolled) {
                                horizontalScrolled = true;
                                float remainingWidth = 0.0f;
                                try {
                                    remainingWidth = secondaryPaint.measureText(seg.text.substring(word.charStart, seg.text.length()));
                                } catch (Exception e) {
                                    remainingWidth = secondaryPaint.measureText(seg.text);
                                }
                                scrollHorizontal((int) offset - (viewableWidth - (int) remainingWidth),
                                        (int) (line.endTime + line.startTime - word.startTime) / 2);
                            }
                        }
                    }
                } else if (seg.getStartTime() > elapsed) {
                    seg.draw(canvas, x, y, accentPaint, true, this.strokePaint, sentenceCurrent.lyricType == 2);
                } else {
                    seg.draw(canvas, x, y, highLightPaint, true, this.strokePaint, sentenceCurrent.lyricType == 2);
                    float segWidth = highLightPaint.measureText(seg.text);
                    // A finished segment wider than the view jumps without animation so its end
                    // sits at the right edge. Example: x 0, width 1000 and viewableWidth 800
                    // scroll to 200. The inner scroller's final X is matched so later pans chain
                    // from there.
                    if (x + segWidth > viewableWidth && singleLine) {
                        int diff = (int) segWidth;
                        scrollTo(x - (viewableWidth - diff), 0);
                        scroller.setFinalX(x - (viewableWidth - diff));
                    }
                }
                y += spacing;
            }
        }

        /**
         * Draws a main line followed by its second-track line. A current main line of lyricType 2
         * gets timed highlighting. All other main rows use the plain paint, and the second track
         * uses the companion paints with "//" segments skipped.
         */
        private void drawPairLine(LyricLine current, LyricLine second, Canvas canvas, int x, int y, boolean isCurrent) {
            int h;
            int hOther;
            ArrayList segs = current.getSegments();
            ArrayList segsOther = second.getSegments();
            Paint paint = isCurrent ? highlightPaint : textPaint;
            Paint paintOther = isCurrent ? otherHighlightPaint : otherPaint;

            h = (lineHeight + wordGap);
            hOther = (otherLineHeight + wordGap);

            if (sentenceCurrent.lyricType == 2) {
                if (isCurrent) {
                    drawHighlightLine(current, canvas, x, y, false);
                    // After highlighting, y advances by every segment of the line, including any
                    // drawHighlightLine skipped, so the companion rows start below the full main
                    // line.
                    y += (segs.size() * h);
                } else {
                    for (int i = 0, segs_size = segs.size(); i < segs_size; i++) {
                        ((LyricSegment) segs.get(i)).draw(canvas, x, y, paint, isCurrent, this.strokePaint, true);
                        y += h;
                    }
                }
            } else {
                for (int i = 0, segs_size = segs.size(); i < segs_size; i++) {
                    ((LyricSegment) segs.get(i)).draw(canvas, x, y, paint, isCurrent, this.strokePaint, false);
                    y += h;
                }
            }

            for (int i = 0, segsOther_size = segsOther.size(); i < segsOther_size; i++) {
                if (!((LyricSegment) segsOther.get(i)).getText().equals("//")) {
                    ((LyricSegment) segsOther.get(i)).draw(canvas, x, y, paintOther, isCurrent, this.strokePaint, sentenceCurrent.lyricType == 2);
                    y += hOther;
                }
            }
        }

        /**
         * Same layout as drawPairLine, but for the current line the third-track line is also
         * highlighted word by word with the companion paints. Non-current third-track rows are
         * drawn with the main-track paint.
         */
        private void drawPairLineOther(LyricLine current, LyricLine second, Canvas canvas, int x, int y, boolean isCurrent) {
            int h;
            int hOther;
            ArrayList segs = current.getSegments();
            ArrayList segsOther = second.getSegments();
            Paint paint = isCurrent ? highlightPaint : textPaint;

            h = (lineHeight + wordGap);
            hOther = (otherLineHeight + wordGap);

            if (sentenceCurrent.lyricType == 2) {
                if (isCurrent) {
                    drawHighlightLine(current, canvas, x, y, false);
                    y += (segs.size() * h);
                } else {
                    for (int i = 0, segs_size = segs.size(); i < segs_size; i++) {
                        ((LyricSegment) segs.get(i)).draw(canvas, x, y, paint, isCurrent, this.strokePaint, true);
                        y += h;
                    }
                }
            } else {
                for (int i = 0, segs_size = segs.size(); i < segs_size; i++) {
                    ((LyricSegment) segs.get(i)).draw(canvas, x, y, paint, isCurrent, this.strokePaint, false);
                    y += h;
                }
            }
            if (isCurrent) {
                drawHighlightLine(second, canvas, x, y, true);
                return;
            }
            for (int i = 0, segsOther_size = segsOther.size(); i < segsOther_size; i++) {
                if (!((LyricSegment) segsOther.get(i)).getText().equals("//")) {
                    ((LyricSegment) segsOther.get(i)).draw(canvas, x, y, paint, isCurrent, this.strokePaint, sentenceCurrent.lyricType == 2);
                    y += hOther;
                }
            }
        }

        /**
         * Despite its name it draws nothing. It only lays the track out at the given width, with
         * the same forced-wrap rule setLyric uses.
         */
        private void drawSentence(LyricResult sentence, int viewableWidth, Paint highlightPaint, Paint textPaint) {
            boolean enableWrap = alignLeft;
            if ((singleLine && displayMode == 16 && firstSingleLineLeftStart)
                    || (singleLine && displayMode == 256 && secondSingleLineRightEnd)) {
                enableWrap = true;
            }
            sentence.layout(highlightPaint, textPaint, viewableWidth, singleLine, enableWrap);
        }

        /**
         * Caches the parent height, derives the first baseline, then branches on state. Any
         * exception is logged and the rest of the frame is skipped.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            try {
                getMeasuredHeight();
                View parent = (View) getParent();
                int height = parent.getMeasuredHeight();
                this.parentHeight = height;
                int scrollY = parent.getMeasuredHeight() / 2;
                int height2 = lineHeight + lineGap;
                int h = lineHeight + wordGap;
                int hOther = otherLineHeight + wordGap;
                // Single-line text is centred vertically. Multi-line text starts near the top.
                // Example: in single-line mode, parent 100 and lineHeight 40 give y = 50 - 20 =
                // 30. In multi-line mode with lineHeight 40, y = min(20, 300) - 20 = 0.
                int y = ((singleLine ? scrollY : Math.min(lineHeight >> 1, scrollY)) - ((transSingleLine ? otherLineHeight : lineHeight) / 2));
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float ny = ((float) y) - fm.top;
                // fm.top is negative. Adding it to scroll targets aims the scroll at the top of
                // the glyph box rather than at the baseline.
                int tipsYBase = (int) fm.top;
                Paint.FontMetrics fmHighlight = highlightPaint.getFontMetrics();
                Paint.FontMetrics fmTransHighlight = this.otherHighlightPaint.getFontMetrics();
                int hy = (int) (((float) y) - fmHighlight.top);
                int transHy = (int) (((float) y) - fmTransHighlight.top);
                int tipsY = (int) ny;
                switch (state) {
                    case 20:
                    case 50:
                        // The searching tip is hidden in transSingleLine mode, in single-line mode
                        // 16, when the tip is empty or null, and when tips are off. The view snaps
                        // to the top unless the user is touching.
                        if (!transSingleLine && !(singleLine && displayMode == 16) && !TextUtils.isEmpty(searchingTip) && showTips) {
                            if (!userTouching) {
                                scrollTo(0, 0);
                                parent.scrollTo(0, 0);
                                scroller.setFinalX(0);
                                LyricScrollView.this.scroller.setFinalY(0);
                            }
                            drawMultiline(canvas, textPaint, searchingTip, 0, tipsY - tipOffset);
                        }
                        return;
                    case 30:
                    case 40:
                    case 60:
                        if ((singleLine && displayMode == 16) || errorTip == null || !showTips) {
                            return;
                        }
                        if (!userTouching) {
                            scrollTo(0, 0);
                            parent.scrollTo(0, 0);
                            scroller.setFinalX(0);
                            LyricScrollView.this.scroller.setFinalY(0);
                        }
                        // A non-negative tipMargin anchors the error tip from the bottom. Example:
                        // parentHeight 300, tipMargin 40, lineHeight 30 and fm.top -25 give a
                        // baseline of 300 - 40 - 30 + 25 = 255.
                        if (tipMargin < 0) {
                            drawMultiline(canvas, textPaint, errorTip, 0, tipsY);
                            return;
                        } else {
                            drawMultiline(canvas, textPaint, errorTip, 0, (int) (((float) (parentHeight - tipMargin)) - ((float) lineHeight) - fm.top));
                            return;
                        }
                    case 70:
                        // The draw works on a copy of the chosen track's lines, so the loops below
                        // see a fixed list while the timer thread or setLyric changes the track.
                        ArrayList<LyricLine> segs = new ArrayList<>(sentenceCurrent.lines);
                        if (transSingleLine) {
                            if (isFirstLineShown()) {
                                segs = new ArrayList<>(sentenceSecond.lines);
                            } else if (isSecondLineShown()) {
                                segs = new ArrayList<>(sentenceThird.lines);
                            }
                        }
                        if (romaSingleLine) {
                            if (!isSecondLineShown()) {
                                return;
                            }
                            segs = new ArrayList<>(sentenceThird.lines);
                        }
                        int totalLine = segs.size();
                        // Clamps into range. Example: with 10 lines, a currentLine of 12 becomes
                        // 9. An empty list yields -1, which the next check rejects.
                        if (currentLine < 0) {
                            currentLine = 0;
                        }
                        if (currentLine >= totalLine) {
                            currentLine = totalLine - 1;
                        }

                        if (!segs.isEmpty() && currentLine >= 0 && currentLine < totalLine) {

                            int x = 0;
                            if (!singleLine) {
                                x = 0 + getLeftPadding();
                            }

                            int w = getMeasuredWidth();
                            if (!singleLine) {
                                w -= (getLeftPadding() << 1);
                            }

                            // A width change since the last layout lays out the shown tracks again
                            // and recomputes their heights.
                            if (w != viewableWidth) {
                                drawSentence(sentenceCurrent, w, highlightPaint, textPaint);
                                viewableWidth = w;
                                int height3 = lineHeight + lineGap;
                                lineTotalHeight = sentenceCurrent.getTotalSegmentCount() * height3;
                                if (hasTranslation()) {
                                    drawSentence(sentenceSecond, w, otherHighlightPaint, otherPaint);
                                    secondTotalHeight = (sentenceCurrent.getTotalSegmentCount() + (sentenceSecond.size() * 1) + sentenceSecond.getTotalSegmentCount()) * height3;
                                }
                                if (hasRomanization()) {
                                    drawSentence(sentenceThird, w, otherHighlightPaint, otherPaint);
                                    thirdTotalHeight = (sentenceCurrent.getTotalSegmentCount() + (sentenceThird.size() * 1) + sentenceThird.getTotalSegmentCount()) * height3;
                                }
                            }

                            if (singleLine) {
                                boolean even = currentLine % 2 == 0;
                                for (int index = 0; index < segs.size(); index++) {
                                    boolean isCurrent = index == currentLine;
                                    LyricLine line = segs.get(index);

                                    if (displayMode == 16 && !transSingleLine) {
                                        if (firstSingleLineLeftStart) x = 0;
                                        if ((even && isCurrent) || (!even && index == currentLine + 1)) {
                                            // A new line text, or a pending seek, restarts the
                                            // horizontal pan from 0.
                                            if (!currentLineText.equals(line.text) || seekPending) {
                                                if (seekPending) {
                                                    seekPending = false;
                                                }
                                                currentLineText = line.text;
                                                horizontalScrolled = false;
                                                scrollTo(0, 0);
                                                scroller.setFinalX(0);
                                            }

                                            if (isCurrent) {
                                                if (sentenceCurrent.lyricType == 2) {
                                                    drawHighlightLine(line, canvas, x, hy, false);
                                                } else if (sentenceCurrent.lyricType == 1) {
                                                    drawLineWords(line, canvas, 0, hy, isCurrent);

                                                    int textWidth = (int) this.highlightPaint.measureText(line.text);
                                                    // A lyricType 1 line wider than the view pans once
                                                    // by its overflow, over line.endTime milliseconds.
                                                    if (textWidth > this.viewableWidth && !this.horizontalScrolled) {
                                                        this.horizontalScrolled = true;
                                                        scrollHorizontal(textWidth - this.viewableWidth, (int) line.endTime);
                                                    }
                                                } else if (showTips) {
                                                    drawMultiline(canvas, textPaint, emptyTip, x, tipsY);
                                                }
                                            } else if (sentenceCurrent.lyricType == 2 || sentenceCurrent.lyricType == 1) {
                                                drawLineWords(line, canvas, x, hy, isCurrent);
                                            } else if (showTips) {
                                                drawMultiline(canvas, textPaint, emptyTip, x, tipsY);
                                            }
                                            break;
                                        }
                                    } else if (displayMode == 256 && !transSingleLine) {
                                        if ((!even && isCurrent) || (even && index == currentLine + 1)) {
                                            if (!currentLineText.equals(line.text) || seekPending) {
                                                if (seekPending) {
                                                    seekPending = false;
                                                }
                                                currentLineText = line.text;
                                                horizontalScrolled = false;
                                                scrollTo(0, 0);
                                                scroller.setFinalX(0);
                                            }

                                            // Right-aligns the line when it fits. Example: width
                                            // 800 and text width 500 give x 300. A wider line
                                            // starts at 0.
                                            if (secondSingleLineRightEnd) {
                                                if (getMeasuredWidth() >= this.secondaryPaint.measureText(line.text)) {
                                                    x = getMeasuredWidth() - (int) this.secondaryPaint.measureText(line.text);
                                                } else {
                                                    x = 0;
                                                }
                                            }
                                            if (isCurrent) {
                                                if (sentenceCurrent.lyricType == 2) {
                                                    drawHighlightLine(line, canvas, x, hy, false);
                                                } else if (sentenceCurrent.lyricType == 1) {
                                                    drawLineWords(line, canvas, x, hy, isCurrent);

                                                    int textWidth = (int) this.highlightPaint.measureText(line.text);
                                                    if (textWidth > this.viewableWidth && !this.horizontalScrolled) {
                                                        this.horizontalScrolled = true;
                                                        scrollHorizontal(textWidth - this.viewableWidth, (int) line.endTime);
                                                    }
                                                }
                                            } else if (sentenceCurrent.lyricType == 2 || sentenceCurrent.lyricType == 1) {
                                                drawLineWords(line, canvas, x, hy, isCurrent);
                                            }
                                            break;
                                        }
                                    } else if (isCurrent) {
                                        if (!currentLineText.equals(line.text) || seekPending) {
                                            if (seekPending) {
                                                seekPending = false;
                                            }
                                            currentLineText = line.text;
                                            horizontalScrolled = false;
                                            scrollTo(0, 0);
                                            scroller.setFinalX(0);
                                        }
                                        if (transSingleLine) {
                                            if (isFirstLineShown()) {
                                                drawLineWordsOther(line, canvas, x, transHy, isCurrent);
                                                int textWidth = (int) this.highlightPaint.measureText(line.text);
                                                if (textWidth > this.viewableWidth && !this.horizontalScrolled) {
                                                    this.horizontalScrolled = true;
                                                    scrollHorizontal(textWidth - this.viewableWidth, (int) line.endTime);
                                                }
                                            } else if (isSecondLineShown()) {
                                                drawTipOrLine(line, canvas, x, transHy);
                                            }
                                        } else if (sentenceCurrent.lyricType == 2) {
                                            drawHighlightLine(line, canvas, x, hy, false);
                                        } else if (sentenceCurrent.lyricType == 1) {
                                            long elapsed = System.currentTimeMillis() - this.startTime - this.sentenceCurrent.timeOffset;
                                            drawLineWords(line, canvas, x, hy, isCurrent);

                                            int textWidth = (int) this.highlightPaint.measureText(line.text);
                                            // Here the pan also waits until the line has started
                                            // playing.
                                            if (textWidth > this.viewableWidth && !this.horizontalScrolled && elapsed > line.startTime) {
                                                this.horizontalScrolled = true;
                                                scrollHorizontal(textWidth - this.viewableWidth, (int) line.endTime);
                                            }
                                        } else if (showTips) {
                                            drawMultiline(canvas, textPaint, emptyTip, x, tipsY);
                                        }
                                        break;
                                    }
                                }
                            } else if (segs.size() == 1) {
                                // A lyric with one line is drawn unhighlighted at the first
                                // baseline and is never scrolled.
                                drawLineWords(segs.get(0), canvas, x, tipsY, false);
                            } else if (isFirstLineShown()) {
                                ArrayList segs2 = new ArrayList(sentenceSecond.lines);
                                for (int index = 0; index < segs.size(); index++) {
                                    boolean isCurrent = index == currentLine;
                                    LyricLine line = segs.get(index);
                                    LyricLine lineOther = (LyricLine) segs2.get(index);
                                    linePositions.put(index, tipsY);
                                    drawPairLine(line, lineOther, canvas, x, tipsY, isCurrent);
                                    if (isCurrent) {
                                        if (scrollEnabled) {
                                            // With scrolling enabled the target centres the pair.
                                            // Example: tipsY 1000, parent 600 (scrollY 300),
                                            // otherLineHeight 30 and h 50 give 1000 - (300 - 40) -
                                            // 25 = 715 when fm.top is -25. Without scrolling, the
                                            // pair is aligned to the top.
                                            scrollToLine((tipsY - (scrollY - ((otherLineHeight + h) / 2))) + tipsYBase);
                                        } else {
                                            scrollToLine(tipsY + tipsYBase);
                                        }
                                    }
                                    // Each pair advances by its main rows, its companion rows and
                                    // one paragraphGap. This matches how setLyric sums
                                    // secondTotalHeight.
                                    tipsY += (((line.getSegmentCount() * h) + (lineOther.getSegmentCount() * hOther)) + paragraphGap);
                                }
                            } else if (isSecondLineShown()) {
                                ArrayList segs2 = new ArrayList(sentenceThird.lines);
                                for (int index = 0; index < segs.size(); index++) {
                                    boolean isCurrent = index == currentLine;
                                    LyricLine line = segs.get(index);
                                    LyricLine lineOther = (LyricLine) segs2.get(index);
                                    linePositions.put(index, tipsY);
                                    drawPairLineOther(line, lineOther, canvas, x, tipsY, isCurrent);
                                    if (isCurrent) {
                                        if (LyricScrollView.this.scrollEnabled) {
                                            LyricScrollView.this.scrollToLine((tipsY - (scrollY - ((otherLineHeight + h) / 2))) + tipsYBase);
                                        } else {
                                            LyricScrollView.this.scrollToLine(tipsY + tipsYBase);
                                        }
                                    }
                                    tipsY += (((line.getSegmentCount() * h) + (lineOther.getSegmentCount() * hOther)) + paragraphGap);
                                }
                            } else if (sentenceCurrent.lyricType == 2) {
                                for (int index = 0; index < segs.size(); index++) {
                                    boolean isCurrent = index == currentLine;
                                    LyricLine line = segs.get(index);
                                    linePositions.put(index, tipsY);
                                    if (isCurrent) {
                                        drawHighlightLine(line, canvas, x, tipsY, false);
                                    } else {
                                        drawLineWords(line, canvas, x, tipsY, isCurrent);
                                    }

                                    if (isCurrent) {
                                        // The current line is scrolled to the top of the viewport.
                                        // The parent-height padding added in onMeasure leaves room
                                        // for this at the end.
                                        scrollToLine(tipsY + tipsYBase);
                                    }
                                    tipsY += (line.getSegmentCount() * height2);
                                }
                            } else if (this.sentenceCurrent.lyricType == 1) {
                                for (int index = 0; index < segs.size(); index++) {
                                    boolean isCurrent = index == currentLine;
                                    LyricLine line = segs.get(index);
                                    linePositions.put(index, tipsY);
                                    drawLineWords(line, canvas, x, tipsY, isCurrent);
                                    if (isCurrent) {
                                        scrollToLine(tipsY + tipsYBase);
                                    }
                                    tipsY += (line.getSegmentCount() * height2);
                                }
                            } else if (scrollEnabled) {
                                for (int index = 0; index < segs.size(); index++) {
                                    LyricLine line = segs.get(index);
                                    linePositions.put(index, tipsY);
                                    drawLineWords(line, canvas, x, tipsY, index == 0);
                                    if (index == 0 && scrolledTop) {
                                        parent.scrollTo(0, 0);
                                        LyricScrollView.this.scroller.setFinalY(0);
                                        scrolledTop = false;
                                    }
                                    tipsY += (line.getSegmentCount() * height2);
                                }
                            } else {
                                if (scrolledTop) {
                                    scrollTo(0, 0);
                                    LyricScrollView.this.scroller.setFinalY(0);
                                    scrolledTop = false;
                                }
                                if (singleLine) {
                                    drawMultiline(canvas, textPaint, emptyTip, x, tipsY);
                                } else {
                                    // Multi-line x includes the left padding, so subtracting it
                                    // lets drawMultiline centre against the full width.
                                    drawMultiline(canvas, textPaint, emptyTip, x - getLeftPadding(), tipsY);
                                }
                            }
                        }

                        // needToSelect and pressOffset live on the outer view and are set by
                        // setPressOffset.
                        if (needToSelect) {
                            drawScrollIndicator(canvas, pressOffset);
                        }
                        return;
                    default:
                        // The default tip follows the same hiding rules as the error tip, but
                        // checks defaultTip for null.
                        if ((singleLine && displayMode == 16) || defaultTip == null || !showTips) {
                            return;
                        }
                        if (!userTouching) {
                            scrollTo(0, 0);
                            parent.scrollTo(0, 0);
                            scroller.setFinalX(0);
                            LyricScrollView.this.scroller.setFinalY(0);
                        }
                        drawMultiline(canvas, textPaint, defaultTip, 0, tipsY);
                        return;
                }
            } catch (Exception e) {
                Log.e("LyricScrollView", e.toString());
            }

        }

        /**
         * Routed through timerHandler so starting and stopping happen on the main thread under
         * timerLock.
         */
        public void stopTimer() {
            timerHandler.sendEmptyMessage(34);
        }

        public void startTimer() {
            timerHandler.sendEmptyMessage(33);
        }

        /**
         * Any state other than 70 empties all three tracks immediately, so lines from an earlier
         * lyric cannot be drawn under a tip.
         */
        public void setState2(int value) {
            state = value;
            if (state != 70) {
                this.sentenceCurrent.clear();
                this.sentenceSecond.clear();
                this.sentenceThird.clear();
            }
            redrawHandler.sendEmptyMessage(0);
        }

        /**
         * Returns the index of the last line whose startTime is at or before targetTime, scanning
         * from current in the needed direction. Example: starts 0, 1000, 2000, 3000 with current 1
         * and target 2500 returns 2. Current 3 with target 1500 scans back and returns 1. A target
         * before every line, or a null entry at current, gives 0. A target past the last line
         * gives the last index. An out-of-range current scans from 0.
         */
        private int findLineIndex(int current, CopyOnWriteArrayList<LyricLine> lines, long targetTime) {
            if (lines == null) return 0;
            if (current >= 0 && current < lines.size()) {
                if (lines.get(current) != null) {
                    long startTime = lines.get(current).startTime;
                    if (startTime == targetTime) {
                        return current;
                    }

                    if (startTime < targetTime) {
                        int last = lines.size() - 1;
                        for (int i = current; i < lines.size(); i++) {
                            if (lines.get(i) == null) continue;
                            startTime = lines.get(i).startTime;
                            if (startTime == targetTime) {
                                return i;
                            }
                            if (startTime > targetTime) {
                                return --i >= 0 ? i : 0;
                            }
                        }
                        return last;
                    }
                    for (int i = current; i >= 0; i--) {
                        if (lines.get(i) != null && lines.get(i).startTime <= targetTime) {
                            return i;
                        }
                    }
                }
            } else {
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i) == null) continue;
                    long startTime = lines.get(i).startTime;
                    if (targetTime == startTime) {
                        return i;
                    }
                    if (targetTime < startTime) {
                        if (--i < 0) {
                            break;
                        }
                        return i;
                    }
                }
            }
            return 0;
        }

        /**
         * Rebases startTime so the clock-derived elapsed equals time. Example: time 5000 at wall
         * time 100000 sets startTime 95000. The current line is found immediately rather than
         * waiting for the next tick.
         */
        public void setPlayTime(long time) {
            this.seekPending = true;
            startTime = System.currentTimeMillis() - time;
            long elapsed = time - sentenceCurrent.timeOffset;
            if (sentenceCurrent.lyricType != 3) {
                currentLine = findLineIndex(currentLine, sentenceCurrent.lines, elapsed);
            }
            redrawHandler.sendEmptyMessage(0);
        }

        public void drawScrollIndicator(Canvas canvas, int pressOffset) {
            if (this.linePositions.size() == 0 || sentenceCurrent.lines == null || sentenceCurrent.lines.size() == 0) {
                return;
            }

            // Binary search for the two line positions around the press offset
            int left = 0, right = sentenceCurrent.lines.size() - 1;
            while (left < right - 1) {
                int mid = (left + right) / 2;
                if (pressOffset < this.linePositions.get(mid)) {
                    right = mid;
                } else {
                    left = mid;
                }
            }

            context.getResources().getDimension(LyricResources.dimen.indicatorSize);
            if (pressOffset - this.linePositions.get(left) < this.linePositions.get(right) - pressOffset) {
                this.linePositions.get(left);
            } else {
                this.linePositions.get(right);
            }
            int nearest = left;
            if (pressOffset - this.linePositions.get(left) >= this.linePositions.get(right) - pressOffset) {
                nearest = right;
            }
            if (nearest == linePositions.size() - 1) {
                getHeight();
                this.linePositions.get(nearest);
            } else {
                this.linePositions.get(nearest + 1);
                this.linePositions.get(nearest);
            }
            if (!isSecondLineShown()) {
                isFirstLineShown();
            }
        }

    }

    /**
     * Shared with timerHandler's switch. They must not collide with 0, 33, 34 or 35.
     */
    static private final int MSG_SHOW_LYRIC_VIEW = 49;
    static private final int MSG_HIDE_LYRIC_VIEW = 50;
    static private final int MSG_REQUEST_LAYOUT = 35;

    /**
     * 17 ends the touch hold. 18 polls every 50 ms until scrollY is unchanged between two polls,
     * then reports the centre position to each listener. Example: scrollY 500, height 400 and
     * lineHeight 40 report 720. 19 redraws the inner view.
     */
    private final Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int offset;
            switch (msg.what) {
                case 17:
                    userTouching = false;
                    break;
                case 18:
                    int currentPos = getScrollY();
                    if (lastScrollPosition == currentPos) {
                        offset = getMeasuredHeight() / 2 + lyricView.getLineHeight() / 2;
                        Iterator iterator = scrollListeners.iterator();
                        while (iterator.hasNext()) {
                            ((ScrollListener) iterator.next()).onScrollChanged(currentPos + offset);
                        }
                        return;
                    }
                    lastScrollPosition = currentPos;
                    scrollHandler.sendEmptyMessageDelayed(18, 50);
                    return;
                case 19:
                    lyricView.invalidate();
                    return;
                default:
                    break;
            }

        }
    };

    /**
     * Vertical auto-scroll for the outer view, driven by scrollToLine and stepped in
     * computeScroll.
     */
    private Scroller scroller;
    private LyricLoader lyricLoader;
    private LoaderCallback lyricListener;
    private ArrayList<ScrollListener> scrollListeners = new ArrayList<>();
    /**
     * The scrollY seen at the previous 18 poll, which the settle check compares against.
     */
    private int lastScrollPosition = 0;
    private int pressOffset = 0;
    private boolean needToSelect = false;
    /**
     * Duration in ms of animated scrolls toward the current line, from the scrollDuration
     * attribute.
     */
    private int scrollDuration = 1000;

    public LyricScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        lyricView = new LyricView(context, attrs);

        TypedArray styledArray = context.obtainStyledAttributes(attrs, LyricResources.styleable.LyricScrollView, 0, 0);
        scrollDuration = styledArray.getInt(LyricResources.styleable.scrollDuration, 1000);

        // Width and height -1 mean MATCH_PARENT, and gravity 1 is Gravity.CENTER_HORIZONTAL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 1);
        addView(lyricView, layoutParams);

        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        styledArray.recycle();
        setFocusable(false);
    }

    /**
     * Registers the converter with the LyricManager instance and returns this for chaining.
     */
    public LyricScrollView addLyricCallback(TextConverter callback) {
        LyricManager.getInstance().addConverter(callback);
        return this;
    }

    /**
     * A new loader replaces the old one, which is cancelled first, when the old one is ready or
     * isLyricChanged reports a change. Otherwise the existing loader reapplies its lyric on a new
     * background thread.
     */
    public LyricScrollView loadLyric(String key, String id, String name, String artist) {
        boolean hasChanged = isLyricChanged(key, lyricLoader);
        if ((lyricLoader != null && lyricLoader.isReady()) || hasChanged) {
            if (lyricLoader != null) {
                lyricLoader.cancel2();
            }
            lyricLoader = new LyricFileLoader(key);
            lyricLoader.loadLyric(id, name, artist);
        } else if (lyricLoader != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lyricLoader.reapply();
                }
            }).start();
        }
        return this;
    }

    public LyricScrollView setLyricListener(LoaderCallback callback) {
        lyricListener = callback;
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        // The timer starts only on a transition into VISIBLE, and any non-visible value stops it.
        // The inner view gets the same visibility.
        if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE) {
            startTimer();
        } else if (visibility != View.VISIBLE) {
            stopTimer();
        }

        super.setVisibility(visibility);
        lyricView.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Click, clickable and touch listeners go to the inner view, so the outer view's own
        // listener slots are never set.
        lyricView.setOnClickListener(listener);
    }

    @Override
    public void setClickable(boolean enabled) {
        lyricView.setClickable(enabled);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        lyricView.setOnTouchListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only wrap_content heights are replaced. Example: single-line with lineHeight 40 and
        // lineGap 20 gives 80. With lineNumbers 5 and no pairing, 60*5 + 20 = 320. Paired, with
        // wordGap 10, otherLineHeight 30 and paragraphGap 20, it is (40+10+30+10)*4 + 3*20 = 420.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (lyricView.singleLine) {
                int totalHeight;
                if (!isFirstLineShown() && !isSecondLineShown()) {
                    totalHeight = lyricView.lineHeight + (lyricView.lineGap * 2);
                } else {
                    totalHeight = lyricView.otherLineHeight + (lyricView.wordGap * 2);
                }
                heightSize = totalHeight;
                heightMode = MeasureSpec.EXACTLY;
            } else if (lyricView.lineNumbers != -1) {
                int totalHeight;
                if (!isFirstLineShown() && !isSecondLineShown()) {
                    totalHeight = (lyricView.lineHeight + lyricView.lineGap) * lyricView.lineNumbers
                            + lyricView.lineGap;
                } else {
                    totalHeight = (lyricView.lineHeight + lyricView.wordGap
                            + lyricView.otherLineHeight + lyricView.wordGap) * (lyricView.lineNumbers - 1)
                            + (lyricView.lineNumbers - 2) * lyricView.paragraphGap;
                }
                heightSize = totalHeight;
                heightMode = MeasureSpec.EXACTLY;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    /**
     * Requires both the flag and a non-empty second track with as many lines as the main track.
     */
    public boolean isFirstLineShown() {
        return this.lyricView.hasTranslation() && this.firstLineEnabled;
    }

    public boolean isSecondLineShown() {
        return this.lyricView.hasRomanization() && this.secondLineEnabled;
    }

    public void setAdJust(int padding) {
        lyricView.setLeftPadding(padding);
    }

    public int getLyricType() {
        return lyricView.getLyricMode();
    }

    public int getLyricSize() {
        return lyricView.getLyricSize2();
    }

    public void setScrollEnable(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setHighlightColor(int r, int g) {
        lyricView.setHighlightColor(r, g);
    }

    public void setHighLightSize(int size) {
        lyricView.setHighlightSize(size);
    }

    public void setTextSize(int size) {
        lyricView.setTextSize2(size);
    }

    public void setLineMargin(int margin) {
        lyricView.setLineGap(margin);
    }

    public void setLineNumbers(int n) {
        lyricView.setLineNumbers2(n);
    }

    public void setOtherColor(int color) {
        lyricView.setOtherColor2(color);
    }

    public void setDecreaseDefaultTextHeight(int height) {
        lyricView.setTipOffset(height);
    }

    /**
     * Stores the press position and asks for a redraw via message 19. onDraw then passes it to
     * drawScrollIndicator while the state is 70.
     */
    public void setPressOffset(int num)
    {
        pressOffset = num;
        needToSelect = true;
        scrollHandler.sendEmptyMessage( 19);
    }

    public void setNeedToSelect(boolean select)
    {
        needToSelect = select;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An exception from the base class is logged and the event is not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.e("LyricScrollView", "onInterceptTouchEvent error is:" + e.toString());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN while scrolling is disabled means later events of
                // that gesture are not delivered here.
                if (!scrollEnabled) {
                    return false;
                }
                userTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            // On release, auto-scroll resumes three seconds later through message 17, and the
            // settle poll restarts through message 18. Earlier copies of each message are removed
            // so only the latest counts.
            case MotionEvent.ACTION_CANCEL:
                scrollHandler.removeMessages(17);
                scrollHandler.sendEmptyMessageDelayed(17, 3000);
                scrollHandler.removeMessages(18);
                scrollHandler.sendEmptyMessage(18);
                break;
        }

        try {
            // Every touch event stops any running auto-scroll animation.
            scroller.forceFinished(true);
            return super.onTouchEvent(event);
        } catch (Exception e) {
            Log.e("LyricScrollView", e.toString());
            return false;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        int offset;
        // Each listener gets the centre position: scrollY plus half the view height plus half a
        // row.
        for (ScrollListener l : scrollListeners) {
            offset = getMeasuredHeight() / 2 + lyricView.getLineHeight() / 2;
            l.onScrollOverflow(getScrollY() + offset);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * onDraw calls this on every frame, so it acts only when the target moved or the view has
     * drifted at least five rows from the scroller's final Y. It resyncs to the real scroll
     * position first. Jumps over five rows happen instantly, shorter ones animate. Example:
     * lineHeight 40 and lineGap 20 give a threshold of 300, so moving from 500 to 900 jumps.
     */
    private void scrollToLine(int targetY) {
        if (!userTouching) {
            int diff = targetY - scroller.getFinalY();
            int distance = Math.abs(getScrollY() - scroller.getFinalY());
            if (diff != 0 || distance >= (lyricView.lineHeight + lyricView.lineGap) * 5) {
                if (getScrollY() != scroller.getFinalY()) {
                    scroller.setFinalY(getScrollY());
                }
                diff = targetY - scroller.getFinalY();
                if (Math.abs(diff) > (lyricView.lineHeight + lyricView.lineGap) * 5) {
                    scrollTo(0, targetY);
                    scroller.setFinalY(targetY);
                    return;
                }
                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), 0, diff, scrollDuration);
                invalidate();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each animation step is applied through smoothScrollTo, and the animation is suspended
        // while the user is touching.
        if (scroller.computeScrollOffset() && !userTouching) {
            smoothScrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void startTimer() {
        lyricView.startTimer();
    }

    public void stopTimer() {
        lyricView.stopTimer();
    }

    /**
     * Forwards a seek or position update in milliseconds.
     */
    public void updateTime(long time) {
        lyricView.setPlayTime(time);
    }

    public void setPlayStateTip(String state) {
        if (lyricView != null) {
            lyricView.setPlayStateTip2(state);
        }
    }

    public void setDefaultTips(String tips) {
        if (lyricView != null) {
            lyricView.setDefaultTip(tips);
        }
    }

    public void setSearchingTips(String tip) {
        if (lyricView != null) {
            lyricView.setSearchingTip(tip);
        }
    }

    public void setMiniMode(boolean mode) {
        if (lyricView != null) {
            lyricView.setMiniMode2(mode);
        }
    }

    public void setAlignLeft(boolean alignLeft) {
        if (lyricView != null) {
            lyricView.setAlignLeft2(alignLeft);
        }
    }

    public void setSingeMode(int mode) {
        if (lyricView != null) {
            lyricView.setDisplayMode(mode);
        }
    }

    public void setFirstSingleLineLeftStart(boolean start) {
        if (lyricView != null) {
            lyricView.setFirstSingleLineLeftStart2(start);
        }
    }

    public void setSecondSingleLineRightEnd(boolean end) {
        if (lyricView != null) {
            lyricView.setSecondSingleLineRightEnd2(end);
        }
    }

    public void setTextStyle(int style) {
        if (lyricView != null) {
            lyricView.setFontSizeAll(style);
        }
    }

    public void setState(int state) {
        if (lyricView != null) {
            lyricView.setState2(state);
        }
    }

    public void setLyricType(int type) {
        if (lyricView != null) {
            lyricView.setLyricModeValue(type);
        }
    }

    public void setLyric(LyricResult current, LyricResult trans, LyricResult roma, int state) {
        if (lyricView != null) {
            lyricView.setLyric(current, trans, roma, state);
        }
    }

    /**
     * Reapplies only the loader's main lyric. Passing null companions clears the second and third
     * tracks.
     */
    public void refreshLyric() {
        if (lyricLoader != null) {
            setLyric(lyricLoader.getLyric(), null, null, lyricLoader.getState());
        }
    }

    /**
     * Only the flag changes. No relayout or redraw is requested.
     */
    public void setSingleLine(boolean singleLine) {
        lyricView.setSingleLine2(singleLine);
    }

    public void setTransSingleLine(boolean transSingleLine) {
        lyricView.setTransSingleLine2(transSingleLine);
    }

    public void setRomaSingleLine(boolean romaSingleLine) {
        lyricView.setRomaSingleLine2(romaSingleLine);
    }

    public void setShowDefault(boolean showDefault) {
        lyricView.setShowDefault2(showDefault);
    }

    public void sethasShadow(boolean hasShadow) {
        lyricView.setShadowEnabled(hasShadow);
    }

    /**
     * Reports a change when there is no loader or key, the loader's state is 80, or either key is
     * empty. Otherwise it compares the keys for equality.
     */
    private boolean isLyricChanged(String s, LyricLoader lyricLoader) {
        if (lyricLoader == null || s == null) {
            return true;
        }

        if (lyricLoader.getState() == 80) {
            return true;
        }

        if (s.isEmpty()) {
            return true;
        }
        if (LyricTextUtils.isNullOrEmpty(lyricLoader.key)) {
            return true;
        }
        return !s.equals(lyricLoader.key);
    }

    class LyricFileLoader extends LyricLoader {

        LyricFileLoader(String key) {
            super(key);
        }

        /**
         * Reads getState() rather than the argument. States 0 and 80 go to the listener on the
         * calling thread, while 70 is posted to the main thread, where the listener is told first
         * and the lyric is then applied.
         */
        @Override
        protected void onStateChanged(int state) {
            Log.d("LyricLoader", "load lyric state: " + getState());
            switch (getState()) {
                case 0:
                case 80:
                    if (lyricListener != null) {
                        lyricListener.onStateChanged(state);
                    }
                    break;
                case 70:
                    scrollHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lyricListener != null) {
                                lyricListener.onLyricLoaded(getLyric());
                            }
                            LyricScrollView.this.setLyric(getLyric(), null, null, getState());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Positions are in the outer view's scroll coordinates and point at the centre row.
     */
    public interface ScrollListener {
        void onScrollChanged(int position);

        void onScrollOverflow(int position);
    }
}
