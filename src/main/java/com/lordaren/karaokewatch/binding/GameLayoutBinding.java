/*
 * Binds a CoordinatorLayout root that includes ten child layouts to a GuessGameStateViewModel, and
 * picks which children are visible from the value of the LiveData returned by getLoadingState().
 * setData(...), a change in that LiveData and invalidateAll() each set a bit in mDirtyFlags and
 * request a rebind. executeBindings() then copies and clears the flags, re-registers the LiveData
 * observer, turns the state into one boolean per layout and sets VISIBLE or GONE on each child
 * root. Lifecycle owner, invalidation, pending-binding checks and binding execution are all passed
 * on to the ten child bindings, so each child rebinds together with the parent.
 */
package com.lordaren.karaokewatch.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.lordaren.karaokewatch.module.game.data.GuessGameState;
import com.lordaren.karaokewatch.module.game.guess.GuessGameStateViewModel;
import com.tmektv.karaokewatch.R;

public class GameLayoutBinding extends GameRootBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mRoot;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then replaces the value
     * with 4096.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eleven slots: slot 0 is the CoordinatorLayout root and slots 1 to 10 receive the child
        // bindings. The three arrays passed to setIncludes must stay aligned by index, because the
        // i-th name, slot and layout resource all describe the same include.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"activity_game_loading", "layout_game_welcome",
                        "layout_game_top", "layout_game_record", "layout_gaming",
                        "layout_game_right", "layout_game_wrong", "layout_game_finish",
                        "layout_game_rule", "layout_game_coin_msg"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
                new int[]{R.layout.activity_game_loading, R.layout.layout_game_welcome,
                        R.layout.layout_game_top, R.layout.layout_game_record,
                        R.layout.layout_gaming, R.layout.layout_game_right,
                        R.layout.layout_game_wrong, R.layout.layout_game_finish,
                        R.layout.layout_game_rule, R.layout.layout_game_coin_msg});
        // No view is looked up by id alone, so mapBindings(...) fills only the root slot and the
        // include slots.
        sViewsWithIds = null;
    }

    /**
     * mapBindings(...) walks the inflated root once and returns an 11-element array, which the
     * private constructor then unpacks by slot index.
     */
    public GameLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds));
    }

    private GameLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field takes the slot of its layout in sIncludes.
        // layoutGameRecord gets slot 4 (layout_game_record) and layoutGameRule gets slot 9
        // (layout_game_rule). These indices must change together with sIncludes.
        super(bindingComponent, root, 11, (ScoreBaseBinding) bindings[10],
                (GameFinishBaseBinding) bindings[8], (GameLoadingBaseBinding) bindings[1],
                (GameRuleBaseBinding) bindings[4], (KaraokeGameBinding) bindings[6],
                (TwoAlignTextBinding) bindings[9], (UserInfoBinding) bindings[3],
                (GameStartBinding) bindings[2], (LoseGameBinding) bindings[7],
                (PublishBinding) bindings[5]);
        // Each child is marked as contained in this binding, so a rebind requested by a child is
        // routed through this binding instead of being scheduled on its own.
        this.setContainedBinding(this.layoutGameCoinMsg);
        this.setContainedBinding(this.layoutGameFinish);
        this.setContainedBinding(this.layoutGameLoading);
        this.setContainedBinding(this.layoutGameRecord);
        this.setContainedBinding(this.layoutGameRight);
        this.setContainedBinding(this.layoutGameRule);
        this.setContainedBinding(this.layoutGameTop);
        this.setContainedBinding(this.layoutGameWelcome);
        this.setContainedBinding(this.layoutGameWrong);
        this.setContainedBinding(this.layoutGaming);
        this.mRoot = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared, and setRootTag(root) then stores this binding on the root so
        // it can be found again from the view.
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones starting flags with 4096 and marks every child dirty, so the first
        // executeBindings() evaluates every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR. Bit 4096 alone is enough because it lies inside the
        // 6400 mask, so the next executeBindings() recomputes every visibility.
        synchronized (this) {
            mDirtyFlags = 4096L;
        }
        // Children are invalidated as well, so a full invalidation of the parent also rebinds
        // every included layout instead of leaving their views as they were.
        this.layoutGameLoading.invalidateAll();
        this.layoutGameWelcome.invalidateAll();
        this.layoutGameTop.invalidateAll();
        this.layoutGameRecord.invalidateAll();
        this.layoutGaming.invalidateAll();
        this.layoutGameRight.invalidateAll();
        this.layoutGameWrong.invalidateAll();
        this.layoutGameFinish.invalidateAll();
        this.layoutGameRule.invalidateAll();
        this.layoutGameCoinMsg.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the same lock that executeBindings() uses to read and
        // clear them. Children are asked only if this binding is clean, and the first dirty child
        // ends the search.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutGameLoading.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameWelcome.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameTop.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameRecord.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGaming.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameRight.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameWrong.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameFinish.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameRule.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGameCoinMsg.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable GuessGameStateViewModel Data) {
        // The field is written outside the lock. executeBindings() reads it once into a local, so
        // a later setData() affects only the next pass.
        this.data = Data;
        synchronized (this) {
            // Bit 2048 is inside the 6400 mask, so the next pass re-reads getLoadingState() from
            // the new model and moves the observer to it. For example, setData(null) leaves the
            // state null and hides all ten layouts.
            this.mDirtyFlags |= 2048;
        }
        // Tells property listeners that id 2 changed, then schedules executeBindings().
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to every child. LiveData registered through
        // updateLiveDataRegistration(...) is observed only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutGameLoading.setLifecycleOwner(lifecycleOwner);
        this.layoutGameWelcome.setLifecycleOwner(lifecycleOwner);
        this.layoutGameTop.setLifecycleOwner(lifecycleOwner);
        this.layoutGameRecord.setLifecycleOwner(lifecycleOwner);
        this.layoutGaming.setLifecycleOwner(lifecycleOwner);
        this.layoutGameRight.setLifecycleOwner(lifecycleOwner);
        this.layoutGameWrong.setLifecycleOwner(lifecycleOwner);
        this.layoutGameFinish.setLifecycleOwner(lifecycleOwner);
        this.layoutGameRule.setLifecycleOwner(lifecycleOwner);
        this.layoutGameCoinMsg.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to a registration call; executeBindings() registers slot
        // 8 for the state LiveData. Each handler ORs a distinct bit, from 1 for id 0 up to 1024
        // for id 10, and only when fieldId is 0. Returning true makes the runtime request a
        // rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeLoadingState((GameFinishBaseBinding) object, fieldId);
            case 1:
                return this.onChangeWelcomeState((KaraokeGameBinding) object, fieldId);
            case 2:
                return this.onChangeTopState((UserInfoBinding) object, fieldId);
            case 3:
                return this.onChangeRecordState((ScoreBaseBinding) object, fieldId);
            case 4:
                return this.onChangeRightState((TwoAlignTextBinding) object, fieldId);
            case 5:
                return this.onChangeWrongState((LoseGameBinding) object, fieldId);
            case 6:
                return this.onChangeGamingState((GameStartBinding) object, fieldId);
            case 7:
                return this.onChangeFinishState((PublishBinding) object, fieldId);
            case 8:
                return this.onChangeGameStateLiveData((MutableLiveData<GuessGameState>) object,
                        fieldId);
            case 9:
                return this.onChangeLoadingBinding((GameLoadingBaseBinding) object, fieldId);
            case 10:
                return this.onChangeRuleState((GameRuleBaseBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * This handler and the ones below follow one pattern: when fieldId is 0 it ORs its bit into
     * mDirtyFlags under the lock and returns true, and any other fieldId is ignored and returns
     * false.
     */
    private boolean onChangeLoadingState(GameFinishBaseBinding layoutGameFinish, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWelcomeState(KaraokeGameBinding layoutGameRight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTopState(UserInfoBinding layoutGameTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRecordState(ScoreBaseBinding layoutGameCoinMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRightState(TwoAlignTextBinding layoutGameRule, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWrongState(LoseGameBinding layoutGameWrong, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGamingState(GameStartBinding layoutGameWelcome, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFinishState(PublishBinding layoutGaming, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 256 is the only handler bit inside the 6400 mask, so a new value in the state LiveData
     * is what switches the visible screen. Bits from the other handlers are cleared by the next
     * executeBindings() without recomputing visibility.
     */
    private boolean onChangeGameStateLiveData(MutableLiveData<GuessGameState> guessGameStateP, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoadingBinding(GameLoadingBaseBinding layoutGameLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRuleState(GameRuleBaseBinding layoutGameRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<GuessGameState> guessGameStateP;
        long Value;
        synchronized (this) {
            // The flags are copied and reset in one locked step. A change that arrives while
            // bindings run sets fresh bits and requests another pass, so it is not lost.
            Value = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GuessGameStateViewModel dataViewModel = this.data;
        boolean gaming = false;
        boolean coinMsg = false;
        boolean right = false;
        boolean loading = false;
        boolean wrong = false;
        boolean record = false;
        boolean finish = false;
        boolean rule = false;
        boolean welcome = false;
        // 6400 is 4096 (invalidateAll) plus 2048 (setData) plus 256 (the state LiveData changed).
        // Any one of these bits makes the pass derive the state again.
        if ((Value & 6400L) != 0L) {
            if (dataViewModel != null) {
                guessGameStateP = dataViewModel.getLoadingState();
            } else {
                guessGameStateP = null;
            }
            // The 8 must match the case 8 branch of onFieldChange(int, Object, int), whose bit 256 is
            // inside the 6400 mask.
            this.updateLiveDataRegistration(8, guessGameStateP);
            // With no view model or no LiveData the state stays null, so all nine flags are false
            // and every layout, the top bar included, becomes GONE.
            GuessGameState guessGameState = null;
            if (guessGameStateP != null) {
                guessGameState = guessGameStateP.getValue();
            }
            // Each flag compares by identity against one enum constant, so for any given state at
            // most one of the nine flags is true.
            gaming = guessGameState == GuessGameState.GUESS_GAME_GAMING;
            coinMsg = guessGameState == GuessGameState.GUESS_GAME_COIN_MSG;
            right = guessGameState == GuessGameState.GUESS_GAME_RIGHT;
            loading = guessGameState == GuessGameState.GUESS_GAME_LOADING;
            wrong = guessGameState == GuessGameState.GUESS_GAME_WRONG;
            record = guessGameState == GuessGameState.GUESS_GAME_RECORD;
            finish = guessGameState == GuessGameState.GUESS_GAME_FINISH;
            rule = guessGameState == GuessGameState.GUESS_GAME_RULE;
            welcome = guessGameState == GuessGameState.GUESS_GAME_WELCOME;
            if ((Value & 6400L) != 0L) {
                // Each flag ORs one of two bits into the local Value: the higher one for true, the
                // lower one for false. For example, gaming adds 16384 when true and 8192 when
                // false. All of these bits lie outside 6400, so the mask checks that follow still
                // depend only on the three original bits.
                Value |= gaming ? 16384L : 8192L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= coinMsg ? 1048576L : 524288L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= right ? 67108864L : 33554432L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= loading ? 4294967296L : 2147483648L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= wrong ? 4194304L : 2097152L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= record ? 1073741824L : 536870912L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= finish ? 65536L : 32768L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= rule ? 268435456L : 134217728L;
            }
            if ((Value & 6400L) != 0L) {
                Value |= welcome ? 262144L | 16777216L : 131072L | 8388608L;
            }
        }
        // the top bar stays visible on the welcome, record and finish screens
        boolean recordOrWelcome = false;
        if ((Value & 6400L) != 0L) {
            // Example: state WELCOME gives recordOrWelcome true and then topVisible true, so both
            // layoutGameWelcome and layoutGameTop become VISIBLE. State RULE makes both false and
            // shows only layoutGameRule.
            recordOrWelcome = record || welcome;
            if ((Value & 6400L) != 0L) {
                Value |= recordOrWelcome ? 68719476736L : 34359738368L;
            }
        }
        boolean topVisible = false;
        if ((Value & 6400L) != 0L) {
            topVisible = recordOrWelcome || finish;
            if ((Value & 6400L) != 0L) {
                Value |= topVisible ? 17179869184L : 8589934592L;
            }
        }
        // Each layout follows its slot. COIN_MSG shows layoutGameCoinMsg, RECORD shows layoutGameRecord,
        // RIGHT shows layoutGameRight, RULE shows layoutGameRule and GAMING shows layoutGaming.
        // layoutGameTop is the only layout that can be visible alongside another one.
        if ((Value & 6400L) != 0L) {
            // All ten visibilities are set together whenever the state is derived again, so a
            // screen shown for the previous state is hidden unless the new state selects it. GONE
            // rather than INVISIBLE means hidden layouts take no space in the CoordinatorLayout.
            this.layoutGameCoinMsg.getRoot().setVisibility(coinMsg ? View.VISIBLE : View.GONE);
            this.layoutGameFinish.getRoot().setVisibility(finish ? View.VISIBLE : View.GONE);
            this.layoutGameLoading.getRoot().setVisibility(loading ? View.VISIBLE : View.GONE);
            this.layoutGameRecord.getRoot().setVisibility(record ? View.VISIBLE : View.GONE);
            this.layoutGameRight.getRoot().setVisibility(right ? View.VISIBLE : View.GONE);
            this.layoutGameRule.getRoot().setVisibility(rule ? View.VISIBLE : View.GONE);
            this.layoutGameTop.getRoot().setVisibility(topVisible ? View.VISIBLE : View.GONE);
            this.layoutGameWelcome.getRoot().setVisibility(welcome ? View.VISIBLE : View.GONE);
            this.layoutGameWrong.getRoot().setVisibility(wrong ? View.VISIBLE : View.GONE);
            this.layoutGaming.getRoot().setVisibility(gaming ? View.VISIBLE : View.GONE);
        }
        // Runs any pending bindings of each child after its root visibility has been set. A child
        // that became dirty on its own is therefore bound in this pass even when the parent's 6400
        // check failed.
        this.executeBindingsOn(this.layoutGameLoading);
        this.executeBindingsOn(this.layoutGameWelcome);
        this.executeBindingsOn(this.layoutGameTop);
        this.executeBindingsOn(this.layoutGameRecord);
        this.executeBindingsOn(this.layoutGaming);
        this.executeBindingsOn(this.layoutGameRight);
        this.executeBindingsOn(this.layoutGameWrong);
        this.executeBindingsOn(this.layoutGameFinish);
        this.executeBindingsOn(this.layoutGameRule);
        this.executeBindingsOn(this.layoutGameCoinMsg);
    }
}
