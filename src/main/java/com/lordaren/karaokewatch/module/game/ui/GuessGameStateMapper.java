/*
 * Builds a lookup table from GuessGameState to small case numbers when the class loads. The table
 * is indexed by each constant's current ordinal. Because of that, the numbers 1 to 9 given to the
 * loading, welcome, record, finish, gaming, right, wrong, rule and coin-message states stay fixed
 * even if the enum's declaration order changes.
 */
package com.lordaren.karaokewatch.module.game.ui;

import com.lordaren.karaokewatch.module.game.data.GuessGameState;

public final class GuessGameStateMapper {
    /**
     * Sized to the enum's constant count; any constant not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState = new int[GuessGameState.values().length];

    static {
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_LOADING.ordinal()] = 1;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_WELCOME.ordinal()] = 2;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_RECORD.ordinal()] = 3;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_FINISH.ordinal()] = 4;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_GAMING.ordinal()] = 5;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_RIGHT.ordinal()] = 6;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_WRONG.ordinal()] = 7;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_RULE.ordinal()] = 8;
        $SwitchMap$com$tme$karaokewatch$module$game$data$GuessGameState[GuessGameState.GUESS_GAME_COIN_MSG.ordinal()] = 9;
    }
}
