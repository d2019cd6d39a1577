/*
 * Binds the speed-game result layout and fills three labels from SpeedGameFinishData. These are
 * the single answer time, the right-answer count, and the progress as a percentage. setData stores
 * the data, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings takes and clears the flags under a lock and rewrites the three labels when
 * either bit is set. Views in slots 0 to 3 are found by binding tag, and the rest are found by id.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameFinishData;
import com.tmektv.karaokewatch.R;

public class SpeedGameResultBinding extends SpeedGameResultBaseBinding {
    /**
     * A null includes table means no nested bound layouts are expected.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;
    private final ScrollView scrollView;
    
    static {
        // Slots 4 to 15 are matched by id. Slots 0 to 3 (the scroll view, right-rate text,
        // single-time text and right-count text) are located by binding tag, which is why the
        // constructor clears those four tags.
        VIEW_IDS = new SparseIntArray();
        SpeedGameResultBinding.VIEW_IDS.put(R.id.share_title, 4);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.finish_title, 5);
        SpeedGameResultBinding.VIEW_IDS.put(com.youth.banner.R.id.title, 6);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.sub_title, 7);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.speed_result, 8);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.rank_speed, 9);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.rank_speed_sub, 10);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.right_rate, 11);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.answer_time, 12);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.right_num, 13);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.try_again, 14);
        SpeedGameResultBinding.VIEW_IDS.put(R.id.share_game, 15);
    }
    
    public SpeedGameResultBinding(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 16 covers slots 0 to 15.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, SpeedGameResultBinding.NO_INCLUDES, SpeedGameResultBinding.VIEW_IDS));
    }
    
    private SpeedGameResultBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Slot 5 (finish_title) becomes finishLayout. The three bound labels come from slot 2
        // (single time), slot 3 (right count) and slot 1 (right rate).
        super(bindingComponent, view, 0, (TextView)bindings[12], (TextView)bindings[2], (RelativeLayout)bindings[5], (TextView)bindings[9], (TextView)bindings[10], (TextView)bindings[13], (TextView)bindings[3], (TextView)bindings[11], (TextView)bindings[1], (ImageView)bindings[15], (TextView)bindings[4], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[6], (TextView)bindings[14]);
        // The value -1 marks everything dirty until invalidateAll narrows the flags to bit 1.
        this.dirtyFlags = -1L;
        // These tags are cleared once mapBindings no longer needs them to find the views.
        this.singleTimeText.setTag(null);
        (this.scrollView = (ScrollView)bindings[0]).setTag(null);
        this.rightNumText.setTag(null);
        this.rightRateText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone marks a full rebind, which keeps it separate from bit 0 that setData
            // uses.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void setData(final SpeedGameFinishData speedGameFinishData) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new data.
        this.data = speedGameFinishData;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        // Observers of this binding are notified under property id 1, and then a rebind is
        // scheduled.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setData that arrives while
            // binding is in progress therefore sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SpeedGameFinishData data = this.data;
        // bit 0: data changed, bit 1: full rebind
        final long changed = dirtyFlags & 0x3L;
        String singleTime = null;
        String progressText;
        String rightCountText;
        // Both bits lead to the same work, because all three labels depend only on data.
        if (changed != 0L) {
            int progress = 0;
            int rightCount;
            // Null data gives a null single time and zero for both numbers, so the labels show "0"
            // and "0%".
            if (data != null) {
                singleTime = data.getSingleTime();
                progress = data.getProgress();
                rightCount = data.getRightCount();
            } else {
                rightCount = 0;
            }
            // As an example, progress 85 and right count 7 produce "85%" and "7".
            progressText = progress + "%";
            rightCountText = "" + rightCount;
        } else {
            rightCountText = null;
            progressText = null;
        }
        if (changed != 0L) {
            // Labels are rewritten only on a pass where bit 0 or bit 1 was set. Otherwise their
            // previous text stays in place.
            TextViewBindingAdapter.setText(this.singleTimeText, singleTime);
            TextViewBindingAdapter.setText(this.rightNumText, rightCountText);
            TextViewBindingAdapter.setText(this.rightRateText, progressText);
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so every change report is declined.
        return false;
    }
}
