/*
 * Binds the game-share publish layout. mapBindings places fifteen id-matched views into slots 1 to
 * 15 and the root into slot 0, and the constructor casts each slot into the base class's fixed
 * parameter order. No variables are bound, so the dirty-flag cycle only sets bit 0 on
 * invalidateAll and clears it in executeBindings.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.module.publish.widgt.AlwaysMarqueeTextView;
import com.tmektv.karaokewatch.R;

public class GameSharePublishBinding extends GameSharePublishBaseBinding {
    /**
     * A null includes table means the layout embeds no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;

    static {
        // Slots 1 to 15 come from view ids. Slot 0 has no entry because the root is located by its
        // binding tag, and the constructor clears that tag afterwards.
        VIEW_IDS = new SparseIntArray();
        GameSharePublishBinding.VIEW_IDS.put(R.id.game_share_title, 1);
        GameSharePublishBinding.VIEW_IDS.put(R.id.game_share_text, 2);
        GameSharePublishBinding.VIEW_IDS.put(R.id.playing_bg, 3);
        GameSharePublishBinding.VIEW_IDS.put(R.id.play_rate_bg, 4);
        GameSharePublishBinding.VIEW_IDS.put(R.id.game_record, 5);
        GameSharePublishBinding.VIEW_IDS.put(R.id.game_title, 6);
        GameSharePublishBinding.VIEW_IDS.put(R.id.speed_count_time, 7);
        GameSharePublishBinding.VIEW_IDS.put(R.id.game_answer, 8);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_a_layout, 9);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_a, 10);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_b_layout, 11);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_b, 12);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_c_layout, 13);
        GameSharePublishBinding.VIEW_IDS.put(R.id.answer_c, 14);
        GameSharePublishBinding.VIEW_IDS.put(R.id.share_play, 15);
    }

    public GameSharePublishBinding(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 16 must be one more than the highest slot used, which is 15 (share_play).
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, GameSharePublishBinding.NO_INCLUDES, GameSharePublishBinding.VIEW_IDS));
    }

    private GameSharePublishBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The base fields take slots by position. answerA is slot 10 (answer_a),
        // answerALayout is slot 9 (answer_a_layout), gameShareTitle is slot 1 (game_share_title),
        // and answerB is slot 12 (answer_b).
        super(bindingComponent, view, 0, (AlwaysMarqueeTextView)bindings[10], (LinearLayout)bindings[9], (AlwaysMarqueeTextView)bindings[12], (LinearLayout)bindings[11], (AlwaysMarqueeTextView)bindings[14], (LinearLayout)bindings[13], (LinearLayout)bindings[8], (TextView)bindings[5], (AlwaysMarqueeTextView)bindings[2], (LinearLayout)bindings[1], (TextView)bindings[6], (LinearLayout)bindings[0], (View)bindings[4], (ImageView)bindings[3], (LinearLayout)bindings[15], (TextView)bindings[7]);
        // The value -1 marks everything dirty until invalidateAll narrows the flags to bit 0.
        this.dirtyFlags = -1L;
        // rootLayout is the base field filled from slot 0. Clearing its tag removes the binding
        // marker that mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single flag in use, so a full invalidation simply assigns it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check happens under the same lock that invalidateAll and executeBindings use, so
            // it sees their latest write.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so resetting the flags completes the pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, any change report is ignored by returning false.
        return false;
    }
}
