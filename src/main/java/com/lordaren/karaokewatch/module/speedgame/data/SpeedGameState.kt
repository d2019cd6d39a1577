/*
 * Steps of the speed game, published by SpeedGameViewModel through stateLiveData.
 */
package com.lordaren.karaokewatch.module.speedgame.data

enum class SpeedGameState {
    SPEED_GAME_WELCOME,
    SPEED_GAME_PLAY,
    SPEED_GAME_FINISH,
    SPEED_GAME_RULE
}
