/*
 * Lookup table that turns PLAY_STATE constants into small case numbers for switch statements.
 * PLAYING maps to 1, START maps to 2, and every other state keeps the default 0.
 */
package com.lordaren.karaokewatch.module.main;

import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel;

/**
 * PLAY_STATE 的 switch 序号映射表
 */
public final class MainStateSwitchMap {
    /**
     * Indexed by ordinal and sized from values(), so each constant has a slot.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE = new int[PlayerStateViewModel.PLAY_STATE.values().length];

    static {
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$play$player$model$PlayerStateViewModel$PLAY_STATE[PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START.ordinal()] = 2;
    }
}
