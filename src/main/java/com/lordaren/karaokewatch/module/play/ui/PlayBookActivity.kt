/*
 * Shows the play screen for one song from a saved song list and lets the user play or pause it,
 * mark it as a favourite, and share it. initData reads the list as JSON from MMKV and picks an
 * entry by the intent's position extra. If the player already has that song it keeps playing;
 * otherwise the list is started from that position. Two player LiveData streams then keep the
 * icon, title and favourite state in step. Favourite status goes through two network requests that
 * share the liked flag, and share results come back through onResp.
 */
package com.lordaren.karaokewatch.module.play.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordaren.base.common.ServiceLocator
import com.lordaren.base.common.c.MmkvManager
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.binding.PublishBaseBinding
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.common.DeviceChecker
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.favourite.FavBookDataManager
import com.lordaren.karaokewatch.module.favourite.request.BookCtrlRequest
import com.lordaren.karaokewatch.module.favourite.request.BookExistRequest
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor
import com.lordaren.karaokewatch.module.share.ShareManager
import com.lordaren.karaokewatch.view.VolumeDialog
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import com.xtc.shareapi.share.communication.BaseResponse
import com.xtc.shareapi.share.communication.ShowMessageFromXTC
import com.xtc.shareapi.share.interfaces.IResponseCallback
import com.xtc.shareapi.share.interfaces.IXTCCallback
import com.xtc.shareapi.share.manager.XTCCallbackImpl
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast
import caltaria.AccompanyItem
import caltaria.WatchFavBookExistRsp

/**
 * Implements IResponseCallback so that the share SDK delivers its results to onReq and onResp on
 * this activity.
 */
class PlayBookActivity : BaseActivity(), IResponseCallback {

    /**
     * Log tag used by every LogManager call in this class.
     */
    val tag = "PlayBookActivity"

    private lateinit var binding: PublishBaseBinding

