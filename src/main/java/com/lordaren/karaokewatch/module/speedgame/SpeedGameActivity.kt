/*
 * Runs a timed speed quiz screen whose welcome, play and finish panels are all inflated from one
 * data-bound layout and driven by SpeedGameViewModel's state LiveData. PLAY requests a chapter
 * from the player ViewModel and starts the countdown; each delivered chapter fills the answer
 * texts and loads its song segment, while countdown and answer-result values move the progress bar
 * and flash feedback. A JSON "data" extra in the launching intent skips to FINISH and shows a
 * shared result. onCreate must call initViewModels first, because the later steps read its
 * lateinit fields.
 */
package com.lordaren.karaokewatch.module.speedgame

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lordaren.base.common.a.UserManager
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.karaokewatch.binding.SpeedGameBaseBinding
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.common.DeviceChecker
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.lordaren.karaokewatch.module.quiz.QuizAnswerShuffler
import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGamePlayerViewModel
import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGameViewModel
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameFinishData
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameState
import com.lordaren.karaokewatch.module.speedgame.view.SpeedGameViewBinder
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import com.xtc.shareapi.share.communication.BaseResponse
import com.xtc.shareapi.share.communication.ShowMessageFromXTC
import com.xtc.shareapi.share.interfaces.IResponseCallback
import com.xtc.shareapi.share.interfaces.IXTCCallback
import com.xtc.shareapi.share.manager.XTCCallbackImpl
import quavolix.common.utils.DeviceInfo
import pelvoro.SinglePlayChapter

/**
 * IResponseCallback is implemented only so the activity can be passed to the share SDK's
 * handleIntent; both of its methods are empty.
 */
class SpeedGameActivity : BaseActivity(), IResponseCallback {

    companion object {
        private const val TAG = "SpeedGameActivity"
    }

