/*
 * Single shared controller that turns song and list play requests, plus notification-button
 * broadcasts, into calls on one ListenPlayer. playList wraps the list in a SongListResource,
 * installs it as the player's callback and requests play. Next, previous, pause and resume go
 * straight to the player, which also reports index, position and list. Whether playback is stopped
 * is read from PlayerStateViewModel's LiveData rather than from the player. The broadcast receiver
 * is registered in init, so only once this object is first accessed.
 */
package com.lordaren.karaokewatch.module.play.player.output

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.tencent.base.os.state.AppStateUtil
import com.lordaren.karaokewatch.MusicApplication
import com.lordaren.karaokewatch.common.MobileDataConsent
import com.lordaren.karaokewatch.common.audio.AudioMngHelper
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PREPARE
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel.PLAY_STATE.PLAY_STATE_STOP
import com.lordaren.karaokewatch.module.play.player.resource.PlayMode
import com.lordaren.karaokewatch.module.play.player.resource.SongListResource
import com.lordaren.lib_log.LogManager
import quavolix.common.app.AppRuntime
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.ActivityUtils
import privinix.support.utils.MusicToast

object PlayExecutor {
    private val player = ListenPlayer()
    /**
     * Set by play and playList; playList compares its mid with the player's current song to skip
     * replaying the same track.
     */
    private var currentSong: SongInfoModel? = null
    private var currentResource: SongListResource? = null
    /**
     * Routes notification actions to this object's own methods, so the notification buttons follow
     * the same rules as in-app controls.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var action = intent!!.action
            Log.d("PlayExecutor", "onReceive:action=" + action)
            // While anti-addiction is active, every action except opening the app is dropped, so
            // playback can't be started or skipped from the notification.
            if (AntiAddictionCounter.isInAntiAddiction() && action != "com.lordaren.karaokewatch.NOTIFICATION_START_APP") {
                Log.d("PlayExecutor", "isInAntiAddiction")
                return
            }
            when (action) {
                "com.lordaren.karaokewatch.NOTIFICATION_START_APP" -> {
                    val intent: Intent = Intent(context, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // FLAG_ACTIVITY_NEW_TASK is required because a broadcast's context is not an
                    // activity.
                    context!!.startActivity(intent)
                    // 恒为false
                    if ("huawei" == "xiaoxun"){
                        ActivityUtils.collapseStatusBar()
                    }
                }
                "com.lordaren.karaokewatch.NOTIFICATION_PLAY_PAUSE" -> {
                    // From stopped, play restarts at the player's remembered index, clamped into
                    // the list: below 0 starts at 0, and past the end falls back to the last song
                    // (index 5 in a 3-song list plays index 2).
                    if (PlayExecutor.isStopped()){
                        var playList = PlayExecutor.getSongList();
                        val isEmpty = playList?.size
                        if (PlayExecutor.getCurrentIndex()<0){
                            playList = PlayExecutor.getSongList()
                            if (playList!=null)PlayExecutor.playList(playList,0)
                        }else{
                            if (PlayExecutor.getCurrentIndex() >= isEmpty!!){
                                playList = PlayExecutor.getSongList()
                                if (playList!=null)PlayExecutor.playList(playList,isEmpty - 1)
                            }else{
                                playList = PlayExecutor.getSongList()
                                if (playList!=null)PlayExecutor.playList(playList, PlayExecutor.getCurrentIndex())
                            }
                        }
                        // Returning here keeps the pause/resume toggle below from also acting on
                        // the restart request.
                        return
                    }
                    if (PlayExecutor.isActive()){
                        PlayExecutor.pause()
                    }else PlayExecutor.resume()
                }
                "com.lordaren.karaokewatch.NOTIFICATION_NEXT" -> {
                    PlayExecutor.playNext()
                }
                "com.lordaren.karaokewatch.NOTIFICATION_PREVIOUS" -> {
                    PlayExecutor.playPrevious()
                }
                "com.lordaren.karaokewatch.CANCEL_NOTIFICATION" ->{
                    MusicApplication.exitApp();
                }
            }
        }
    }
    init {
        AppRuntime.getInstance().registerReceiverForActions(
            receiver,
            "com.lordaren.karaokewatch.NOTIFICATION_PREVIOUS",
            "com.lordaren.karaokewatch.NOTIFICATION_NEXT",
            "com.lordaren.karaokewatch.NOTIFICATION_PLAY_PAUSE",
            "com.lordaren.karaokewatch.NOTIFICATION_START_APP",
            "com.lordaren.karaokewatch.CANCEL_NOTIFICATION"
        )
    }
    fun getPlayer(): ListenPlayer {
        return player
    }

    fun getResource(): SongListResource? {
        return currentResource
    }

    /**
     * Plays a one-item list at index 0; under list repeat, next from index 0 wraps to 0, so next
     * and previous stay on this song.
     */
    fun play(songInfoModel: SongInfoModel) {
        this.currentSong = songInfoModel
        val tempSongList = ArrayList<SongInfoModel>()
        tempSongList.add(songInfoModel)
        playList(tempSongList, 0)
    }

