/*
 * Runs the online PK quiz screen. An Android activity inflates one data-bound layout that holds
 * the welcome, match, game and finish panels, builds a PKGameViewModel and a PKGameController
 * around it, and reacts to the view model's LiveData streams. Game state drives the flow: MATCH
 * spins an avatar and requests a match, PK loads the opponent's avatar, FINISH settles and shows
 * the result, and EXIT closes the screen. An intent whose "data" extra holds JSON replaces the
 * match data and jumps straight to FINISH to show a shared result. The binding must exist before
 * the view model is bound, and the view model must exist before intent data is read.
 */
package com.lordaren.karaokewatch.module.pk

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.binding.PkLayoutBaseBinding
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.common.DeviceChecker
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.pk.data.PKData
import com.lordaren.karaokewatch.module.pk.data.PKGameState
import com.lordaren.karaokewatch.module.pk.ui.PKGameController
import com.lordaren.karaokewatch.module.pk.viewmodel.PKGameViewModel
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.lordaren.karaokewatch.module.quiz.QuizAnswerShuffler
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.utils.DeviceInfo
import pelvoro.SinglePlayChapter
import norriro.WatchUserProfile

class OnlinePKActivity : BaseActivity() {

    private lateinit var dataBinding: PkLayoutBaseBinding
    private lateinit var pkGameViewModel: PKGameViewModel
    private val logTag = "OnlinePKActivity"
    /**
     * Set only when the intent supplies a result JSON. The FINISH branch reads it once to choose
     * settleGameResult over settleRoundResult, then clears it so later finishes use round
     * settlement.
     */
    private var hasPkData = false
    private lateinit var gameController: PKGameController
    /**
     * Kept so a new MATCH state can cancel the previous endless rotation, and so onDestroy can
     * stop it.
     */
    private var rollAnimator: AnimatorSet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order is required: bindViewModels hands dataBinding to the controller and the
        // observers, and handleIntentData writes to pkGameViewModel.
        inflateBinding()
        bindViewModels()
        handleIntentData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, because handleIntentData reads the extras through `intent`
        // and would otherwise see the original ones.
        setIntent(intent)
        handleIntentData()
    }

    /**
     * 初始化DataBinding
     */
    private fun inflateBinding() {
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate")
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pk_game)
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate end")
        dataBinding.lifecycleOwner = this
        // Every link in the profile chain may be null, and then the name view gets null text.
        dataBinding.layoutPkWelcome.userName.text = UserInfoManager.getInstance().profile?.stPersonInfo?.sNick
        val headerUrl =
            ImageUrls.getUserHeaderUrl(UserManager.getInstance().uid, 0L)
        dataBinding.layoutPkWelcome.userIcon.getRequestOptions().placeholder(R.drawable.default_avater).load(headerUrl)
        dataBinding.layoutPkGame.layoutPkTitle.leftImage.getRequestOptions().placeholder(R.drawable.default_avater).load(headerUrl)
        dataBinding.layoutPkMatch.userHost.getRequestOptions().placeholder(R.drawable.default_avater).load(headerUrl)
        // The share button is shown only on a full version that is not a D3 device.
        if (!DeviceChecker.isFullVersion() || DeviceChecker.isD3Device()) {
            dataBinding.layoutPkFinish.shareGame.visibility = View.GONE
        }
    }

    /**
     * 初始化ViewModel
     */
    private fun bindViewModels() {
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        pkGameViewModel = ViewModelProvider(this).get(PKGameViewModel::class.java)
        gameController = PKGameController(dataBinding,pkGameViewModel,this)
        // Each observer uses the activity as lifecycle owner, so callbacks run only while it is
        // started and are removed on destroy.
        pkGameViewModel.chapterLiveData.observe(this, chapterObserver)
        pkGameViewModel.userProfile.observe(this, profileObserver)
        pkGameViewModel.scoreChanged.observe(this, dataChangeObserver)
        pkGameViewModel.answerTimer.observe(this, playRateObserver)
        pkGameViewModel.gameState.observe(this, gameStateObserver)
        pkGameViewModel.consecutiveWins.observe(this, winNumObserver)
        pkGameViewModel.answerCorrect.observe(this, answerResultObserver)
        pkGameViewModel.enemyOnline.observe(this, userOffObserver)
        pkGameViewModel.networkConnected.observe(this, selfOffObserver)
        dataBinding.viewModel = pkGameViewModel
        // Called once directly so the title panel shows the current matchData before any
        // scoreChanged emission arrives.
        notifyDataChanged()
        // This LiveData is reached through the PlayerStateViewModel type, not through this
        // activity's view model instance.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
    }

    private fun handleIntentData() {
        // "data" is a PKData JSON string, "name" is the sharer's display name and "uid" is the
        // sharer's uid. When "data" is null or empty, nothing here changes.
        val data = intent.getStringExtra("data")
        val shareUserName = intent.getStringExtra("name")
        val uid = intent.getStringExtra("uid")
        LogManager.debug(logTag, "data:" + data)
        if (!TextUtils.isEmpty(data)) {
            hasPkData = true
            // Gson maps the JSON onto PKData. A malformed string throws from fromJson, and nothing
            // here catches it.
            val pkData = Gson().fromJson(data, PKData::class.java)
            pkGameViewModel.matchData = pkData
            // Clears the stored winner, so a later settleRoundResult falls back to comparing
            // scores.
            pkGameViewModel.matchData.winUserUid = 0
            // The gameStateObserver receives this value once the activity is active. Because
            // hasPkData is true, it then calls settleGameResult.
            pkGameViewModel.gameState.setValue(PKGameState.PK_GAME_FINISH)

            // If the sharer's uid equals the current user's, the title reads as the user's own
            // result. Otherwise it names the friend.
            if (uid != null && uid == UserManager.getInstance().uid) {
                dataBinding.layoutPkFinish.shareTitle.text = "来自自己的赛事结果"
            } else {
                dataBinding.layoutPkFinish.shareTitle.text = "来自好友\"${shareUserName}\"赛事结果"
            }
            dataBinding.layoutPkFinish.shareTitle.visibility = View.VISIBLE
            dataBinding.layoutPkFinish.finishGameTitle.visibility = View.GONE
        }

    }

    private fun startRollAnimation() {
        // Cancelling first keeps repeated MATCH states from stacking several rotations on the same
        // view.
        rollAnimator?.cancel()
        val animatorSet = AnimatorSet()
        rollAnimator = animatorSet
        val rotAlbum =
            ObjectAnimator.ofFloat(dataBinding.layoutPkMatch.userAne, "rotation", 0f, 360f)
        rotAlbum.duration = 3000
        // -1 equals ValueAnimator.INFINITE, so the view turns once every 3000 ms at a constant
        // speed until cancelled.
        rotAlbum.repeatCount = -1
        rotAlbum.interpolator = LinearInterpolator()
        animatorSet.play(rotAlbum)
        animatorSet.start()
    }

    override fun onDestroy() {
        // Stops the endless animator so it no longer holds the view after destroy.
        rollAnimator?.cancel()
        rollAnimator = null
        super.onDestroy()
    }

    /**
     * notifyDataChanged
     */
    private fun notifyDataChanged() {
        LogManager.debug(logTag, "notifyDataChanged")
        // Reassigns matchData to the included title binding, so its expressions read the current
        // values.
        dataBinding.layoutPkGame.layoutPkTitle.pkData = pkGameViewModel.matchData
    }

    private fun settleRoundResult() {
        // Clears per-round state in the view model before the result is decided.
        pkGameViewModel.resetRound()
        // If the opponent is offline (the value is exactly false, not null) or the user has fewer
        // than 6 answers, enemyScore is forced to -1. Example: opponent offline with userScore 0
        // gives -1 < 0, a win.
        if (pkGameViewModel.enemyOnline.value == false || pkGameViewModel.matchData.userAnswerList.size < 6) {
            pkGameViewModel.matchData.enemyScore = -1
        }

        // A winUserUid of 0 means no server winner, so scores decide. Example: enemy 30 and user
        // 20 leads to showLoseResult.
        if (pkGameViewModel.matchData.winUserUid == 0L) {
            if (pkGameViewModel.matchData.enemyScore > pkGameViewModel.matchData.userScore) {
                showLoseResult(false)
            } else if (pkGameViewModel.matchData.enemyScore == pkGameViewModel.matchData.userScore) {
                showDrawResult(false)
            } else {
                showWinResult(false)
            }
        } else {
            // A stored winner is matched first against currentUid (a win), then against enemyUid
            // (a loss). Any other uid counts as a draw.
            if (pkGameViewModel.matchData.winUserUid == UserManager.getInstance().currentUid) {
                showWinResult(false)
            } else {
                if (pkGameViewModel.matchData.winUserUid == pkGameViewModel.matchData.enemyUid?.toLong()) {
                    showLoseResult(false)
                } else {
                    showDrawResult(false)
                }
            }
        }

        dataBinding.layoutPkFinish.userScore.text = pkGameViewModel.matchData.userScore.toString()
    }

    /**
     * Settles a shared result taken from the intent. The show methods get true, so the live win
     * streak is left unchanged.
     */
    private fun settleGameResult() {
        // The same rule as round settlement: an offline opponent or fewer than 6 answers sets
        // enemyScore to -1 before the comparison.
        if (pkGameViewModel.enemyOnline.value == false || pkGameViewModel.matchData.userAnswerList.size < 6) {
            pkGameViewModel.matchData.enemyScore = -1
        }
        if (pkGameViewModel.matchData.enemyScore > pkGameViewModel.matchData.userScore) {
            showLoseResult(true)
            dataBinding.layoutPkFinish.winNum.text = "0"
        } else if (pkGameViewModel.matchData.enemyScore == pkGameViewModel.matchData.userScore) {
            showDrawResult(true)
            dataBinding.layoutPkFinish.winNum.text =
                pkGameViewModel.matchData.curConsecutiveWinNum.toString()
        } else {
            showWinResult(true)
            dataBinding.layoutPkFinish.winNum.text =
                pkGameViewModel.matchData.curConsecutiveWinNum.toString()
        }
        dataBinding.layoutPkFinish.userScore.text = pkGameViewModel.matchData.userScore.toString()
    }

    /**
     * With false, shows the live streak unchanged. With true, shows the streak saved in matchData.
     */
    fun showDrawResult(isFromBundle: Boolean) {
        dataBinding.layoutPkFinish.finishLayout.setBackgroundResource(R.drawable.speed_ng)
        dataBinding.layoutPkFinish.finishGameTitle.text = ""
        dataBinding.layoutPkFinish.finishGameContent.text = "平局"
        dataBinding.layoutPkFinish.finishGameContent.setTextColor(resources.getColor(R.color.ktv_text_golden_1))
        if (!isFromBundle) {
            dataBinding.layoutPkFinish.winNum.text = pkGameViewModel.consecutiveWins.value?.toString()
        } else {
            dataBinding.layoutPkFinish.winNum.text =
                (pkGameViewModel.matchData.curConsecutiveWinNum).toString()
        }
    }

    /**
     * With false, adds one to the live streak (a null value stays null) and copies it into
     * matchData.curConsecutiveWinNum. Example: 2 becomes 3. The new value also reaches
     * winNumObserver.
     */
    fun showWinResult(isFromBundle: Boolean) {
        dataBinding.layoutPkFinish.finishLayout.setBackgroundResource(R.drawable.speed_ng)
        dataBinding.layoutPkFinish.finishGameTitle.text = "恭喜你"
        dataBinding.layoutPkFinish.finishGameTitle.setTextColor(resources.getColor(R.color.ktv_text_golden_3))
        dataBinding.layoutPkFinish.finishGameContent.text = "胜利"
        dataBinding.layoutPkFinish.finishGameContent.setTextColor(resources.getColor(R.color.ktv_text_golden_3))
        if (!isFromBundle) {
            pkGameViewModel.consecutiveWins.value = pkGameViewModel.consecutiveWins.value?.plus(1)
            dataBinding.layoutPkFinish.winNum.text = pkGameViewModel.consecutiveWins.value?.toString()

            pkGameViewModel.consecutiveWins.value?.let {
                pkGameViewModel.matchData.curConsecutiveWinNum = it
            }
        } else {
            dataBinding.layoutPkFinish.winNum.text =
                (pkGameViewModel.matchData.curConsecutiveWinNum).toString()
        }
    }

    /**
     * Always shows 0. With false, it also resets both the live streak and the saved streak to 0.
     */
    fun showLoseResult(isFromBundle: Boolean) {
        dataBinding.layoutPkFinish.finishLayout.setBackgroundResource(R.drawable.game_lose_bg)
        dataBinding.layoutPkFinish.finishGameTitle.text = "再接再厉"
        dataBinding.layoutPkFinish.finishGameTitle.setTextColor(resources.getColor(R.color.white))
        dataBinding.layoutPkFinish.finishGameContent.text = "失败"
        dataBinding.layoutPkFinish.finishGameContent.setTextColor(resources.getColor(R.color.white))
        dataBinding.layoutPkFinish.winNum.text = "0"
        if (!isFromBundle) {
            pkGameViewModel.consecutiveWins.value = 0
            pkGameViewModel.matchData.curConsecutiveWinNum = 0
        }
    }

    /**
     * 播放状态
     */
    private val playStateObserver = Observer<PlayerStateViewModel.PLAY_STATE?> {
        LogManager.debug(logTag, "play state changed:" + it)
        // Only the PLAYING and START states resume the indicator. Every other value, including
        // null, pauses it.
        when (it) {
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING, PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START -> dataBinding.layoutPkWelcome.playListItemPlayingRed.resume()
            else -> dataBinding.layoutPkWelcome.playListItemPlayingRed.pause()
        }
    }

    /**
     * 游戏状态
     */
    private val gameStateObserver = Observer<PKGameState?> {
        // A null state is ignored.
        it?.let {
            when (it) {
                PKGameState.PK_GAME_WELCOME -> {
                    dataBinding.layoutPkWelcome.gameWelcomePic.setImageResource(R.drawable.pk_game_welcome)
                    dataBinding.layoutPkWelcome.gameStart.text = "匹配"
                    Reporter.getInstance().reportHelper.reportWelcomeExposure()
                }
                PKGameState.PK_GAME_MATCH -> {
                    // The screen stays on during MATCH and PK, and the flag is cleared at FINISH
                    // and EXIT.
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // Undoes the shared-result layout from handleIntentData, so a new match
                    // finishes with the normal title.
                    dataBinding.layoutPkFinish.shareTitle.visibility = View.GONE
                    dataBinding.layoutPkFinish.finishGameTitle.visibility = View.VISIBLE
                    dataBinding.layoutPkGame.layoutPkTitle.selfOff.visibility = View.GONE
                    startRollAnimation()
                    pkGameViewModel.requestMatch()
                    Glide.with(this).load(R.raw.playing_new).into(dataBinding.layoutPkGame.playingBg)
                }
                PKGameState.PK_GAME_PK -> {
                    this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // The opponent's avatar loads only when enemyUid is not null.
                    pkGameViewModel.matchData.enemyUid?.let { it1 ->
                        val headerUrl = ImageUrls.getUserHeaderUrl(
                            it1.toString(), 0L
                        )
                        dataBinding.layoutPkGame.layoutPkTitle.rightImage.getRequestOptions().placeholder(R.drawable.default_avater).load(headerUrl)
                    }
                }
                PKGameState.PK_GAME_FINISH -> {
                    this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    Reporter.getInstance().reportHelper.reportFinishExposure()
                    when {
                        // Only the first FINISH after intent data uses settleGameResult, because
                        // the flag is cleared right after.
                        hasPkData -> {
                            settleGameResult()
                            hasPkData = false
                        }
                        else -> {
                            settleRoundResult()
                        }
                    }
                }
                PKGameState.PK_GAME_EXIT -> {
                    this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    finish()
                }
                // RULE changes nothing here.
                PKGameState.PK_GAME_RULE -> {}
            }
        }
    }

    /**
     * 数据变化
     */
    private val dataChangeObserver = Observer<Boolean?> {
        // The emitted value is ignored. Any emission refreshes the title data.
        notifyDataChanged()
    }

    /**
     * 答案反馈
     */
    private val answerResultObserver = Observer<Boolean> {
        // Forwards a non-null Boolean: true shows the correct feedback and false the wrong one.
        animateAnswerFeedback(it)
    }

    /**
     * 对手状态
     */
    private val userOffObserver = Observer<Boolean> {
        // True means the opponent is online, so the offline marker is hidden.
        if (it) {
            dataBinding.layoutPkGame.layoutPkTitle.userOff.visibility = View.GONE
        } else {
            dataBinding.layoutPkGame.layoutPkTitle.userOff.visibility = View.VISIBLE
        }
    }

    /**
     * 自己状态
     */
    private val selfOffObserver = Observer<Boolean> {
        // True means this device is connected, so the self-offline marker is hidden.
        if (it) {
            dataBinding.layoutPkGame.layoutPkTitle.selfOff.visibility = View.GONE
        } else {
            dataBinding.layoutPkGame.layoutPkTitle.selfOff.visibility = View.VISIBLE
        }
    }

    /**
     * 连胜次数
     */
    private val winNumObserver = Observer<Int> {
        // Values of 0 or less change nothing, so after a loss the record panel keeps its earlier
        // state and number.
        if (it > 0) {
            dataBinding.layoutPkWelcome.gameWinNum.text = it.toString()
            dataBinding.layoutPkWelcome.pkRecord.visibility = View.VISIBLE
            dataBinding.layoutPkWelcome.gameWelcomePic.visibility = View.GONE
        }
    }

    /**
     * 对手头像
     */
    private val profileObserver = Observer<WatchUserProfile> {
        // Loads the opponent's avatar from the profile's uUid. It overwrites the avatar set in the
        // PK state when both fire.
        val url = ImageUrls.getUserHeaderUrl(it.uUid.toString(), 0L)
        dataBinding.layoutPkGame.layoutPkTitle.rightImage.getRequestOptions().placeholder(R.drawable.default_avater).load(url)
    }

    /**
     * 题目
     */
    private val chapterObserver = Observer<SinglePlayChapter?> {
        // A null chapter is skipped.
        if (it == null) return@Observer
        // Shuffled before the answers are read, so the views show the shuffled order.
        QuizAnswerShuffler.shuffleAnswers(it)
        dataBinding.layoutPkGame.layoutPkTitle.pkLevel.text = pkGameViewModel.matchData.level.toString()
        dataBinding.layoutPkGame.answerA.text = it.strAnswerA
        dataBinding.layoutPkGame.answerB.text = it.strAnswerB
        dataBinding.layoutPkGame.answerC.text = it.strAnswerC
        // Resets round state for each new question before its song is loaded.
        pkGameViewModel.resetRound()
        // A song is loaded only when the chapter has a segment mid.
        it.stSongInfo?.strSegmentMid?.let { mid ->
            LogManager.debug("GuessGameRepository", "load songMid:${mid}")
            pkGameViewModel.loadSong(mid)
        }
    }


    /**
     * 答题进度
     */
    private val playRateObserver = Observer<Int?> {
        // `!!` throws if the timer emits null.
        val rate = (it!! * 1.0f / 60)
        val screenWidth =
            DeviceInfo.getScreenWidth()
        // The bar position, as a share of screen width, is rate·0.72+0.224. Example: 30 gives rate
        // 0.5, then 0.584, then about 630.7 px on a 1080 px screen. A value of 0 gives about 241.9
        // px and 60 gives about 1019.5 px.
        val barHead = rate.toDouble() * 0.72 + 0.224
        dataBinding.layoutPkGame.playRateBg.translationX = (screenWidth
                * (barHead).toFloat())
    }

    /**
     * 答案反馈
     */
    private fun animateAnswerFeedback(correct: Boolean) {
        // The background is always set. The animation runs only if the view is already visible.
        if (correct) {
            dataBinding.answerFeedback.setBackgroundResource(R.drawable.correct_bg)
        } else {
            dataBinding.answerFeedback.setBackgroundResource(R.drawable.wrong_bg)
        }
        if (dataBinding.answerFeedback.visibility == View.VISIBLE) {
            val enlarge: ObjectAnimator =
                ObjectAnimator.ofFloat(dataBinding.answerFeedback, "alpha", 0f, 1f)
            enlarge.setDuration(250L)
            val shrink: ObjectAnimator =
                ObjectAnimator.ofFloat(dataBinding.answerFeedback, "alpha", 1f, 0f)
            shrink.setDuration(250L)
            val animSet = AnimatorSet()
            // Fades in over 250 ms and then out over 250 ms. Alpha ends at 0, but the view stays
            // VISIBLE.
            animSet.play(enlarge).before(shrink)
            animSet.start()
        }
    }
}
