/*
 * Lookup tables that turn PLAY_STATE and PKGameState constants into small case numbers for switch
 * statements. In the play-state table, PLAYING is 1 and START is 2. The PK table numbers WELCOME,
 * MATCH, PK, FINISH and EXIT from 1 to 5. Both tables are indexed by ordinal and filled once in
 * the static block, and constants that are not listed read 0.
 */
package com.lordaren.karaokewatch.module.pk;

import com.lordaren.karaokewatch.module.pk.data.PKGameState;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;

/**
 * PLAY_STATE 与 PKGameState 的 switch 序号映射表
 */
public final class PkStateSwitchMap {
    /**
     * Sized from the PLAY_STATE values, so each play state has a slot.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE = new int[PlayerStateViewModel.PLAY_STATE.values().length];
    /**
     * Declared without an initializer, so the static block has to create it before filling it.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState;

    static {
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START.ordinal()] = 2;
        // Sized from PKGameState.values(), so each game state has a slot.
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState = new int[PKGameState.values().length];
        // A PKGameState value is looked up by its ordinal here, so for example PK_GAME_PK yields
        // 3.
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState[PKGameState.PK_GAME_WELCOME.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState[PKGameState.PK_GAME_MATCH.ordinal()] = 2;
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState[PKGameState.PK_GAME_PK.ordinal()] = 3;
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState[PKGameState.PK_GAME_FINISH.ordinal()] = 4;
        $SwitchMap$com$tme$karaokewatch$module$pk$data$PKGameState[PKGameState.PK_GAME_EXIT.ordinal()] = 5;
    }
}
