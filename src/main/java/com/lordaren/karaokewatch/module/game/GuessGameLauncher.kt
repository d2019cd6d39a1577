/*
 * Opens GuessGameActivity through LoginGuardedStarter after pausing PlayExecutor. Both entry
 * points put open_index 3 into the intent. openWithData also attaches the RouterData under
 * guess_mission_info. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
 * Android requires that flag to start an activity from a non-Activity context.
 */
package com.lordaren.karaokewatch.module.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lordaren.karaokewatch.common.LoginGuardedStarter
import com.lordaren.karaokewatch.module.game.ui.GuessGameActivity
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor
import com.lordaren.karaokewatch.module.third.RouterData
import java.io.Serializable

class GuessGameLauncher {

    companion object Launcher {
        fun open(context: Context) {
            // Pauses PlayExecutor first; the launch itself goes through the login check.
            PlayExecutor.pause()
            LoginGuardedStarter.startWithLoginCheck(context, Intent(context, GuessGameActivity::class.java).apply {
                putExtra("open_index", 3)
            })
        }

        fun openWithData(context: Context, data: RouterData) {
            PlayExecutor.pause()
            LoginGuardedStarter.startWithLoginCheck(context, Intent(context, GuessGameActivity::class.java).apply {
                // The unchecked cast throws ClassCastException if the runtime RouterData does not
                // implement Serializable.
                putExtra("guess_mission_info", data as Serializable)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("open_index", 3)
            })
        }
    }
}
