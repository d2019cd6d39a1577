/*
 * Pauses playback, builds an explicit intent for OnlinePKActivity carrying an "open_index" extra
 * of 3, and hands it to LoginGuardedStarter instead of starting it directly. The data variant also
 * forwards the data, name and uid extras, which may be null.
 */
package com.lordaren.karaokewatch.module.pk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lordaren.karaokewatch.common.LoginGuardedStarter
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor

object OnlinePKLauncher {
    @JvmStatic
    fun openOnlinePK(context: Context) {
        val openIndex = 3

        PlayExecutor.pause()

        val intent = Intent(context, OnlinePKActivity::class.java)
        intent.putExtra("open_index", openIndex)
        LoginGuardedStarter.startWithLoginCheck(context, intent)
    }

    @JvmStatic
    fun openOnlinePKWithData(context: Context, data: String?, name: String?, uid: String?) {
        val openIndex = 3

        // The player is paused whether or not the login check later starts the intent.
        PlayExecutor.pause()

        val intent = Intent(context, OnlinePKActivity::class.java)
        intent.putExtra("data", data)
        intent.putExtra("name", name)
        intent.putExtra("uid", uid)
        // Only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because Android needs that flag
        // to start an activity from outside an existing task; openOnlinePK adds no flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        intent.putExtra("open_index", openIndex)
        LoginGuardedStarter.startWithLoginCheck(context, intent)
    }
}
