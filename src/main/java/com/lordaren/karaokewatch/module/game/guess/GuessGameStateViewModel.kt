/*
 * Holds the shared guessing-game screen states: loadingState starts at LOADING and is driven by
 * GameInfoViewModel, and welcomeState starts at WELCOME.
 */
package com.lordaren.karaokewatch.module.game.guess

import androidx.lifecycle.MutableLiveData
import com.lordaren.karaokewatch.common.AutoUnregisterViewModel
import com.lordaren.karaokewatch.module.game.data.GuessGameState

class GuessGameStateViewModel : AutoUnregisterViewModel() {

    val loadingState  = MutableLiveData(GuessGameState.GUESS_GAME_LOADING)
    val welcomeState = MutableLiveData(GuessGameState.GUESS_GAME_WELCOME)
}
