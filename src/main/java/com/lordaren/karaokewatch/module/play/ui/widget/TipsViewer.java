/*
 * Overlay that shows one tip view at a time, chosen by tip id from a map, for a given number of
 * milliseconds. A posted HideTask then hides the tip and the overlay, resets the current id to 0
 * and may call a dismiss listener. hideTip runs that task early with the notification switched
 * off. The close button does the same and also reports the tip's id to the close listener. Only id
 * 2 is registered.
 */
package com.lordaren.karaokewatch.module.play.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tmektv.karaokewatch.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TipsViewer extends FrameLayout implements View.OnClickListener {
    /**
     * Id of the tip on screen; 0 means none.
     */
    private int currentTipId;
    private Map<Integer, TipEntry> tipEntries;
    /**
     * The single scheduled hide task, set by showTip and cleared by hideTip or when the task
     * finishes.
     */
    private HideTask pendingHide;
    private OnTipCloseListener closeListener;

    public interface OnTipCloseListener{
        void onClose(int tipID);
    }

    public interface OnTipDismissListener{
        void onDismissed(int tipId);
    }

    static class TipEntry {
        View view;
        /**
         * showTip refuses to show an entry whose enabled flag is true.
         */
        boolean enabled = false;

        public TipEntry(View view) {
            this.view = view;
        }
    }

    static class HideTask implements Runnable{
        private TipsViewer owner;
        private View tipView;
        private OnTipDismissListener dismissListener;
        /**
         * hideTip sets this to false, so an early hide does not call the dismiss listener.
         */
        private boolean notifyOnDismiss = true;
        private int tipId;
        private boolean cancelled;

        private HideTask(TipsViewer owner, int tipId, View tipView){
            this.owner = owner;
            this.tipId = tipId;
            this.tipView = tipView;
        }

        /**
         * Detaches the task from the viewer and drops its references, so any later run returns at
         * once. It then notifies the listener if notification is still on.
         */
        private void finish(){
            owner.pendingHide = null;
            tipView = null;
            owner = null;
            cancelled = true;
            if (notifyOnDismiss && dismissListener != null)
                dismissListener.onDismissed(tipId);
        }

        @Override
        public void run() {

            // owner is null once finish has run, which makes a repeated run a no-op.
            if (owner == null)
                return;

            owner.currentTipId = 0;
            owner.setVisibility(View.GONE);

            if (tipView != null && !cancelled)
                tipView.setVisibility(View.GONE);

            finish();
        }
    }

    public TipsViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.record_tips_viewer, this);
        initTips();
        bindClickListeners();
        resetTips();
    }

    /**
     * Any tip already shown is hidden first, without notification. An unknown id, an enabled entry
     * or a null view returns early and leaves the overlay hidden. Example: showTip(2, 3000, l)
     * shows the skip-prelude layout, then after 3000 ms hides it and calls l.onDismissed(2).
     */
    public void showTip(int tipId, long millis, OnTipDismissListener dismissListener){

        hideTip();

        TipEntry entry = tipEntries.get(tipId);
        if (entry == null || entry.enabled)
            return;

        View tipView = tipEntries.get(tipId).view;
        if (tipView == null)
            return;

        currentTipId = tipId;
        this.setVisibility(VISIBLE);
        tipView.setVisibility(VISIBLE);

        HideTask hideTask = new HideTask(this, tipId, tipView);
        hideTask.dismissListener = dismissListener;

        pendingHide = hideTask;
        postDelayed(hideTask, millis);
    }


    /**
     * The field is cleared before the task runs. The posted callback is removed so the task cannot
     * fire a second time, then it runs synchronously to do the hiding.
     */
    public void hideTip(){
        HideTask pending = pendingHide;
        pendingHide = null;
        if (pending == null)
            return;

        if (pending != null) {
            this.removeCallbacks(pending);
            pending.notifyOnDismiss = false;
            pending.run();
        }
    }

    public void setCallback(OnTipCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View view) {
        // Read before hideTip, which resets currentTipId to 0, so the listener receives the id
        // that was on screen.
        int tipId = currentTipId;
        switch (view.getId())
        {
            // Only the close button is handled; clicks on the tip layout are taken but do nothing.
            case R.id.record_tips_skip_prelude_close:
                hideTip();
                if (closeListener != null){
                    closeListener.onClose(tipId);
                }
                break;
        }
    }

    /**
     * Hides every registered tip view and marks no tip as shown.
     */
    private void resetTips(){
        currentTipId = 0;

        Collection<TipEntry> entries = tipEntries.values();
        Iterator<TipEntry> iter = entries.iterator();
        while (iter.hasNext()){
            iter.next().view.setVisibility(View.GONE);
        }
    }

    private void initTips(){
        HashMap<Integer, TipEntry> tipMaps = new HashMap<Integer, TipEntry>();
        // Id 2 maps to the skip-prelude layout.
        tipMaps.put(2, new TipEntry(findViewById(R.id.record_tips_skip_prelude_layout)));
        tipEntries = tipMaps;
        // The overlay starts hidden until showTip makes it visible.
        setVisibility(View.GONE);
    }

    private void bindClickListeners(){
        findViewById(R.id.record_tips_skip_prelude_layout).setOnClickListener(this);
        findViewById(R.id.record_tips_skip_prelude_close).setOnClickListener(this);
    }

    public int getCurrentTipsId() {
        return currentTipId;
    }
}
