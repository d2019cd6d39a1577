/*
 * A mini player panel that shows the current song name and a scrolling lyric view, and sends
 * previous, play/pause and next taps to PlayExecutor once the guest, mobile-data and
 * anti-addiction checks pass. setDefaultData fills playList and position from the JSON stored
 * under spKey, or from the list it is given when that record is missing or unusable. Four LiveData
 * observers tied to the fragment keep the panel in step with playback. State changes swap the play
 * icon and start or stop the lyric timer, song and list changes rewrite miniData and save it under
 * spKey, and content changes load lyric files. The play button reads playList, position and
 * songInfo, which these observers and the setters share.
 */
package com.lordaren.karaokewatch.view.pageblock

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.gson.Gson
import quavolix.common.utils.NetworkUtils
import com.lordaren.base.common.c.MmkvManager
import com.lordaren.karaoketv.lyric.source.LoaderCallback
import com.lordaren.karaoketv.lyric.line.LyricResult
import com.lordaren.karaokewatch.binding.LyricPlayBaseBinding
import com.lordaren.karaokewatch.common.LoginGuardedStarter
import com.lordaren.karaokewatch.common.MobileDataConsent
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.common.songlist.PlaySongList
import com.lordaren.karaokewatch.common.songlist.SongItem
import com.lordaren.karaokewatch.module.login.LoginActivity
import com.lordaren.karaokewatch.module.play.PlayEnterUtil
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter
import com.lordaren.karaokewatch.module.play.monitor.LyricTextParser
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R

import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast

/**
 * 迷你播放窗口view
 */
