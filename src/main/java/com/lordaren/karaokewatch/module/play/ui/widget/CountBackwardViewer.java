/*
 * Countdown widget that inflates a row of child image views and starts with all of them hidden. A
 * countdown of N shows the first N children and posts one tick per child that hides it a whole
 * number of seconds later. The highest-index child disappears first and child 0 disappears last.
 * Both start methods first call cancelCountdown, which removes every posted tick and hides all
 * children, so only one countdown is ever running. The ticks list and the currentIndex field are
 * the state shared between the start methods, the ticks and the cancel.
 */
package com.lordaren.karaokewatch.module.play.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tmektv.karaokewatch.R;

import java.util.ArrayList;
import java.util.Iterator;

public class CountBackwardViewer extends LinearLayout {
    /**
     * Number of children present after inflation; start values above it are clamped to it.
     */
    private int viewCount;
    /**
     * Index of the child most recently hidden by a tick; cancelCountdown resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * Ticks posted by the running countdown, kept so cancelCountdown can remove and disable them.
     */
    private ArrayList<CountTick> ticks;
    private PendingStart pendingStart;

    public CountBackwardViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as direct children, which is
        // what getChildAt indexes.
        LayoutInflater.from(context).inflate(R.layout.recording_reciprocal_view, this);
        initViews();
    }

    private void initViews(){
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View childView = getChildAt(i);
            childView.setVisibility(View.INVISIBLE);
        }

        viewCount = count;
        ticks = new ArrayList<CountTick>();
    }

    /**
     * Expects every child to be an ImageView, since each one is cast before being shown.
     */
    public void showAll(){
        for (int i = 0; i < this.getChildCount(); i++){
            ImageView childView = (ImageView)getChildAt(i);
            childView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with five children and startValue 3: children 3 and 4 stay hidden and children 0 to
     * 2 are shown. Child 2 hides after 1 s, child 1 after 2 s and child 0 after 3 s. With
     * startValue 0, every child stays hidden and nothing is posted.
     */
    public void startCountdown(int startValue){
        if (pendingStart != null)
            pendingStart.cancel();

        // Clears ticks from any earlier countdown so they cannot hide children of the new one.
        cancelCountdown();

        if (startValue > viewCount){
            startValue = viewCount;
        }

        for (int i = startValue; i < viewCount; i++){
            View childView = getChildAt(i);
            childView.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < startValue; i++){
            ImageView childView = (ImageView) getChildAt(i);
            childView.setVisibility(View.VISIBLE);
            CountTick tick = new CountTick(this, childView, i);
            ticks.add(tick);
            // Delay is (startValue - i) seconds, so lower indexes stay visible longer.
            postDelayed(tick, (startValue - i) * 1000);
        }
    }

    /**
     * Same schedule as startCountdown, but each shown child first gets the drawable chosen by
     * getCircleDrawable.
     */
    public void startCountdownWithImage(int startValue, int level){
        if (pendingStart != null)
            pendingStart.cancel();

        cancelCountdown();

        int resId = -1;

        if (startValue > viewCount){
            startValue = viewCount;
        }

        resId = getCircleDrawable(level);
        for (int i = startValue; i < viewCount; i++){
            View childView = getChildAt(i);
            childView.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < startValue; i++){
            ImageView childView = (ImageView) getChildAt(i);
            childView.setVisibility(View.VISIBLE);
            childView.setImageResource(resId);
            CountTick tick = new CountTick(this, childView, i);
            ticks.add(tick);
            postDelayed(tick, (startValue - i) * 1000);
        }
    }

    /**
     * Removing a tick from the queue is not enough if it has already been dequeued, so each tick
     * is also flagged cancelled and turns into a no-op. Afterwards all children are hidden and
     * currentIndex is 0.
     */
    public void cancelCountdown(){
        Iterator<CountTick> iter = ticks.iterator();
        while (iter.hasNext()){
            CountTick tick = iter.next();
            this.removeCallbacks(tick);
            tick.cancel();
        }

        ticks.clear();

        if (pendingStart != null){
            this.removeCallbacks(pendingStart);
            pendingStart.cancel();
            pendingStart = null;
        }

        currentIndex = 0;
        int count = getChildCount();
        for (int i = 0; i < count; ++i){
            getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the same red circle drawable whatever level is passed.
     */
    private int getCircleDrawable(int level){
        return R.drawable.recording_reciprocal_red_circle;
    }


    /**
     * Holds the arguments of a deferred start and replays them through startCountdownWithImage or
     * startCountdown when run.
     */
    private class PendingStart implements Runnable {
        private CountBackwardViewer viewer;
        int count;
        boolean withImage;
        int level;

        @Override
        public void run() {
            if (withImage) {
                viewer.startCountdownWithImage(count, level);
            } else {
                viewer.startCountdown(count);
            }
        }

        /**
         * Removes itself from the viewer's queue and drops the viewer's reference to it.
         */
        void cancel() {
            viewer.removeCallbacks(this);
            viewer.pendingStart = null;
        }
    }

    /**
     * Hides one child once, when its posted delay expires.
     */
    private class CountTick implements Runnable {
        private CountBackwardViewer viewer;
        private View childView;
        private int index;
        private boolean cancelled = false;

        CountTick(CountBackwardViewer viewer, View childView, int index){
            this.viewer = viewer;
            this.childView = childView;
            this.index = index;
        }

        void cancel(){
            cancelled = true;
        }

        @Override
        public void run() {
            // The flag makes a tick do nothing after cancelCountdown, and after its own first run,
            // since it cancels itself.
            if (!cancelled){
                CountBackwardViewer.this.currentIndex = index;
                childView.setVisibility(View.INVISIBLE);
                this.cancel();
            }
        }
    }

}