    /**
     * The first, second and fourth fields are assigned in initViewModels; the third is assigned in
     * bindUserInfo. Reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: SpeedGameBaseBinding
    private lateinit var gameViewModel: SpeedGameViewModel
    private lateinit var gameController: SpeedGameViewBinder
    private lateinit var playerViewModel: SpeedGamePlayerViewModel

    /**
     * Stays null until initXtcCallback runs, so onNewIntent reaches it through a safe call.
     */
    private var xtcCallback: IXTCCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModels()
        bindUserInfo()
        handleIntentData(false)
        initXtcCallback()
    }

    /**
     * Replacing the stored intent lets handleIntentData read the new extras through `intent`.
     * Passing true keeps the current screen when the new intent has no data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData(true)
        xtcCallback?.handleIntent(intent, this)
    }

    /**
     * Needs dataBinding and gameViewModel, so it must run after initViewModels. A null profile
     * leaves the nickname text null.
     */
    fun bindUserInfo() {
        val userInfo = UserInfoManager.getInstance().profile
        dataBinding.layoutSpeedWelcome.userName.setText(userInfo?.stPersonInfo?.sNick)

        gameController =
            SpeedGameViewBinder(gameViewModel, dataBinding, this)

        val url = ImageUrls.getUserHeaderUrl(UserManager.getInstance().uid, 0L)
        dataBinding
            .layoutSpeedWelcome.userIcon
            .getRequestOptions()
            .placeholder(R.drawable.default_avater)
            .circleCrop()
            .load(url)

        // Glide plays a raw resource into the play panel's background view.
        Glide.with(this).load(R.raw.playing_new).into(dataBinding.layoutSpeedPlay.playingBg)

        //隐藏分享按钮
        if(!DeviceChecker.isFullVersion() || DeviceChecker.isD3Device()) {
            dataBinding.layoutSpeedFinish.shareGame.visibility = View.GONE
        }
    }

    /**
     * Inside onCreate the observers are still inactive, because the lifecycle is only CREATED. The
     * FINISH observer therefore first runs at onStart, after finishData and playerViewModel have
     * been assigned below.
     */
    private fun handleIntentData(isNewIntent: Boolean) {
        val data = intent.getStringExtra("data")
        val fromName = intent.getStringExtra("name")
        val fromUid = intent.getStringExtra("uid")

        LogManager.debug(TAG, "data:$data")

        // A null or empty extra shows the welcome panel on first launch. On a new intent it
        // changes nothing.
        if (data.isNullOrEmpty()) {
            if (!isNewIntent)
                gameViewModel.stateLiveData.value = SpeedGameState.SPEED_GAME_WELCOME
        } else {
            gameViewModel.stateLiveData.value = SpeedGameState.SPEED_GAME_FINISH
            // Gson maps the JSON onto SpeedGameFinishData by field name.
            val finishData = Gson().fromJson<SpeedGameFinishData>(data, SpeedGameFinishData::class.java)
            gameViewModel.finishData = finishData

            // A uid equal to the current user's gets the own-result title. A different or missing
            // uid gets the friend title, and a null name prints as "null" in the template.
            fromUid?.let {
                if (it.equals(UserManager.getInstance().uid)) {
                    dataBinding.layoutSpeedFinish.shareTitle.text = "来自自己的赛事结果"
                } else {
                    dataBinding.layoutSpeedFinish.shareTitle.text = "来自好友\"${fromName}\"赛事结果"
                }
            }?: run{
                dataBinding.layoutSpeedFinish.shareTitle.text = "来自好友\"${fromName}\"赛事结果"
            }
            dataBinding.layoutSpeedFinish.shareTitle.visibility = View.VISIBLE

        }
        // Runs on every call, new intents included, so gameViewModel keeps a reference to this
        // activity's player ViewModel.
        gameViewModel.playerViewModel = playerViewModel
    }

    fun initViewModels() {
        // The two TimeTracer marks time the layout inflation.
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate")
        dataBinding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_speed_game
            )
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate end")
        // Setting the lifecycle owner lets the binding expressions follow gameViewModel's
        // LiveData.
        dataBinding.lifecycleOwner = this
        gameViewModel = ViewModelProvider(this).get(SpeedGameViewModel::class.java)
        playerViewModel = ViewModelProvider(this).get(SpeedGamePlayerViewModel::class.java)

        gameViewModel.stateLiveData.observe(this, gameStateObserver)
        gameViewModel.countDownLiveData.observe(this, timeObserver)
        gameViewModel.answerResultLiveData.observe(this, answerObserver)
        playerViewModel.chapterLiveData.observe(this, chapterObserver)
        dataBinding.viewModel = gameViewModel
        // PlayerStateViewModel.stateLiveData is reached through the class, not a provider
        // instance, so its state is shared outside this activity. The observer is still removed
        // with this lifecycle.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
    }

    private fun initXtcCallback() {
        xtcCallback = XTCCallbackImpl()
        // Any Throwable thrown while the share callback parses the intent is only logged, so
        // launching continues.
        try {
            xtcCallback?.handleIntent(intent, this)
        } catch (e: Throwable) {
            LogManager.debug(TAG,"get intent error:${e.message}")
        }

    }

    /**
     * The chapter is returned asynchronously through chapterLiveData to chapterObserver.
     */
    fun restartPlayer() {
        playerViewModel.requestChapter()
    }

    /**
     * 题目监听
     */
    private var chapterObserver = object : Observer<SinglePlayChapter?> {
        override fun onChanged(chapter: SinglePlayChapter?) {
            // A chapter that arrives after the game reached FINISH is ignored, so it cannot
            // overwrite the result screen.
            if (chapter == null || gameViewModel.stateLiveData.value == SpeedGameState.SPEED_GAME_FINISH) {
                return
            }
            gameViewModel.selectedChapter = chapter
            // The shuffle runs before the answer strings are read from the chapter.
            QuizAnswerShuffler.shuffleAnswers(chapter)
            dataBinding.layoutSpeedPlay.gameRecord.text = "第${chapter.iChapter}题"
            dataBinding.layoutSpeedPlay.answerA.text = chapter.strAnswerA
            dataBinding.layoutSpeedPlay.answerB.text = chapter.strAnswerB
            dataBinding.layoutSpeedPlay.answerC.text = chapter.strAnswerC
            val songMid = chapter.stSongInfo?.strSegmentMid
            // A chapter with no segment mid loads no song.
            songMid?.let {
                LogManager.debug("GuessGameRepository", "load songMid:$it")
                playerViewModel.loadSong(it)
            }
        }
    }

    /**
     * 游戏状态监听
     */
    private var gameStateObserver = object : Observer<SpeedGameState?> {
        override fun onChanged(state: SpeedGameState?) {
            LogManager.debug(TAG, "SpeedGameState:${gameViewModel.stateLiveData.value}")

            // Branches on the LiveData's current value, not the parameter. Outside the three
            // states nothing happens.
            when (gameViewModel.stateLiveData.value) {
                SpeedGameState.SPEED_GAME_WELCOME -> {
                    Reporter.getInstance().reportHelper.reportWelcomeExposure()
                }

                SpeedGameState.SPEED_GAME_PLAY -> {
                    // The screen stays on only during play, and the FINISH branch clears the flag.
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    dataBinding.layoutSpeedFinish.shareTitle.visibility = View.GONE
                    restartPlayer()
                    gameViewModel.startCountDown()
                }

                SpeedGameState.SPEED_GAME_FINISH -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    Reporter.getInstance().reportHelper.reportFinishExposure()
                    // Skips the average when nothing was answered, which avoids dividing by zero
                    // and leaves singleTime as parsed.
                    if (gameViewModel.finishData.rightCount + gameViewModel.finishData.wrongCount != 0) {
                        // Integer math keeps two decimals, for example 5 right and 2 wrong gives
                        // 9000 / 7 = 1285, which becomes "12.85s".
                        var singleTime = (90f * 100).toInt() / (gameViewModel.finishData.rightCount + gameViewModel.finishData.wrongCount)
                        gameViewModel.finishData.singleTime = (singleTime.toFloat()/ 100).toString()+"s"
                    }
                    dataBinding.layoutSpeedFinish.setData(gameViewModel.finishData)
                    LogManager.debug(TAG, "finish data ${gameViewModel.finishData}")

                    dataBinding.layoutSpeedFinish.subTitle.visibility = View.GONE
                    // A null answerRsp gives a null recordType and a rank of 0, which falls
                    // through to the plain correct-count result.
                    val recordType = gameViewModel.finishData.answerRsp?.stRecord?.iRecordType
                    if(recordType == 1 || recordType == 2) {
                        dataBinding.layoutSpeedFinish.subTitle.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.subTitle.text = "答对${gameViewModel.finishData.rightCount}题"
                        dataBinding.layoutSpeedFinish.rankSpeed.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.rankSpeedSub.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.speedResult.visibility = View.GONE
                        // A null uRank prints as the text "null".
                        dataBinding.layoutSpeedFinish.rankSpeed.text = gameViewModel.finishData.answerRsp?.stRecord?.uRank.toString()
                    } else if((gameViewModel.finishData.answerRsp?.stRecord?.uRank ?: 0L) > 0) {
                        dataBinding.layoutSpeedFinish.rankSpeed.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.rankSpeedSub.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.speedResult.visibility = View.GONE
                        dataBinding.layoutSpeedFinish.rankSpeed.text = gameViewModel.finishData.answerRsp?.stRecord?.uRank.toString()
                    }else{
                        dataBinding.layoutSpeedFinish.rankSpeed.visibility = View.GONE
                        dataBinding.layoutSpeedFinish.rankSpeedSub.visibility = View.GONE
                        dataBinding.layoutSpeedFinish.speedResult.visibility = View.VISIBLE
                        dataBinding.layoutSpeedFinish.speedResult.text = "答对${gameViewModel.finishData.rightCount}题"
                    }
                }
                else -> {

                }

            }
        }

    }

    private var timeObserver = object : Observer<Int?> {
        override fun onChanged(time: Int?) {
            dataBinding.layoutSpeedPlay.speedCountTime.text = time.toString()
            // The !! throws if a null value is posted. For example, time 45 gives a rate of 0.5
            // and an offset of 0.5 × 0.74 + 0.224 = 0.594 of the screen width, and the offset
            // ranges from 0.224 at 90 to 0.964 at 0.
            var translateRate = (90 - time!!) * 1.0f / 90
            dataBinding.layoutSpeedPlay.playRateBg.translationX =
                DeviceInfo.getScreenWidth() * (translateRate * 0.74 + 0.224).toFloat()
        }
    }

    /**
     * 答案区域反馈动画
     * 0：无反馈 1：答对 其他：答错
     */
    private fun showAnswerFeedback(answerResult: Int) {
        if (answerResult == 0) return

        if (answerResult == 1) {
            dataBinding.answerFeedback.setBackgroundResource(R.drawable.correct_bg)
        } else {
            dataBinding.answerFeedback.setBackgroundResource(R.drawable.wrong_bg)
        }

        // If the feedback view is not visible, only its background changes.
        if (dataBinding.answerFeedback.visibility == View.VISIBLE) {
            val anim1 =
                ObjectAnimator.ofFloat(dataBinding.answerFeedback, "alpha", 0f, 1f)
            anim1.setDuration(250)
            val anim2 =
                ObjectAnimator.ofFloat(dataBinding.answerFeedback, "alpha", 1f, 0f)
            anim2.setDuration(250)

            val animatorSet = AnimatorSet()
            // Fades in and then out, 500 ms in total.
            animatorSet.play(anim1).before(anim2)
            animatorSet.start()
        }
    }

    /**
     * 停止播放歌曲
     */
    override fun onDestroy() {
        // This also runs when the activity is destroyed for a configuration change. It stops the
        // song and resets SpeedGameRepository's state.
        super.onDestroy()
        playerViewModel.stopPlayback()
        SpeedGameRepository.reset()
    }

    override fun onReq(p0: ShowMessageFromXTC.Request?) {
    }

    override fun onResp(p0: Boolean, p1: BaseResponse?) {

    }

    private var answerObserver = object : Observer<Int?> {
        override fun onChanged(result: Int?) {
            // The !! throws if a null result is posted.
            showAnswerFeedback(result!!)
        }
    }

    private val playStateObserver = object : Observer<PlayerStateViewModel.PLAY_STATE?> {
        override fun onChanged(state: PlayerStateViewModel.PLAY_STATE?) {
            LogManager.debug(TAG, "play state changed:$state")
            // START and PLAYING resume the welcome panel's red indicator. Any other state, null
            // included, pauses it.
            when (state) {

                PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START, PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING -> {
                    dataBinding.layoutSpeedWelcome.playListItemPlayingRed.resume()
                }
                else -> {
                    dataBinding.layoutSpeedWelcome.playListItemPlayingRed.pause()
                }
            }
        }
    }
}
