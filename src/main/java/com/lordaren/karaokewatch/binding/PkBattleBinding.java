/*
 * Fills a battle screen from one PKData: the level, each side's score as text, and a background
 * for each answer slot on each side. setPkData stores the data, marks it dirty and asks for a
 * rebind. executeBindings later snapshots and clears the dirty bits under the lock and reads
 * everything from that one stored PKData. Each of a side's six slots shows pk_default while that
 * side's answer list is too short to reach it, and otherwise shows pk_right or pk_wrong from the
 * answer at that index. No observable fields are tracked, so a change inside an existing PKData
 * appears only after setPkData or invalidateAll is called again.
 */
package com.lordaren.karaokewatch.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.karaokewatch.module.pk.data.PKData;
import com.tmektv.karaokewatch.R;

import java.util.ArrayList;

/**
 * Binds one PKData to the battle screen: up to six answer markers per side, both scores and the
 * level. Dirty bit 0x1 means the pkData variable changed and 0x2 means a full rebind. Every view
 * update in executeBindings depends on either of them (mask 0x3).
 */
public class PkBattleBinding extends PkTitleBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot mapBindings fills in the bindings array for that id. Slots 16 to
        // 21 hold these views and slots 0 to 15 hold the views set up in the constructor, which
        // gives the array size of 22.
        sViewsWithIds.put(R.id.user_icon, 16);
        sViewsWithIds.put(R.id.self_off, 17);
        sViewsWithIds.put(R.id.enemy_icon, 18);
        sViewsWithIds.put(R.id.user_off, 19);
        sViewsWithIds.put(R.id.pk_status, 20);
        sViewsWithIds.put(R.id.pk_status_enemy, 21);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View userPanel;
    @NonNull
    private final View selfOffPanel;
    @NonNull
    private final View selfPanel;
    @NonNull
    private final View enemyPanel;
    @NonNull
    private final View enemyPkStatusPanel;
    @NonNull
    private final View userOffPanel;
    @NonNull
    private final View enemyIconView;
    @NonNull
    private final View userIconView;
    @NonNull
    private final View pkStatusView;
    @NonNull
    private final View pkStatusEnemyView;
    @NonNull
    private final View enemyOffView;
    @NonNull
    private final TextView pkStatusText;
    @NonNull
    private final TextView pkStatusEnemyText;
    @NonNull
    private final View pkBackground;

    /**
     * Public entry point: mapBindings walks root once and returns 22 slots, with the root in slot
     * 0, and the private constructor then unpacks them.
     */
    public PkBattleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PkBattleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in slots 15 to 21 in the order of its constructor
        // parameters, so each cast must match the type of the parameter in that position.
        super(bindingComponent, root, 0
            , (TvImageView) bindings[18]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[21]
            , (View) bindings[17]
            , (TvImageView) bindings[16]
            , (View) bindings[19]
            );
        // Slots 0 to 14 are this class's own views, each cast to the type it is used as below. A
        // slot that holds a view of another type fails the cast here, at construction.
        rootLayout = (RelativeLayout) bindings[0];
        // mapBindings has already located each view, so its tag is reset to null.
        rootLayout.setTag(null);
        userPanel = (View) bindings[1];
        userPanel.setTag(null);
        selfOffPanel = (View) bindings[10];
        selfOffPanel.setTag(null);
        selfPanel = (View) bindings[11];
        selfPanel.setTag(null);
        enemyPanel = (View) bindings[12];
        enemyPanel.setTag(null);
        enemyPkStatusPanel = (View) bindings[13];
        enemyPkStatusPanel.setTag(null);
        userOffPanel = (View) bindings[14];
        userOffPanel.setTag(null);
        enemyIconView = (View) bindings[2];
        enemyIconView.setTag(null);
        userIconView = (View) bindings[3];
        userIconView.setTag(null);
        pkStatusView = (View) bindings[4];
        pkStatusView.setTag(null);
        pkStatusEnemyView = (View) bindings[5];
        pkStatusEnemyView.setTag(null);
        enemyOffView = (View) bindings[6];
        enemyOffView.setTag(null);
        pkStatusText = (TextView) bindings[7];
        pkStatusText.setTag(null);
        pkStatusEnemyText = (TextView) bindings[8];
        pkStatusEnemyText.setTag(null);
        pkBackground = (View) bindings[9];
        pkBackground.setTag(null);
        this.pkLevel.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then queues the first full
        // pass, so the views show the current pkData, or the defaults if it is null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 replaces any pending bits. executeBindings treats 0x2 the same as 0x1
            // through its 0x3 mask, so no pending update is lost.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the first executeBindings, and again after any
        // setPkData or invalidateAll until the next pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing null is allowed: on the next pass the texts become "0" and every slot shows
     * pk_default.
     */
    @Override
    public void setPkData(@Nullable PKData pkData) {
        // The field is written before the bit is set under the lock, so a pass that sees bit 0x1
        // also sees this value.
        this.pkData = pkData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the pk data variable
        notifyPropertyChanged(3);
        // Asks for executeBindings to run with the new data.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are registered; the local field count
        // passed to the superclass is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the field inside one lock means a setPkData that arrives during
            // this pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // pkData is read once into a local, so every view in this pass is filled from the same
        // object even if setPkData runs meanwhile.
        PKData pkData = this.pkData;
        // The mask 0x3 combines the pkData bit and the full-rebind bit, so setPkData and
        // invalidateAll both lead to the same complete recomputation; there is no partial update.
        long dirtyPkData = dirtyFlags & 0x3L;
        String userScoreString = null;
        String enemyScoreString = null;
        String levelString = null;
        ArrayList<Long> userAnswers = null;
        ArrayList<Long> enemyAnswers = null;
        boolean userAnswersAbove0 = false;
        boolean userAnswersAbove1 = false;
        boolean userAnswersAbove2 = false;
        boolean userAnswersAbove3 = false;
        boolean userAnswersAbove4 = false;
        boolean userAnswersAbove5 = false;
        boolean enemyAnswersAbove0 = false;
        boolean enemyAnswersAbove1 = false;
        boolean enemyAnswersAbove2 = false;
        boolean enemyAnswersAbove3 = false;
        boolean enemyAnswersAbove4 = false;
        boolean enemyAnswersAbove5 = false;
        // With bit 0x1 or 0x2 set, a null pkData or null answer lists leave level, scores and
        // sizes at zero.
        if (dirtyPkData != 0) {
            int level = 0;
            int userScore = 0;
            int enemyScore = 0;
            if (pkData != null) {
                userAnswers = pkData.getUserAnswerList();
                level = pkData.getLevel();
                enemyAnswers = pkData.getEnemyAnswerList();
                userScore = pkData.getUserScore();
                enemyScore = pkData.getEnemyScore();
            }
            // A missing list counts as size 0, so an empty list, a null list and a null pkData all
            // look the same to the slot logic.
            int userAnswersSize = 0;
            if (userAnswers != null) {
                userAnswersSize = userAnswers.size();
            }
            // The three texts are built whenever this block runs, so a dirty pass never hands null
            // text to the views.
            levelString = "" + level;
            userScoreString = "" + userScore;
            enemyScoreString = "" + enemyScore;
            int enemyAnswersSize = 0;
            if (enemyAnswers != null) {
                enemyAnswersSize = enemyAnswers.size();
            }
            // Each flag says whether slot i exists on that side. Example: a user list of [1, 0]
            // has size 2, so the flags for slots 0 and 1 are true and those for slots 2 to 5 are
            // false.
            userAnswersAbove1 = userAnswersSize > 1;
            userAnswersAbove0 = userAnswersSize > 0;
            userAnswersAbove3 = userAnswersSize > 3;
            userAnswersAbove2 = userAnswersSize > 2;
            userAnswersAbove5 = userAnswersSize > 5;
            userAnswersAbove4 = userAnswersSize > 4;
            enemyAnswersAbove1 = enemyAnswersSize > 1;
            enemyAnswersAbove4 = enemyAnswersSize > 4;
            enemyAnswersAbove0 = enemyAnswersSize > 0;
            enemyAnswersAbove5 = enemyAnswersSize > 5;
            enemyAnswersAbove2 = enemyAnswersSize > 2;
            enemyAnswersAbove3 = enemyAnswersSize > 3;
            if(dirtyPkData != 0) {
                // These branches OR bits into the local copy only. Below, those bits decide which
                // answer lookups and drawable loads run, and they never reach mDirtyFlags. In each
                // if/else pair the first bit means the slot exists and the second means it does
                // not.
                if(userAnswersAbove1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAnswersAbove0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAnswersAbove3) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAnswersAbove2) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAnswersAbove5) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userAnswersAbove4) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove1) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove4) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove5) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(enemyAnswersAbove3) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // an existing answer shows pk_right when its value is 1, else pk_wrong
        Drawable pkBackgroundAnswer = null;
        // Enemy slot 0 is drawn on pkBackground. The size check guarantees index 0 exists here,
        // and a null element unboxes to 0 through safeUnbox and so counts as wrong. Example: enemy
        // answers [1] give pk_right, while [0] or [2] give pk_wrong.
        if ((dirtyFlags & 0x20000L) != 0) {
                boolean enemyAnswer0Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 0) : null) == 1L;
            if((dirtyFlags & 0x20000L) != 0) {
                if(enemyAnswer0Right) {
                        dirtyFlags |= 0x2000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000L;
                }
            }
                // Each drawable is loaded through AppCompatResources with the context of the view
                // it will be set on.
                pkBackgroundAnswer = AppCompatResources.getDrawable(pkBackground.getContext(), enemyAnswer0Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable userPanelAnswer = null;
        // User slot 0 is drawn on userPanel; with user answers [1, 0] this loads pk_right.
        if ((dirtyFlags & 0x800L) != 0) {
                boolean userAnswer0Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 0) : null) == 1L;
            if((dirtyFlags & 0x800L) != 0) {
                if(userAnswer0Right) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                userPanelAnswer = AppCompatResources.getDrawable(userPanel.getContext(), userAnswer0Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable enemyPkStatusPanelAnswer = null;
        // Enemy slot 5 is drawn on enemyPkStatusPanel and is looked up only when the enemy list
        // holds at least six entries. Example: five enemy answers leave enemyAnswersAbove5 false,
        // so this block is skipped and the slot later gets pk_default.
        if ((dirtyFlags & 0x200000000000L) != 0) {
                boolean enemyAnswer5Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 5) : null) == 1L;
            if((dirtyFlags & 0x200000000000L) != 0) {
                if(enemyAnswer5Right) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                enemyPkStatusPanelAnswer = AppCompatResources.getDrawable(enemyPkStatusPanel.getContext(), enemyAnswer5Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable pkStatusEnemyViewAnswer = null;
        // User slot 5 is drawn on pkStatusEnemyView.
        if ((dirtyFlags & 0x8L) != 0) {
                boolean userAnswer5Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 5) : null) == 1L;
            if((dirtyFlags & 0x8L) != 0) {
                if(userAnswer5Right) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
                pkStatusEnemyViewAnswer = AppCompatResources.getDrawable(pkStatusEnemyView.getContext(), userAnswer5Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable selfOffPanelAnswer = null;
        // Enemy slot 2 is drawn on selfOffPanel.
        if ((dirtyFlags & 0x200L) != 0) {
                boolean enemyAnswer2Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 2) : null) == 1L;
            if((dirtyFlags & 0x200L) != 0) {
                if(enemyAnswer2Right) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                selfOffPanelAnswer = AppCompatResources.getDrawable(selfOffPanel.getContext(), enemyAnswer2Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable pkStatusViewAnswer = null;
        // User slot 3 is drawn on pkStatusView.
        if ((dirtyFlags & 0x80000000L) != 0) {
                boolean userAnswer3Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 3) : null) == 1L;
            if((dirtyFlags & 0x80000000L) != 0) {
                if(userAnswer3Right) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
                pkStatusViewAnswer = AppCompatResources.getDrawable(pkStatusView.getContext(), userAnswer3Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable userOffPanelAnswer = null;
        // Enemy slot 4 is drawn on userOffPanel.
        if ((dirtyFlags & 0x8000000L) != 0) {
                boolean enemyAnswer4Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 4) : null) == 1L;
            if((dirtyFlags & 0x8000000L) != 0) {
                if(enemyAnswer4Right) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                userOffPanelAnswer = AppCompatResources.getDrawable(userOffPanel.getContext(), enemyAnswer4Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable enemyOffViewAnswer = null;
        // User slot 4 is drawn on enemyOffView; five user answers make this block run with index
        // 4, the last existing entry.
        if ((dirtyFlags & 0x800000000L) != 0) {
                boolean userAnswer4Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 4) : null) == 1L;
            if((dirtyFlags & 0x800000000L) != 0) {
                if(userAnswer4Right) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                enemyOffViewAnswer = AppCompatResources.getDrawable(enemyOffView.getContext(), userAnswer4Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable selfPanelAnswer = null;
        // Enemy slot 1 is drawn on selfPanel.
        if ((dirtyFlags & 0x200000L) != 0) {
                boolean enemyAnswer1Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 1) : null) == 1L;
            if((dirtyFlags & 0x200000L) != 0) {
                if(enemyAnswer1Right) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                selfPanelAnswer = AppCompatResources.getDrawable(selfPanel.getContext(), enemyAnswer1Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable userIconViewAnswer = null;
        // User slot 1 is drawn on userIconView; with user answers [1, 0] the value 0 here loads
        // pk_wrong.
        if ((dirtyFlags & 0x80000L) != 0) {
                boolean userAnswer1Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 1) : null) == 1L;
            if((dirtyFlags & 0x80000L) != 0) {
                if(userAnswer1Right) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
                userIconViewAnswer = AppCompatResources.getDrawable(userIconView.getContext(), userAnswer1Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable enemyIconViewAnswer = null;
        // User slot 2 is drawn on enemyIconView.
        if ((dirtyFlags & 0x80000000000L) != 0) {
                boolean userAnswer2Right = safeUnbox((userAnswers != null) ? getFromList(userAnswers, 2) : null) == 1L;
            if((dirtyFlags & 0x80000000000L) != 0) {
                if(userAnswer2Right) {
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x400000000000L;
                }
            }
                enemyIconViewAnswer = AppCompatResources.getDrawable(enemyIconView.getContext(), userAnswer2Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }
        Drawable enemyPanelAnswer = null;
        // Enemy slot 3 is drawn on enemyPanel. The order of the twelve lookups does not matter,
        // because each one tests its own bit and sets only bits that no later test reads.
        if ((dirtyFlags & 0x2000L) != 0) {
                boolean enemyAnswer3Right = safeUnbox((enemyAnswers != null) ? getFromList(enemyAnswers, 3) : null) == 1L;
            if((dirtyFlags & 0x2000L) != 0) {
                if(enemyAnswer3Right) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                enemyPanelAnswer = AppCompatResources.getDrawable(enemyPanel.getContext(), enemyAnswer3Right ? R.drawable.pk_right : R.drawable.pk_wrong);
        }

        // questions without an answer yet show pk_default
        long dirtyBackgrounds = dirtyFlags & 0x3L;
        Drawable userPanelBackground = null;
        Drawable selfOffPanelBackground = null;
        Drawable selfPanelBackground = null;
        Drawable enemyPanelBackground = null;
        Drawable enemyPkStatusPanelBackground = null;
        Drawable userOffPanelBackground = null;
        Drawable enemyIconViewBackground = null;
        Drawable userIconViewBackground = null;
        Drawable pkStatusViewBackground = null;
        Drawable pkStatusEnemyViewBackground = null;
        Drawable enemyOffViewBackground = null;
        Drawable pkBackgroundBackground = null;
        // Each slot takes its answer drawable, which is computed exactly when its size flag is
        // true; a missing slot loads pk_default instead. Continuing the example, user answers [1,
        // 0] give userPanel pk_right and userIconView pk_wrong, and give enemyIconView,
        // pkStatusView, enemyOffView and pkStatusEnemyView pk_default.
        if (dirtyBackgrounds != 0) {
                pkStatusEnemyViewBackground = userAnswersAbove5 ? pkStatusEnemyViewAnswer : AppCompatResources.getDrawable(pkStatusEnemyView.getContext(), R.drawable.pk_default);
                selfOffPanelBackground = enemyAnswersAbove2 ? selfOffPanelAnswer : AppCompatResources.getDrawable(selfOffPanel.getContext(), R.drawable.pk_default);
                userPanelBackground = userAnswersAbove0 ? userPanelAnswer : AppCompatResources.getDrawable(userPanel.getContext(), R.drawable.pk_default);
                enemyPanelBackground = enemyAnswersAbove3 ? enemyPanelAnswer : AppCompatResources.getDrawable(enemyPanel.getContext(), R.drawable.pk_default);
                pkBackgroundBackground = enemyAnswersAbove0 ? pkBackgroundAnswer : AppCompatResources.getDrawable(pkBackground.getContext(), R.drawable.pk_default);
                userIconViewBackground = userAnswersAbove1 ? userIconViewAnswer : AppCompatResources.getDrawable(userIconView.getContext(), R.drawable.pk_default);
                selfPanelBackground = enemyAnswersAbove1 ? selfPanelAnswer : AppCompatResources.getDrawable(selfPanel.getContext(), R.drawable.pk_default);
                userOffPanelBackground = enemyAnswersAbove4 ? userOffPanelAnswer : AppCompatResources.getDrawable(userOffPanel.getContext(), R.drawable.pk_default);
                pkStatusViewBackground = userAnswersAbove3 ? pkStatusViewAnswer : AppCompatResources.getDrawable(pkStatusView.getContext(), R.drawable.pk_default);
                enemyOffViewBackground = userAnswersAbove4 ? enemyOffViewAnswer : AppCompatResources.getDrawable(enemyOffView.getContext(), R.drawable.pk_default);
                enemyIconViewBackground = userAnswersAbove2 ? enemyIconViewAnswer : AppCompatResources.getDrawable(enemyIconView.getContext(), R.drawable.pk_default);
                enemyPkStatusPanelBackground = enemyAnswersAbove5 ? enemyPkStatusPanelAnswer : AppCompatResources.getDrawable(enemyPkStatusPanel.getContext(), R.drawable.pk_default);
        }
        // The same condition guards loading and applying, so views are touched only on a pass that
        // carries bit 0x1 or 0x2. All twelve backgrounds, both scores and the level are set
        // together.
        if (dirtyBackgrounds != 0) {
                ViewBindingAdapter.setBackground(this.userPanel, userPanelBackground);
                ViewBindingAdapter.setBackground(this.selfOffPanel, selfOffPanelBackground);
                ViewBindingAdapter.setBackground(this.selfPanel, selfPanelBackground);
                ViewBindingAdapter.setBackground(this.enemyPanel, enemyPanelBackground);
                ViewBindingAdapter.setBackground(this.enemyPkStatusPanel, enemyPkStatusPanelBackground);
                ViewBindingAdapter.setBackground(this.userOffPanel, userOffPanelBackground);
                ViewBindingAdapter.setBackground(this.enemyIconView, enemyIconViewBackground);
                ViewBindingAdapter.setBackground(this.userIconView, userIconViewBackground);
                ViewBindingAdapter.setBackground(this.pkStatusView, pkStatusViewBackground);
                ViewBindingAdapter.setBackground(this.pkStatusEnemyView, pkStatusEnemyViewBackground);
                ViewBindingAdapter.setBackground(this.enemyOffView, enemyOffViewBackground);
                // Scores are shown as plain decimal text built by string concatenation; for
                // example, a userScore of 120 becomes "120".
                TextViewBindingAdapter.setText(this.pkStatusText, userScoreString);
                TextViewBindingAdapter.setText(this.pkStatusEnemyText, enemyScoreString);
                ViewBindingAdapter.setBackground(this.pkBackground, pkBackgroundBackground);
                // pkLevel is a superclass field and receives the level as text, which is "0" when
                // pkData is null.
                TextViewBindingAdapter.setText(this.pkLevel, levelString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
