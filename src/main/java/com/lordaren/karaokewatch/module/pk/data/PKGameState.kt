/*
 * Names the six states a PK game can be in.
 */
package com.lordaren.karaokewatch.module.pk.data

enum class PKGameState {
    PK_GAME_WELCOME,
    PK_GAME_MATCH,
    PK_GAME_PK,
    PK_GAME_FINISH,
    PK_GAME_RULE,
    PK_GAME_EXIT

}
