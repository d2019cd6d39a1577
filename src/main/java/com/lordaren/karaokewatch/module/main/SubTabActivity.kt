/*
 * Hosts a single TabPageFragment chosen by the intent's "id" extra, with a volume button and a
 * playing indicator. The indicator animates only while the shared player state is playing or
 * starting, and tapping it opens HomeActivity.
 */
package com.lordaren.karaokewatch.module.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.tab.TabItemHolder
import com.lordaren.karaokewatch.view.VolumeDialog
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import quavolix.support.widget.ArrayLoadingView
import privinix.support.utils.MusicToast

class SubTabActivity : BaseActivity() {

    companion object

    private var loadingView: ArrayLoadingView? = null

    /**
     * Observed with the activity as lifecycle owner, so updates stop when the activity is
     * destroyed.
     */
    private val playStateObserver: Observer<PlayerStateViewModel.PLAY_STATE> = Observer {
        LogManager.debug("HomeActivity", "play state changed:$it")
        when (it) {
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING,
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START -> loadingView?.resume()
            else -> loadingView?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_tab)
        loadingView = findViewById(R.id.play_list_item_playing)
        findViewById<View>(R.id.volume_btn)!!.setOnClickListener {
            VolumeDialog(this).show()
        }
        // Starts paused until the observer reports a playing state.
        loadingView?.pause()
        loadingView?.setOnClickListener(OpenHomeClickListener)
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
        showTabFragment()
    }

    private fun showTabFragment() {
        val intent = intent
        if (null != intent) {
            // A missing extra reads as 0, which matches only a TabItem whose iId is 0.
            val iId = intent.getIntExtra("id", 0)
            val items = TabItemHolder.tabItems
            // The first matching iId wins; later duplicates are ignored.
            for (item in items) {
                if (iId == item.iId) {
                    val tabPageFragment = TabPageFragment(item)
                    val transaction = supportFragmentManager
                        .beginTransaction()
                    // Replace rather than add, so only one tab page occupies the container.
                    transaction.replace(R.id.sub_tab_layout, tabPageFragment, null)
                    transaction.commit()
                    return
                }
            }
            // Reached only when no TabItem matches; a null intent shows nothing.
            MusicToast.show("加载数据错误，请退出重试～")
        }
    }

    private object OpenHomeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent()
            intent.putExtra("open_index", 1)
            // Required because the start goes through the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setClass(
                AppRuntime.getAppContext(),
                HomeActivity::class.java
            )
            AppRuntime.getAppContext().startActivity(intent)
        }
    }
}
