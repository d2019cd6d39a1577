/*
 * Lookup table that gives PLAY_STATE constants case numbers for switches. PLAYING reads 1, START
 * reads 2, and any other state reads 0.
 */
package com.lordaren.karaokewatch.module.main;

import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;

/**
 * PLAY_STATE 的 switch 序号映射表
 */
public final class PlayerStateSwitchMap {
    /**
     * One slot per constant, looked up by ordinal and filled once in the static block.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE = new int[PlayerStateViewModel.PLAY_STATE.values().length];

    static {
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START.ordinal()] = 2;
    }
}
