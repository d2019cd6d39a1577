/*
 * Binds a RelativeLayout root with one plain view and five included layouts to a PKGameViewModel,
 * and shows the parts that match the PKGameState from getGameState(). setViewModel(...), a change
 * in that LiveData and invalidateAll() each set a bit in mDirtyFlags. executeBindings() copies and
 * clears the flags, re-registers the LiveData in slot 0, derives one boolean per state and sets
 * VISIBLE or GONE on answerFeedback and on the included roots. Lifecycle owner, invalidation,
 * pending checks and binding execution are passed on to all five children.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.lordaren.karaokewatch.module.pk.data.PKGameState;
import com.lordaren.karaokewatch.module.pk.viewmodel.PKGameViewModel;
import com.tmektv.karaokewatch.R;

public class PkLayoutBinding extends PkLayoutBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRoot;
    /**
     * Every bit is set until the constructor's invalidateAll() replaces the value with 128.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are 7 slots. Slot 0 is the RelativeLayout root, slot 1 is answerFeedback, and slots 2
        // to 6 hold the included layouts in the listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_speed_welcome", "layout_pk_match", "layout_pk_game",
                        "layout_pk_game_rule", "layout_pk_finish"}, new int[]{2, 3, 4, 5, 6},
                new int[]{R.layout.layout_speed_welcome, R.layout.layout_pk_match,
                        R.layout.layout_pk_game, R.layout.layout_pk_game_rule,
                        R.layout.layout_pk_finish});
        // There is no id table, so answerFeedback fills slot 1 without an id entry.
        sViewsWithIds = null;
    }

    public PkLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings(...) returns a 7-element array, which the private constructor unpacks by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PkLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take their slot by index. layoutPkWelcome gets slot 2
        // (layout_speed_welcome), layoutPkMatch slot 3 (layout_pk_match), layoutPkGame slot 4
        // (layout_pk_game) and layoutPkFinish slot 6 (layout_pk_finish).
        super(bindingComponent, root, 6, (View) bindings[1], (FinishGameBaseBinding) bindings[6],
                (PkGameBaseBinding) bindings[4], (UserAvatarBaseBinding) bindings[3],
                (TitleBaseBinding) bindings[5], (GameStartBaseBinding) bindings[2]);
        // answerFeedback's tag is cleared after mapping, as the root's is; its visibility is set
        // in executeBindings().
        this.answerFeedback.setTag(null);
        // Each included binding is marked as contained in this one, so its rebind requests go
        // through this binding.
        this.setContainedBinding(this.layoutPkFinish);
        this.setContainedBinding(this.layoutPkGame);
        this.setContainedBinding(this.layoutPkMatch);
        this.setContainedBinding(this.layoutPkRule);
        this.setContainedBinding(this.layoutPkWelcome);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Sets flag 128, which is inside the 193 mask, so the first pass derives every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 marks a full rebind. The children are reset before requestRebind(), so they are
            // dirty as well.
            mDirtyFlags = 128L;
        }
        this.layoutPkWelcome.invalidateAll();
        this.layoutPkMatch.invalidateAll();
        this.layoutPkGame.invalidateAll();
        this.layoutPkRule.invalidateAll();
        this.layoutPkFinish.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked first, under the lock that executeBindings() uses. Each child
        // is then asked in turn, stopping at the first one with pending bindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutPkWelcome.hasPendingBindings()) {
            return true;
        }
        if (this.layoutPkMatch.hasPendingBindings()) {
            return true;
        }
        if (this.layoutPkGame.hasPendingBindings()) {
            return true;
        }
        if (this.layoutPkRule.hasPendingBindings()) {
            return true;
        }
        if (this.layoutPkFinish.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PKGameViewModel ViewModel) {
        // Written outside the lock; executeBindings() reads it once per pass into a local.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 64 is inside the 193 mask, so the next pass re-reads getGameState() from the new
            // model and moves the slot 0 registration to it. For example, setViewModel(null)
            // registers null in slot 0 and hides every layout.
            this.mDirtyFlags |= 64;
        }
        // Announces property id 2 to listeners before the rebind is scheduled.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner. LiveData registered through
        // updateLiveDataRegistration(...) is observed only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutPkWelcome.setLifecycleOwner(lifecycleOwner);
        this.layoutPkMatch.setLifecycleOwner(lifecycleOwner);
        this.layoutPkGame.setLifecycleOwner(lifecycleOwner);
        this.layoutPkRule.setLifecycleOwner(lifecycleOwner);
        this.layoutPkFinish.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings() registers slot 0 for the state LiveData. Each handler ORs a distinct
        // bit, from 1 for id 0 up to 32 for id 5, and only when fieldId is 0. Returning true makes
        // the runtime request a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeGameStateLiveData((MutableLiveData<PKGameState>) object, fieldId);
            case 1:
                return this.onChangeMatchState((PkGameBaseBinding) object, fieldId);
            case 2:
                return this.onChangeFinishState((GameStartBaseBinding) object, fieldId);
            case 3:
                return this.onChangeWelcomeState((FinishGameBaseBinding) object, fieldId);
            case 4:
                return this.onChangeRuleState((TitleBaseBinding) object, fieldId);
            case 5:
                return this.onChangeGameState((UserAvatarBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 1 is the only handler bit inside the 193 mask, so only a new game state value changes
     * visibility. Bits from the other handlers are cleared at the next pass without recomputing
     * it.
     */
    private boolean onChangeGameStateLiveData(MutableLiveData<PKGameState> pKGameStateP, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as the other handlers: when fieldId is 0 it sets its bit under the lock and
     * reports a change, and other ids are ignored.
     */
    private boolean onChangeMatchState(PkGameBaseBinding layoutPkGame, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFinishState(GameStartBaseBinding layoutPkWelcome, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWelcomeState(FinishGameBaseBinding layoutPkFinish, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRuleState(TitleBaseBinding layoutPkRule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGameState(UserAvatarBaseBinding layoutPkMatch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<PKGameState> pKGameStateP;
        long Value;
        synchronized (this) {
            // Copy and clear happen in one locked step, so a change that arrives during the pass
            // sets fresh bits and triggers a later pass.
            Value = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PKGameViewModel ViewModel = this.viewModel;
        boolean gameWelcome = false;
        boolean gameFinish = false;
        boolean gameRule = false;
        boolean gameMatch = false;
        boolean gamePk = false;
        // 193 is 128 (invalidateAll) plus 64 (setViewModel) plus 1 (the state LiveData changed).
        if ((Value & 193L) != 0L) {
            if (ViewModel != null) {
                pKGameStateP = ViewModel.getGameState();
            } else {
                pKGameStateP = null;
            }
            // The 0 must match case 0 of onFieldChange(int, Object, int), whose bit 1 is inside the
            // 193 mask.
            this.updateLiveDataRegistration(0, pKGameStateP);
            // With no viewModel or no p, the state stays null. Every flag is then false, and
            // answerFeedback and all included layouts become GONE.
            PKGameState State = null;
            if (pKGameStateP != null) {
                State = pKGameStateP.getValue();
            }
            // Identity comparison against enum constants means at most one flag is true. A null
            // state, or one that matches none of the five constants, leaves all five false.
            gameWelcome = State == PKGameState.PK_GAME_WELCOME;
            gameFinish = State == PKGameState.PK_GAME_FINISH;
            gameRule = State == PKGameState.PK_GAME_RULE;
            gameMatch = State == PKGameState.PK_GAME_MATCH;
            gamePk = State == PKGameState.PK_GAME_PK;
            // Each flag ORs one of a pair of bits into the local Value. For example, gameWelcome
            // adds 512 when true and 256 when false. All of these bits lie outside 193, so the
            // mask checks that follow still depend only on the original bits.
            if ((Value & 193L) != 0L) {
                if (gameWelcome) {
                    Value |= 512;
                } else {
                    Value |= 256;
                }
            }
            if ((Value & 193L) != 0L) {
                if (gameFinish) {
                    Value |= 131072;
                } else {
                    Value |= 65536;
                }
            }
            if ((Value & 193L) != 0L) {
                if (gameRule) {
                    Value |= 8192;
                } else {
                    Value |= 4096;
                }
            }
            if ((Value & 193L) != 0L) {
                if (gameMatch) {
                    Value |= 32768;
                } else {
                    Value |= 16384;
                }
            }
            if ((Value & 193L) != 0L) {
                if (gamePk) {
                    Value |= 2048;
                } else {
                    Value |= 1024;
                }
            }
        }
        if ((Value & 193L) != 0L) {
            // answerFeedback and layoutPkGame share the PK flag, so they are shown and hidden
            // together. Following their slots, layoutPkWelcome appears on WELCOME and layoutPkFinish
            // appears on FINISH.
            this.answerFeedback.setVisibility(gamePk ? View.VISIBLE : View.GONE);
            // Example: state MATCH makes only layoutPkMatch VISIBLE. State RULE makes only
            // layoutPkRule VISIBLE, and answerFeedback stays GONE.
            this.layoutPkFinish.getRoot().setVisibility(gameFinish ? View.VISIBLE : View.GONE);
            this.layoutPkGame.getRoot().setVisibility(gamePk ? View.VISIBLE : View.GONE);
            this.layoutPkMatch.getRoot().setVisibility(gameMatch ? View.VISIBLE : View.GONE);
            this.layoutPkRule.getRoot().setVisibility(gameRule ? View.VISIBLE : View.GONE);
            this.layoutPkWelcome.getRoot().setVisibility(gameWelcome ? View.VISIBLE : View.GONE);
        }
        // Runs any pending bindings of each child after its root visibility has been set. This
        // includes children that became dirty without touching the 193 mask.
        this.executeBindingsOn(this.layoutPkWelcome);
        this.executeBindingsOn(this.layoutPkMatch);
        this.executeBindingsOn(this.layoutPkGame);
        this.executeBindingsOn(this.layoutPkRule);
        this.executeBindingsOn(this.layoutPkFinish);
    }
}