class PlayMiniView(fragment: Fragment) : LinearLayout(fragment.requireContext()) {
    private val TAG = "PlayMiniView"
    /**
     * Inflated with no parent and not attached; the first init block adds its root as this
     * layout's only child.
     */
    private val binding: LyricPlayBaseBinding = (DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_mini_play_view, null, false) as LyricPlayBaseBinding)
    private var songInfo: SongInfoModel? = null
    /**
     * Queue handed to PlayExecutor.playList when playback is stopped; playListObserver replaces it
     * with the list instance the executor publishes.
     */
    private var playList: ArrayList<SongInfoModel>? = null
    /**
     * Saved snapshot of queue and index. songObserver updates only position and playListObserver
     * only songList, but both serialize the whole object, so each write also keeps the latest
     * value of the other field.
     */
    private var miniData = PlaySongList(0, null)
    /**
     * Start index used with playList when playing from stopped; comes from the saved record, is
     * reset to 0 by setDataList and is overwritten with PlayExecutor.getCurrentIndex on every song
     * change.
     */
    private var position: Int = 0

    /**
     * 同一时间点只提示一次
     */
    private var toastShown: Boolean = false

    /**
     * Kotlin runs init blocks and property initializers in the order they appear, so this block
     * runs before spKey and the observers below are assigned; it only touches the binding and
     * click listeners, which do not read them at setup time.
     */
    init {
        addView(binding.root)
        binding.lyricView.setLyricType(1)
        binding.lyricView.setAlignLeft(true)
        binding.lyricView.setFirstSingleLineLeftStart(true)
        binding.lyricView.setAdJust(0)

        binding.lyricView.setLyricListener(object : LoaderCallback {

            // Sets every loaded result's type to 1, the same value passed to setLyricType above.
            override fun onLyricLoaded(lyricResult: LyricResult) {
                lyricResult.type = 1
            }

            override fun onStateChanged(stateCode: Int) {
            }
        })

        bindClickListeners()
    }

    /**
     * A non-null song is stored and shown. Null shows only the tip and leaves the previous
     * songInfo in place, so the play button can still fall back to it. The tip asks guests to log
     * in and tells logged-in users they have nothing collected.
     */
    fun setData(songInfo: SongInfoModel?) {
        if (songInfo != null) {
            this.songInfo = songInfo
            binding.collectName.text = songInfo.name
            binding.songInfoLayout.visibility = View.VISIBLE
            binding.noSongTip.visibility = View.GONE
        } else {
            binding.songInfoLayout.visibility = View.GONE
            binding.noSongTip.visibility = View.VISIBLE
            if (LoginGuardedStarter.isGuest()) {
                binding.noSongTip.text = resources.getText(R.string.play_mini_view_tip_need_login)
            } else {
                binding.noSongTip.text = resources.getText(R.string.play_mini_view_tip_no_collect)
            }
        }
    }

    /**
     * For example, a saved record with five songs at position 2 fills playList with five fresh
     * copies and shows the third. An empty record, a record with no song list, or a position past
     * its end uses the given list and shows its first item. A null or empty list shows the tip
     * without reading storage.
     */
    fun setDefaultData(list: ArrayList<SongInfoModel>?) {
        if (list == null || list.size == 0) {
            setData(null)
            return
        }
        val miniViewData = (MmkvManager.getInstance().getDefault()).getString(spKey, "")
        LogManager.debug(TAG, "miniVewData:$miniViewData")

        if (playList == null) {
            playList = ArrayList()
        }
        if (TextUtils.isEmpty(miniViewData)) {
            playList!!.clear()
            playList!!.addAll(list)
            setData(list[0])
        } else {
            miniData = Gson().fromJson<PlaySongList>(miniViewData, PlaySongList::class.java)
            position = miniData.position
            val dataList = miniData.songList
            if (dataList != null) {
                playList!!.clear()
                val showList = ArrayList<SongInfoModel>()
                for (item in dataList) {
                    // Copies only the five fields kept by SongItem into new models; other
                    // SongInfoModel fields keep their defaults.
                    val showItem = SongInfoModel()
                    showItem.name = item.name
                    showItem.mid = item.mid
                    showItem.songType = item.songType
                    showItem.albumMid = item.albumMid
                    showItem.singerName = item.singerName
                    showList.add(showItem)
                    playList!!.add(showItem)
                }
                if (miniData.position < dataList.size) {
                    val item = dataList[miniData.position]
                    val showItem = SongInfoModel()
                    showItem.mid = item.mid
                    showItem.name = item.name
                    showItem.songType = item.songType
                    showItem.albumMid = item.albumMid
                    showItem.singerName = item.singerName
                    setData(showItem)
                } else {
                    playList!!.clear()
                    playList!!.addAll(list)
                    setData(list[0])
                }
            } else {
                playList!!.clear()
                playList!!.addAll(list)
                setData(list[0])
            }
        }
    }

    /**
     * Shows the first song and resets position to 0 but leaves playList unchanged; a null or empty
     * list does nothing, unlike setDefaultData.
     */
    fun setDataList(list: ArrayList<SongInfoModel>?) {
        if (list != null && list.size > 0) {
            val songInfo = list[0]
            setData(songInfo)
            position = 0
        }
    }

    private fun bindClickListeners() {
        binding.collectKaraoke.setOnClickListener {
            // Opens the play screen for the current songInfo, then reports action 2.
            PlayEnterUtil.enterPlayAndFinish(context, songInfo, 4, false)
            Reporter.getInstance().loginReporter.reportAction(2)
        }
        binding.imagePre.setOnClickListener {

            // The network toast is only a warning and does not stop the checks below; the
            // anti-addiction count restarts on every tap, even a blocked one.
            showNetworkErrorToast()
            //点击防沉迷计数就需要重新计数
            AntiAddictionCounter.restartCount()
            // Checks run in a fixed order: guest goes to login, then mobile-data consent, then
            // anti-addiction. Only when all pass is the previous track played and action 4
            // reported.
            if (LoginGuardedStarter.isGuest()) {
                var guideIntent = Intent(context, LoginActivity::class.java)
                guideIntent.putExtra("open_index",1)
                context.startActivity(guideIntent)
                return@setOnClickListener
            }
            if (MobileDataConsent.getInstance().shouldAskMobileConsent()) {
                MobileDataConsent.getInstance().showMobileConsentDialog()
                return@setOnClickListener
            }
            if (AntiAddictionCounter.isInAntiAddiction()) { //是否在防沉迷区间
                AntiAddictionCounter.showAntiAddictionDialog()
                return@setOnClickListener
            }
            PlayExecutor.playPrevious()
            Reporter.getInstance().loginReporter.reportAction(4)
        }
        binding.imagePlay.setOnClickListener {
            // Unlike previous and next, the guest check comes before the anti-addiction count
            // restarts, so guest taps do not restart it.
            if (LoginGuardedStarter.isGuest()) {
                var guideIntent = Intent(context, LoginActivity::class.java)
                guideIntent.putExtra("open_index",1)
                context.startActivity(guideIntent)
                return@setOnClickListener
            }
            AntiAddictionCounter.restartCount()
            // Blocks only when nothing is playing, so a user under anti-addiction can still pause.
            if (AntiAddictionCounter.isInAntiAddiction()
                    && !PlayExecutor.isActive()) { //防沉迷情况下，且是暂停才弹框
                AntiAddictionCounter.showAntiAddictionDialog()
                return@setOnClickListener
            }
            // Reported before the stopped/active branch, so it is sent even when neither a queue
            // nor a song is available and nothing plays.
            Reporter.getInstance().loginReporter.reportAction(1)
            if (PlayExecutor.isStopped()) {
                if (MobileDataConsent.getInstance().shouldAskMobileConsent()) {
                    MobileDataConsent.getInstance().showMobileConsentDialog()
                    return@setOnClickListener
                }
                // A non-empty queue starts at the saved position; otherwise the single songInfo is
                // played; with neither, the tap only sends the report.
                if (playList != null) {
                    if (playList!!.size > 0) {
                        PlayExecutor.playList(playList!!, position)
                        return@setOnClickListener
                    }
                }
                if (songInfo != null) {
                    PlayExecutor.play(songInfo!!)
                    return@setOnClickListener
                }
            } else {
                // Not stopped and not active means paused, so the tap resumes after a network
                // warning.
                if (PlayExecutor.isActive()) {
                    PlayExecutor.pause()
                } else {
                    showNetworkErrorToast()
                    PlayExecutor.resume()
                }
            }
        }
        // Same checks and order as the previous button, ending in playNext and report action 3.
        binding.imageNext.setOnClickListener {
            showNetworkErrorToast()
            AntiAddictionCounter.restartCount()
            if (LoginGuardedStarter.isGuest()) {
                var guideIntent = Intent(context, LoginActivity::class.java)
                guideIntent.putExtra("open_index",1)
                context.startActivity(guideIntent)
                return@setOnClickListener
            }
            if (MobileDataConsent.getInstance().shouldAskMobileConsent()) {
                MobileDataConsent.getInstance().showMobileConsentDialog()
                return@setOnClickListener
            }
            if (AntiAddictionCounter.isInAntiAddiction()) { //是否在防沉迷区间
                AntiAddictionCounter.showAntiAddictionDialog()
                return@setOnClickListener
            }
            PlayExecutor.playNext()
            Reporter.getInstance().loginReporter.reportAction(3)
        }
    }

    /**
     * Only warns when there is no connection; callers always carry on.
     */
    private fun showNetworkErrorToast() {
        if (!NetworkUtils.isNetworkConnected()) {
            MusicToast.show("当前网络异常，请检查网络连接")
        }
    }

    /**
     * Declared after the first init block, but it is only read by setDefaultData and the
     * observers, which run after construction.
     */
    private val spKey = "play_record"

    /**
     * 播放状态变化监听
     */
    private val playStateObserver: Observer<PlayerStateViewModel.PLAY_STATE> = Observer { state ->
        LogManager.debug(TAG, "play state changed:$state")
        when (state) {
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START -> {
                toastShown = false // 开始播放新歌曲，重置Toast显示标志
                binding!!.imagePlay.setImageResource(R.drawable.pause_back);
                binding.lyricView.updateTime(PlayExecutor.getPosition())
                binding.lyricView.startTimer()
                LogManager.debug(TAG, "play start:" + (songInfo?.name
                        + "   " + PlayExecutor.getResource()?.getCurrentSong()?.name));
                // Songs of type 8 skip the song-start report; songObserver also clears their
                // lyrics.
                if (songInfo?.songType == 8) {
                    return@Observer
                }
                // Reports only when the panel's song name contains the executor's current name,
                // e.g. "Song A (Live)" contains "Song A". It relies on non-null non-null
                // assertions for songInfo, the resource and the current song.
                if (songInfo!!.name.contains(PlayExecutor.getResource()!!.getCurrentSong()!!.name)) {
                    Reporter.getInstance().loginReporter.reportSongStart(1)
                }
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING -> {
                binding!!.imagePlay.setImageResource(R.drawable.pause_back);
                binding.lyricView.updateTime(PlayExecutor.getPosition())
                binding!!.lyricView.startTimer()
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PAUSE -> {
                binding!!.imagePlay.setImageResource(R.drawable.play_listen);
                binding!!.lyricView.stopTimer()
            }
            // Stops the lyric timer and shows the network toast only once, guarded by toastShown.
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_STOP -> {
                binding!!.imagePlay.setImageResource(R.drawable.play_listen);
                binding.lyricView.stopTimer()
                // 确保只在第一次显示Toast
                if (!toastShown) {
                    showNetworkErrorToast()
                    toastShown = true
                }
            }
            else -> binding!!.imagePlay.setImageResource(R.drawable.play_listen);
        }
    }

    /**
     * Updates the panel, copies the executor's index into position and miniData, reports playback,
     * then saves the whole snapshot so the next setDefaultData restores this index.
     */
    private val songObserver = Observer<SongInfoModel?> { model ->
        LogManager.debug(TAG, "play song changed:$model")

        setData(model)
        position = PlayExecutor.getCurrentIndex()

        miniData.position = position
        Reporter.getInstance().loginReporter.reportPlaying()
        //歌单记忆
        val data = Gson().toJson(miniData)
        LogManager.debug(TAG, "miniVewData changed:$data")
        (MmkvManager.getInstance().getDefault()).putString(spKey, data)

        // For type 8 songs the lyric view is given no lyrics.
        if (model!!.songType == 8) {
            binding!!.lyricView.setLyric(null, null, null, 0)
        }
    }

    private val playListObserver = Observer<List<SongInfoModel>> { list ->
        LogManager.debug(TAG, "play list changed")

        // Keeps the published list itself; setting a null name to "" below also changes that
        // shared item.
        playList = list as ArrayList<SongInfoModel>

        //歌单记忆
        val newList = ArrayList<SongItem>()
        // Items with a null mid are left out of the saved copy, so the stored list can be shorter
        // than playList, and a saved index can then point past its end on restore.
        for (item in list) {
            if (item.name == null) {
                item.name = ""
            }
            if (item.mid == null) {
                continue
            }
            val albumMid = if (item.albumMid == null) "" else item.albumMid
            val singerName = if (item.singerName == null) "" else item.singerName
            newList.add(SongItem(item.name, item.mid, item.songType, albumMid, singerName))
        }
        miniData.songList = newList
        (MmkvManager.getInstance().getDefault()).putString(spKey, (Gson()).toJson(miniData))
    }

    private val contentObserver = Observer<ContentInfo> { info ->
        LogManager.debug(TAG, "ContentInfo get ~")
        // Attaches a new LyricTextParser callback on each content update, then loads from the song
        // mid and the qrc, lrc and roma paths.
        binding!!.lyricView.addLyricCallback(LyricTextParser()).loadLyric(info.songMid, info.qrcPath, info.lrcPath, info.romaPath);
    }

    /**
     * Must stay after the observer properties. Registering earlier would pass fields that are not
     * yet set, since initializers run in source order.
     */
    init {
        // 注册状态变化监听
        PlayerStateViewModel.stateLiveData.observe(fragment, playStateObserver)
        PlayerStateViewModel.songLiveData.observe(fragment, songObserver)
        PlayerStateViewModel.songListLiveData.observe(fragment, playListObserver)
        PlayerStateViewModel.contentLiveData.observe(fragment, contentObserver)
    }
}
