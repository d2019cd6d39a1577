/*
 * Switches the speed-game screen between its four stage layouts according to the view model's
 * state LiveData. The constructor attaches the four includes as contained bindings. setViewModel
 * marks bit 32 and requests a rebind. executeBindings reads the state, registers the LiveData so
 * later changes arrive as local field 1, and shows only the include that matches the state. The
 * feedback view follows the play stage, and every pass also runs the includes' own passes.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameState;
import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGameViewModel;
import com.tmektv.karaokewatch.R;

public class SpeedGameBindingImpl extends SpeedGameBaseBinding {
    /**
     * Six slots: the root at 0, the feedback view at 1 and the four includes at 2 to 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Fully set until invalidateAll narrows it to 64. Bit 32 records a new view model, bit 2 a
     * state change, and bits 1, 4, 8 and 16 record changes reported by the includes.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout rootLayout;

    static {
        // The root contains the four includes, in slots 2 to 5 in the order welcome, play, finish,
        // rule.
        sIncludes.setIncludes(0, new String[]{"layout_speed_welcome", "layout_speed_play", "layout_speed_finish", "layout_speed_game_rule"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.layout_speed_welcome, R.layout.layout_speed_play, R.layout.layout_speed_finish, R.layout.layout_speed_game_rule});
        // No views are located by id; slot 1 is filled from its tag during mapping.
        sViewsWithIds = null;
    }

    public SpeedGameBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private SpeedGameBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five local fields cover four includes plus the state LiveData. The slot casts follow the
        // include order, so slot 4 is the finish binding and slot 5 is the rule binding.
        super(bindingComponent, view, 5, (View) bindings[1], (SpeedGameResultBaseBinding) bindings[4], (GameSharePublishBaseBinding) bindings[3], (TitleBaseBinding2) bindings[5], (GameStartBaseBinding) bindings[2]);
        // Clears the mapping tag on the feedback view so it is not matched again.
        this.answerFeedback.setTag(null);
        setContainedBinding(this.layoutSpeedFinish);
        setContainedBinding(this.layoutSpeedPlay);
        setContainedBinding(this.layoutSpeedGameRule);
        setContainedBinding(this.layoutSpeedWelcome);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 falls inside the 0x62 mask checked in executeBindings, so a full invalidate
            // recomputes every stage's visibility.
            this.dirtyFlags = 64L;
        }
        // Each include is invalidated too, so their own bindings refresh on the same pass.
        this.layoutSpeedWelcome.invalidateAll();
        this.layoutSpeedPlay.invalidateAll();
        this.layoutSpeedFinish.invalidateAll();
        this.layoutSpeedGameRule.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's flags are zero; the result is true if any include still
        // has work pending.
        return this.layoutSpeedWelcome.hasPendingBindings() || this.layoutSpeedPlay.hasPendingBindings() || this.layoutSpeedFinish.hasPendingBindings() || this.layoutSpeedGameRule.hasPendingBindings();
    }

    @Override // com.lordaren.karaokewatch.binding.SpeedGameBaseBinding
    public void setViewModel(SpeedGameViewModel speedGameViewModel) {
        this.speedGameViewModel = speedGameViewModel;
        synchronized (this) {
            // Bit 32 is part of the 0x62 mask, so the next pass re-reads the new model's state and
            // re-registers its LiveData.
            this.dirtyFlags |= 32;
        }
        // Notifies observers of property id 2 before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner must reach this binding and every include, because the state LiveData is
        // observed only once a lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutSpeedWelcome.setLifecycleOwner(lifecycleOwner);
        this.layoutSpeedPlay.setLifecycleOwner(lifecycleOwner);
        this.layoutSpeedFinish.setLifecycleOwner(lifecycleOwner);
        this.layoutSpeedGameRule.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the welcome include, 1 is the state LiveData, 2 is the rule include, 3
        // is the play include and 4 is the finish include; any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeFinishInclude((SpeedGameResultBaseBinding) object, fieldId);
                    }
                    return onChangePlayInclude((GameSharePublishBaseBinding) object, fieldId);
                }
                return onChangeRuleInclude((TitleBaseBinding2) object, fieldId);
            }
            return onChangeViewModelState((MutableLiveData<SpeedGameState>) object, fieldId);
        }
        return onChangeWelcomeInclude((GameStartBaseBinding) object, fieldId);
    }

    private boolean onChangeWelcomeInclude(GameStartBaseBinding layoutSpeedWelcome, int fieldId) {
        // fieldId 0 from the welcome include sets bit 1, which lies outside 0x62 and so leaves
        // stage visibility alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(MutableLiveData<SpeedGameState> state, int fieldId) {
        // A state change sets bit 2, which is inside 0x62, so the next pass recomputes which stage
        // is shown.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRuleInclude(TitleBaseBinding2 layoutSpeedGameRule, int fieldId) {
        // fieldId 0 sets bit 4 for the rule include; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlayInclude(GameSharePublishBaseBinding layoutSpeedPlay, int fieldId) {
        // fieldId 0 sets bit 8 for the play include; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFinishInclude(SpeedGameResultBaseBinding layoutSpeedFinish, int fieldId) {
        // fieldId 0 sets bit 16 for the finish include; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so changes that arrive during the pass set
        // fresh bits for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SpeedGameViewModel viewModel = this.speedGameViewModel;
        // 0x62 combines bits 2 (state changed), 32 (view model set) and 64 (invalidate all). Any
        // of these makes the stage visibility be recomputed.
        long stateDirty = dirtyFlags & 0x62L;
        // Starts as VISIBLE so it has a value on the path where the state is not re-read.
        int playVisibility = View.VISIBLE;
        int finishVisibility;
        int welcomeVisibility;
        int ruleVisibility;
        // Only the included layout matching the current game state is shown
        if (stateDirty != 0L) {
            SpeedGameState state = null;
            MutableLiveData<SpeedGameState> stateLiveData;
            // A null view model leaves both the LiveData and the state null. Each stage test is
            // then false, and all four includes and the feedback view become GONE.
            if (viewModel != null) {
                stateLiveData = viewModel.getStateLiveData();
            } else {
                stateLiveData = null;
            }
            // Registers the LiveData, or clears any earlier registration when it is null, as local
            // field 1. Changes then reach onChangeViewModelState.
            updateLiveDataRegistration(1, stateLiveData);
            if (stateLiveData != null) {
                state = stateLiveData.getValue();
            }
            boolean isWelcome = state == SpeedGameState.SPEED_GAME_WELCOME;
            boolean isPlay = state == SpeedGameState.SPEED_GAME_PLAY;
            boolean isFinish = state == SpeedGameState.SPEED_GAME_FINISH;
            boolean isRule = state == SpeedGameState.SPEED_GAME_RULE;
            // The bits added here, 128 to 16384, lie above 0x62, so they never change the outcome
            // of the mask tests that follow.
            if (stateDirty != 0L) {
                dirtyFlags |= isWelcome ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                dirtyFlags |= isPlay ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                dirtyFlags |= isFinish ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                dirtyFlags |= isRule ? 256L : 128L;
            }
            // For example, the SPEED_GAME_PLAY state gives play VISIBLE and the other three GONE.
            // The feedback view shares playVisibility, so it appears only while playing.
            welcomeVisibility = isWelcome ? View.VISIBLE : View.GONE;
            playVisibility = isPlay ? View.VISIBLE : View.GONE;
            finishVisibility = isFinish ? View.VISIBLE : View.GONE;
            ruleVisibility = isRule ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the block below uses the same 0x62 mask
            // that was zero to reach this branch.
            ruleVisibility = View.VISIBLE;
            welcomeVisibility = View.VISIBLE;
            finishVisibility = View.VISIBLE;
        }
        // Visibility is written only when the state might have changed; a change that only an
        // include reported skips straight to the nested passes.
        if ((dirtyFlags & 0x62L) != 0L) {
            this.answerFeedback.setVisibility(playVisibility);
            this.layoutSpeedFinish.getRoot().setVisibility(finishVisibility);
            this.layoutSpeedPlay.getRoot().setVisibility(playVisibility);
            this.layoutSpeedGameRule.getRoot().setVisibility(ruleVisibility);
            this.layoutSpeedWelcome.getRoot().setVisibility(welcomeVisibility);
        }
        // Runs each include's own pending pass in the order welcome, play, finish, rule.
        executeBindingsOn(this.layoutSpeedWelcome);
        executeBindingsOn(this.layoutSpeedPlay);
        executeBindingsOn(this.layoutSpeedFinish);
        executeBindingsOn(this.layoutSpeedGameRule);
    }
}
