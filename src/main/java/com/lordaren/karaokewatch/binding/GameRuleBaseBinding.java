/*
 * Holds typed references to the game-rule screen: a mission text inside a mission layout, a start
 * text, a rule layout and the linear root. Subclasses supply all five views once through the
 * protected constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GameRuleBaseBinding extends ViewDataBinding {
    public final TextView gameMission;
    public final LinearLayout gameRuleLayout;
    public final TextView gameStart;
    public final LinearLayout missionLayout;
    public final LinearLayout rootLayout;

    /**
     * The argument order differs from the field order, with rootLayout second, so callers must
     * match positions exactly.
     */
    protected GameRuleBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView gameMission, LinearLayout rootLayout, LinearLayout gameRuleLayout, TextView gameStart, LinearLayout missionLayout) {
        super(bindingComponent, view, localFieldCount);
        this.gameMission = gameMission;
        this.rootLayout = rootLayout;
        this.gameRuleLayout = gameRuleLayout;
        this.gameStart = gameStart;
        this.missionLayout = missionLayout;
    }
}
