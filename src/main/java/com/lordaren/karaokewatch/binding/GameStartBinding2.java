/*
 * Binds the game welcome or start layout into the base class's view fields. mapBindings finds
 * twelve views by id in slots 1 to 12 and the root by tag in slot 0, and the constructor casts
 * these slots positionally into the base constructor. The binding holds no variables, so its
 * dirty-flag cycle only sets bit 0 in invalidateAll and clears it in executeBindings.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.tmektv.karaokewatch.R;

import quavolix.support.widget.ArrayLoadingView;

public class GameStartBinding2 extends GameStartBaseBinding {
    /**
     * A null includes table means no nested bound layouts are expected.
     */
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long dirtyFlags;

    static {
        // Slots 1 to 12 are matched by id. Slot 0, the root, is matched by its binding tag
        // instead, so it needs no entry here.
        VIEW_IDS = new SparseIntArray();
        GameStartBinding2.VIEW_IDS.put(R.id.user_icon, 1);
        GameStartBinding2.VIEW_IDS.put(R.id.user_name, 2);
        GameStartBinding2.VIEW_IDS.put(R.id.volume_btn, 3);
        GameStartBinding2.VIEW_IDS.put(R.id.play_layout, 4);
        GameStartBinding2.VIEW_IDS.put(R.id.play_list_item_playing_red, 5);
        GameStartBinding2.VIEW_IDS.put(R.id.game_welcome_pic, 6);
        GameStartBinding2.VIEW_IDS.put(R.id.pk_record, 7);
        GameStartBinding2.VIEW_IDS.put(R.id.finish_bg, 8);
        GameStartBinding2.VIEW_IDS.put(R.id.game_win_num_title, 9);
        GameStartBinding2.VIEW_IDS.put(R.id.game_win_num, 10);
        GameStartBinding2.VIEW_IDS.put(R.id.game_start, 11);
        GameStartBinding2.VIEW_IDS.put(R.id.game_rule_layout, 12);
    }

    public GameStartBinding2(final DataBindingComponent bindingComponent, final View view) {
        // The slot count 13 covers slots 0 to 12.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, GameStartBinding2.NO_INCLUDES, GameStartBinding2.VIEW_IDS));
    }

    private GameStartBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The slots are passed in the base constructor's order rather than in slot order. For
        // example, slot 8 (finish_bg) comes first, slot 0 (the root) is fourth, and slots 1 to 3
        // (user icon, user name and volume button) come last. Many arguments share a type, so any
        // reordering compiles but binds the wrong view.
        super(bindingComponent, view, 0, (ImageView)bindings[8], (LinearLayout)bindings[12], (TextView)bindings[11], (LinearLayout)bindings[0], (ImageView)bindings[6], (TextView)bindings[10], (TextView)bindings[9], (RelativeLayout)bindings[7], (FrameLayout)bindings[4], (ArrayLoadingView)bindings[5], (TvImageView)bindings[1], (TextView)bindings[2], (FrameLayout)bindings[3]);
        // The value -1 marks all bits dirty until invalidateAll resets the flags to bit 0.
        this.dirtyFlags = -1L;
        // rootLayout comes from slot 0. Its binding tag is cleared once mapBindings no longer
        // needs it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used, so it is assigned outright.
            this.dirtyFlags = 1L;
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
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flags is what lets hasPendingBindings
            // return false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
