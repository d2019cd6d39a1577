/*
 * Maps enum constants to small case numbers: each array is indexed by a constant's ordinal and
 * holds that constant's 1-based case number. The static initializer fills both arrays once, and
 * switches read them by ordinal.
 */
package com.lordaren.karaokewatch.module.speedgame;

import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameState;

/**
 * Ordinal lookup tables for switches over SpeedGameState and PlayerStateViewModel.PLAY_STATE.
 */
public final class SpeedGameStateSwitchMap {
    /**
     * Has one slot for every SpeedGameState constant, and any constant not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$speedgame$data$SpeedGameState = new int[SpeedGameState.values().length];
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE;

    static {
        // Welcome, play, finish and rule get cases 1 to 4 in that order.
        $SwitchMap$com$tme$karaokewatch$module$speedgame$data$SpeedGameState[SpeedGameState.SPEED_GAME_WELCOME.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$speedgame$data$SpeedGameState[SpeedGameState.SPEED_GAME_PLAY.ordinal()] = 2;
        $SwitchMap$com$tme$karaokewatch$module$speedgame$data$SpeedGameState[SpeedGameState.SPEED_GAME_FINISH.ordinal()] = 3;
        $SwitchMap$com$tme$karaokewatch$module$speedgame$data$SpeedGameState[SpeedGameState.SPEED_GAME_RULE.ordinal()] = 4;
        // This final array is allocated in the static block rather than at its declaration, and
        // only playing (1) and start (2) are mapped.
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE = new int[PlayerStateViewModel.PLAY_STATE.values().length];
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START.ordinal()] = 2;
    }
}
