/*
 * Opens the speed game screen after pausing playback, routing the start through a login check.
 */
package com.lordaren.karaokewatch.module.speedgame

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lordaren.karaokewatch.common.LoginGuardedStarter
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor

object SpeedGameLauncher {

    fun launch(context: Context) {
        // Playback is paused before the login check, so it stays paused even if the game screen
        // does not open.
        PlayExecutor.pause()
        val intent = Intent(context, SpeedGameActivity::class.java)
        intent.putExtra("open_index", 3)
        LoginGuardedStarter.startWithLoginCheck(context, intent)
    }

    fun launchWithData(context: Context, data: String?, name: String?, uid: String?) {
        PlayExecutor.pause()
        val intent = Intent(context, SpeedGameActivity::class.java)
        intent.putExtra("data", data)
        intent.putExtra("name", name)
        intent.putExtra("uid", uid)
        // Android requires NEW_TASK when starting an activity from a non-Activity context.
        // launch() does not add this flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("open_index", 3)

        LoginGuardedStarter.startWithLoginCheck(context, intent)
    }
}