    fun playList(songList: ArrayList<SongInfoModel>, index: Int) {
        // An out-of-range index, including any index into an empty list, makes the whole call a
        // no-op.
        if (index in 0..<songList.size) {
            // Being offline only shows a warning; the play request still goes ahead.
            if (!AppStateUtil.isNetworkAvailable()){
                MusicToast.show("当前网络异常，请检查网络连接")
            }
            this.currentSong = songList[index]
            // While something is loaded: a request for the same song (matched by mid) is ignored,
            // and a switch during preparation is refused, so a load already in progress is not
            // interrupted.
            if (player.isPlaying() || player.getPlayState() != PLAY_STATE_STOP) {
                val currSong = player.getCurrentSong()
                LogManager.debug("PlayExecutor","song: "+currSong?.mid + " mSongInfoModel: "+ this.currentSong?.mid);
                // Kotlin's nullable equals treats two null mids as equal, so that case also
                // returns here.
                if (currSong?.mid.equals(this.currentSong?.mid))return
                //歌曲切换中，暂不响应
                if (player.getPlayState() == PLAY_STATE_PREPARE){
                    LogManager.debug("PlayExecutor","PLAY_STATE_PREPARE");
                    MusicToast.show("歌曲加载中...")
                    return
                }
                // The old song is stopped and the player reset before the new resource is
                // installed below.
                player.stop()
                player.requestReset()
            }
            // The list is published to PlayerStateViewModel before playback is requested.
            PlayerStateViewModel.setSongList(songList)
            // 恒为false
            val playResource = if ("huawei" == "xiaoxun")
                SongListResource(PlayMode.PLAY_MODE_LIST_NO_REPEAT, songList, index)
                else
                SongListResource(PlayMode.PLAY_MODE_LIST_REPEAT, songList, index)
            currentResource = playResource
            // The same resource object is kept in currentResource, so getResource returns what the
            // player was given.
            player.setCallback(playResource)
            player.requestPlay()
            // The loading toast is skipped when the mobile-data consent prompt is due.
            if (!MobileDataConsent.getInstance().shouldAskMobileConsent())MusicToast.show("已发起播放，加载中...")
        }
    }

    fun isActive(): Boolean {
        return player.isPlaying()
    }

    fun isPaused(): Boolean {
        return player.isPaused()
    }

    fun isStopped(): Boolean {
        // A null LiveData value (nothing posted yet) is not identical to PLAY_STATE_STOP, so that
        // case reports not stopped.
        var playState: PlayerStateViewModel.PLAY_STATE? = PlayerStateViewModel.stateLiveData.value
        return playState === PLAY_STATE_STOP
    }

    /**
     * Does nothing when stopped; a stopped player is restarted through playList, as the
     * notification handler does.
     */
    fun resume() {
        if (isStopped())return
        AudioMngHelper.getInstance().requestFocus();
        player.resume()// 直接调用恢复播放
    }
    
    fun pause() {
        if (isStopped()) return
        player.pauseOnAudioFocusLoss()// 直接调用暂停播放
    }

    fun stop() {
        if (isStopped())return
        player.enterKaraokeMode()
    }
    
    fun playNext() {
        // Unlike pause, resume and stop, next and previous don't check the stopped state first.
        player.requestStopAndNext()
    }
    
    fun playPrevious() {
        player.requestStopAndPrev()
    }

    fun getCurrentIndex(): Int {
        return player.getCurrentIndex()
    }

    fun getPosition(): Long {
        return player.getPosition()
    }

    /**
     * May be null; the notification handler null-checks it before replaying.
     */
    fun getSongList(): ArrayList<SongInfoModel>? {
        return player.getPlaylistSongs()
    }

}