    /**
     * The song the screen shows. initData sets it from the saved list, and bindSongInfo replaces
     * it on each song change. While it is null, the favourite and status requests send nothing and
     * the title is left unset.
     */
    private var songInfo: SongInfoModel? = null
    /**
     * Last known favourite state. Only the network callbacks write it, and toggleFavourite reads
     * it to choose between operation 1 and operation 2.
     */
    private var liked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be bound first, because initData and setupListeners both read binding.
        binding = DataBindingUtil.setContentView<PublishBaseBinding>(
            this,
            R.layout.fragment_listen_book
        )
        // initData runs before setupListeners so that songInfo is already chosen when
        // setupListeners fills in the title.
        initData()
        setupListeners()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the new one. xtcCallback
        // is only created in initData's restart branch, so on the already-playing path new intents
        // are not passed to the share SDK.
        setIntent(intent)
        xtcCallback?.handleIntent(intent, this)
    }

    private var xtcCallback: IXTCCallback? = null

    override fun onReq(req: ShowMessageFromXTC.Request?) {
    }

    /**
     * Logs every response. A code of 1 reports the share source details held in ShareManager, and
     * any other code reports the ugcId together with that code. A null response reports nothing.
     */
    override fun onResp(isSend: Boolean, baseResponse: BaseResponse?) {
        LogManager.debug(tag, "baseResponse:$baseResponse")
        baseResponse?.let {
            if (it.code == 1) {
                Reporter.getInstance().pullSourceReporter.reportWithTypeAndDetails(ShareManager.getInstance().shareFrom, ShareManager.getInstance().shareType,
                    ShareManager.getInstance().songMid, ShareManager.getInstance().ugcId)
            } else{
                Reporter.getInstance().pullSourceReporter.reportWithNameAndValue(ShareManager.getInstance().ugcId, it.code)
            }
        }
    }

    private fun initData() {
        LogManager.debug(tag, "initData before getString:${System.currentTimeMillis()}")
        val songListJson =
            MmkvManager.getInstance().getDefault().getString("play_song_info", null)
        LogManager.debug(tag, "initData after getString:${System.currentTimeMillis()}")
        // A missing key returns before the observers are registered, so the screen then neither
        // starts playback nor follows player changes.
        if (songListJson == null) {
            LogManager.debug(tag, "get empty songListJson!!!")
            return
        }
        // Gson builds the list through SongListTypeToken, because a plain class literal would lose
        // the element type. A null result also ends initData early.
        val songs: ArrayList<SongInfoModel>? =
            Gson().fromJson(songListJson, SongListTypeToken().type)
        // Defaults to 0 when the extra is absent.
        val idx = intent.getIntExtra("play_song_info_position", 0)
        if (songs == null) {
            return
        }
        // An index past the end leaves songInfo null but still continues. For example, with 3
        // songs and idx 5 nothing is selected, and playList still receives 5.
        if (songs.size > idx) {
            songInfo = songs[idx]
        }
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
        PlayerStateViewModel.songLiveData.observe(this, songInfoObserver)

        //是否正在播放
        val currentSong = PlayExecutor.getPlayer().getCurrentSong()
        // A matching mid means this song is already loaded. The pause icon is shown, the loader is
        // hidden, and the player's own model is bound, which also fetches the favourite state,
        // instead of restarting playback.
        if (currentSong != null && currentSong.mid.equals(songInfo?.mid)) {
            binding.playIcon.setImageResource(R.drawable.pause_back)
            binding.playIcon.visibility = View.VISIBLE
            binding.playLoading.visibility = View.GONE
            bindSongInfo(currentSong)
        } else {
            // Otherwise playback of the whole list starts at idx. The favourite state is fetched
            // for the selected song, and the share SDK gets the launch intent. Any Throwable from
            // the SDK is logged rather than thrown.
            PlayExecutor.playList(songs, idx)
            requestLikeStatus()
            xtcCallback = XTCCallbackImpl()
            xtcCallback?.let {
                try {
                    it.handleIntent(intent, this)
                } catch (e: Throwable) {
                    LogManager.debug(tag, "get intent error:${e.message}")
                }
            }
        }
    }

    private fun setupListeners() {
        binding.playIcon.setOnClickListener(PlayPauseClickListener)

        // When the singer name is empty, the subtitle shows a fixed placeholder text instead.
        // bindSongInfo applies the same rule.
        songInfo?.let {
            binding.title.text = it.name
            if (TextUtils.isEmpty(it.singerName).not()) {
                binding.subtitle.text = it.singerName
            } else {
                binding.subtitle.text = "未获取到作者"
            }
        }

        binding.bottomLeftButton.setOnClickListener {
            VolumeDialog(this).show()
        }

        binding.bottomCenterBtn.setOnClickListener {
            toggleFavourite()
        }

        // Sharing replaces the play layout with the share layout, and shareCancelButton swaps them
        // back.
        binding.bottomRightBtn.setOnClickListener {
            binding.playLayout.visibility = View.GONE
            binding.shareLayout.visibility = View.VISIBLE
        }

        // hides the share button and moves the favourite button into its place
        if ("xiaoxun" != "full" || DeviceChecker.isD3Device()) {
            binding.bottomRightBtn.visibility = View.GONE
            binding.bottomCenterBtn.layoutParams = binding.bottomRightBtn.layoutParams
        }

        binding.shareCancelButton.setOnClickListener {
            binding.playLayout.visibility = View.VISIBLE
            binding.shareLayout.visibility = View.GONE
        }

        // The WeChat and friend-moment buttons send identical shareUgc calls except for the fifth
        // argument, 1 here and 2 below. The outcome arrives later in onResp.
        binding.weChatShare.setOnClickListener {
            ShareManager.getInstance().shareUgc(
                UserManager.getInstance().uid,
                8,
                songInfo?.mid,
                "",
                1,
                this
            )
        }

        binding.friendMomentShare.setOnClickListener {
            ShareManager.getInstance().shareUgc(
                UserManager.getInstance().uid,
                8,
                songInfo?.mid,
                "",
                2,
                this
            )
        }
    }

    /**
     * Asks the server whether the current mid is a favourite. liked becomes true only when the
     * reply is a WatchFavBookExistRsp whose vecRes is non-empty and starts with 1. Every other
     * reply and every error sets liked to false and shows the normal icon.
     */
    private fun requestLikeStatus() {
        songInfo?.let {
            ServiceLocator.getNetwork().sendRequest(
                BookExistRequest(it.mid),
                object : com.tencent.wns.request.RequestListener {
                    override fun onReply(request: com.tencent.wns.request.Request, response: com.tencent.wns.request.Response): Boolean {
                        when {
                            response.getJceStruct() is WatchFavBookExistRsp -> {
                                if (response.getJceStruct() is WatchFavBookExistRsp && (response.getJceStruct() as WatchFavBookExistRsp).vecRes != null
                                    && (response.getJceStruct() as WatchFavBookExistRsp).vecRes.size != 0
                                    && (response.getJceStruct() as WatchFavBookExistRsp).vecRes[0].toInt() == 1
                                ) {
                                    liked = true
                                    // Icon changes are posted through runOnUiThread, because view
                                    // updates must run on the main thread.
                                    runOnUiThread {
                                        binding.bottomCenterIcon.setImageResource(R.drawable.icon_liked)
                                    }
                                    return true
                                }
                            }
                        }
                        liked = false
                        runOnUiThread {
                            binding.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal)
                        }
                        return false
                    }

                    override fun onError(request: com.tencent.wns.request.Request, errCode: Int, error: String): Boolean {
                        liked = false
                        runOnUiThread {
                            binding.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal)
                        }
                        return false
                    }
                })
        }
    }

    /**
     * Sends operation 1 when liked is false and operation 2 when it is true. For example, liked
     * false sends 1, and a reply then sets liked true and adds the song to the local favourite
     * store.
     */
    private fun toggleFavourite() {
        songInfo?.let {
            ServiceLocator.getNetwork().sendRequest(
                BookCtrlRequest(it.mid, if (!liked) 1 else 2),
                object : com.tencent.wns.request.RequestListener {
                    override fun onReply(request: com.tencent.wns.request.Request, response: com.tencent.wns.request.Response): Boolean {
                        // Any reply counts as success, because its content is never read. The flag
                        // flips first, so the branch below sees the new state.
                        liked = !liked
                        runOnUiThread {
                            if (liked) {
                                binding.bottomCenterIcon.setImageResource(R.drawable.icon_liked)
                                // Keeps FavBookDataManager in step with the server. A like adds an
                                // AccompanyItem built from the name, mid and singer, and an unlike
                                // deletes the entry by mid.
                                FavBookDataManager.instance.addFavSong(
                                    AccompanyItem().apply {
                                        strSongName = songInfo?.name
                                        strMid = songInfo?.mid
                                        strSingerName = songInfo?.singerName
                                    }
                                )
                            } else {
                                binding.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal)
                                FavBookDataManager.instance.delFavSong(songInfo?.mid)
                            }
                        }
                        MusicToast.show("操作成功～")
                        return false
                    }

                    override fun onError(
                        request: com.tencent.wns.request.Request,
                        errCode: Int,
                        error: String
                    ): Boolean {
                        // Three specific error codes each show their own toast, and every other
                        // code shows a generic retry message. liked is left unchanged on any
                        // error.
                        when (errCode) {
                            -7015 -> {
                                MusicToast.show("该歌曲已经收藏～")
                            }
                            -7018 -> {
                                MusicToast.show("很抱歉，删除失败，该收藏作品不存在～")
                            }
                            -7019 -> {
                                MusicToast.show("很抱歉，已达到收藏上限～")
                            }
                            else -> MusicToast.show("操作失败，请检查网络重试～")
                        }
                        return false
                    }
                })
        }
    }

    /**
     * Called when the already-playing song is found and on every songLiveData change. It replaces
     * songInfo, requests the favourite state again for the new mid, and refreshes the title and
     * subtitle.
     */
    private fun bindSongInfo(model: SongInfoModel) {
        songInfo = model
        requestLikeStatus()
        songInfo?.let {
            binding.title.text = it.name
            if (TextUtils.isEmpty(it.singerName).not()) {
                binding.subtitle.text = it.singerName
            } else {
                binding.subtitle.text = "未获取到作者"
            }
        }
    }

    private val songInfoObserver = Observer<SongInfoModel?> {
        onSongInfoChanged(it!!)
    }

    private val playStateObserver = Observer<PlayerStateViewModel.PLAY_STATE> {
        onPlayStateChanged(it)
    }

    private fun onSongInfoChanged(model: SongInfoModel) {
        bindSongInfo(model)
    }

    /**
     * Buffering hides the play icon and shows the loader. Only START, or the already-playing path
     * in initData, shows the icon again and hides the loader. PLAYING shows the pause image.
     * PAUSE, STOP, any other state and null show the play image.
     */
    private fun onPlayStateChanged(state: PlayerStateViewModel.PLAY_STATE?) {
        LogManager.debug(tag, "play state changed:$state")
        when (state) {
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_BUFFERING -> {
                binding.playIcon.visibility = View.GONE
                binding.playIcon.setImageResource(R.drawable.pause_back)
                binding.playLoading.visibility = View.VISIBLE
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING -> {
                binding.playIcon.setImageResource(R.drawable.pause_back)
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PAUSE -> {
                binding.playIcon.setImageResource(R.drawable.play_back)
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_STOP -> {
                binding.playIcon.setImageResource(R.drawable.play_back)
            }
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START -> {
                // START also sends a report through loginReporter before the UI is restored.
                Reporter.getInstance().loginReporter.report(2)
                binding.playIcon.setImageResource(R.drawable.pause_back)
                binding.playIcon.visibility = View.VISIBLE
                binding.playLoading.visibility = View.GONE
            }
            else -> {
                binding.playIcon.setImageResource(R.drawable.play_back)
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List type available to Gson at runtime.
     */
    private class SongListTypeToken : TypeToken<List<SongInfoModel>>()

    /**
     * A singleton object that holds no activity reference. Each tap asks PlayExecutor whether
     * playback is paused and then resumes or pauses to match.
     */
    private object PlayPauseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (PlayExecutor.isPaused()) {
                PlayExecutor.resume()
            } else {
                PlayExecutor.pause()
            }
        }
    }
}
