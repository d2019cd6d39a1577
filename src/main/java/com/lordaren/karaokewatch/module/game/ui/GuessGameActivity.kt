/*
 * Runs a guess-the-song quiz screen whose visible layout and side effects follow a single state
 * LiveData held by the state view model. Taps on the layouts set that state, and its observer
 * plays sounds and GIFs, sends reports and asks the player model to load a chapter when the state
 * becomes gaming. Each chapter that arrives through chapterData is drawn by showChapter, answered
 * through checkAnswer and followed by nextChapter or a retry. The info model supplies the user and
 * score data and sends answers, retries and shares. Share dialogs and incoming share intents reach
 * the class through its IResponseCallback methods.
 */
package com.lordaren.karaokewatch.module.game.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.lordaren.base.common.a.UserManager
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.common.DeviceChecker
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.binding.GameRootBaseBinding
import com.lordaren.karaokewatch.module.game.GuessGameRepository
import com.lordaren.karaokewatch.module.game.data.GuessGameState
import com.lordaren.karaokewatch.module.game.guess.GameInfoViewModel
import com.lordaren.karaokewatch.module.game.guess.GuessGameStateViewModel
import com.lordaren.karaokewatch.module.game.guess.GuessGameViewModel
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter
import com.lordaren.karaokewatch.module.play.PlayEnterUtil
import com.lordaren.karaokewatch.module.third.RouterData
import com.lordaren.karaokewatch.module.quiz.QuizAnswerShuffler
import com.lordaren.karaokewatch.module.quiz.setOnThrottleClickListener
import com.lordaren.lib_log.LogManager
import com.lordaren.karaokewatch.module.share.ShareManager
import com.tmektv.karaokewatch.R
import com.xtc.shareapi.share.communication.BaseResponse
import com.xtc.shareapi.share.communication.ShowMessageFromXTC
import com.xtc.shareapi.share.interfaces.IResponseCallback
import com.xtc.shareapi.share.manager.XTCCallbackImpl

import quavolix.common.app.AppRuntime

import privinix.support.model.song.SongInfoModel

import pelvoro.SinglePlayChapter

/**
 * As the IResponseCallback passed to the share callback, the activity receives onReq when a share
 * message opens it and onResp with the result of a share it started.
 */
class GuessGameActivity : BaseActivity(), IResponseCallback {
    /**
     * Set by playGif when the welcome GIF starts, so the welcome state observer does not play it a
     * second time in this activity instance.
     */
    private var welcomeShown = false
    private lateinit var binding: GameRootBaseBinding
    private lateinit var viewModel: GuessGameStateViewModel
    private lateinit var infoModel: GameInfoViewModel
    private lateinit var playerModel: GuessGameViewModel

    private var shareDialog: ShareDialog? = null
    /**
     * Replaced in initShareCallback and reused in onNewIntent, so each launching intent is handed
     * to the same kind of handler with this activity as the callback.
     */
    private var shareCallback = XTCCallbackImpl()
    /**
     * Posted 30 seconds after each new chapter so the screen may sleep again if the player never
     * answers; the right, wrong and coin message states clear the flag sooner.
     */
    private val keepScreenOnRunnable = Runnable {
        LogManager.debug("GuessGameRepository", "clear FLAG_KEEP_SCREEN_ON")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The order matters: the binding and view models must exist before observers attach, and the
     * observers must be attached before initData sets the gaming state for a shared chapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        observeViewModel()
        initData()
        initShareCallback()
    }

    private fun initBinding() {
        // The two marks bracket layout inflation, so the tracer can time how long setContentView
        // takes.
        TimeTracer.forCategory(this::class.java.simpleName).mark("inflate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game)
        TimeTracer.forCategory(this::class.java.simpleName).mark("inflate end")
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(GuessGameStateViewModel::class.java)
        infoModel = ViewModelProvider(this).get(GameInfoViewModel::class.java)
        playerModel = ViewModelProvider(this).get(GuessGameViewModel::class.java)
        // The info model is given the state view model so it can drive screen states itself, for
        // example the error path watched below.
        infoModel.apply {
            rootModel = viewModel
        }
        binding.data = viewModel

        // On devices that are not the full version, or on a D3 device, the share button on the
        // finish layout and the help button on the wrong layout are hidden from the start.
        if (!DeviceChecker.isFullVersion() || DeviceChecker.isD3Device()) {
            binding.layoutGameFinish.gameFinishShare.visibility = View.GONE
            binding.layoutGameWrong.goForHelp.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        // Every change of loading state first triggers its side effects; after the when block, any
        // state other than the rule screen is stored as welcomeState so the rule screen can return
        // to it.
        viewModel.loadingState.observe(this, Observer {
            LogManager.debug("GuessGameRepository", "guessGameState: $it")
            when (it) {
                GuessGameState.GUESS_GAME_RECORD -> {
                    Reporter.getInstance().reportHelper.sendDefault()
                }
                GuessGameState.GUESS_GAME_GAMING -> {
                    //开始听题
                    AntiAddictionCounter.restartCount()
                    if (AntiAddictionCounter.isInAntiAddiction()) {
                        infoModel.loadUserInfo()
                        AntiAddictionCounter.showAntiAddictionDialog()
                        // Returning here also skips the welcomeState update at the end of the
                        // observer, so the rule screen keeps pointing at the earlier state.
                        return@Observer
                    }
                    // A chapter already requested by initData leaves isRequesting true; that
                    // single gaming event only clears the flag, so the chapter is not loaded
                    // twice.
                    if (!playerModel.isRequesting) {
                        playerModel.loadCurrentChapter()
                    } else {
                        playerModel.isRequesting = false
                    }
                }
                GuessGameState.GUESS_GAME_FINISH -> {
                    Reporter.getInstance().reportHelper.sendPing()
                }
                GuessGameState.GUESS_GAME_RIGHT -> {//结算正确
                    Reporter.getInstance().reportHelper.sendTick()
                    //正确音效
                    playerModel.playAudioEffect(1)
                    playGif(R.raw.win, binding.layoutGameRight.greatBg)
                    // Once an answer is settled the screen may sleep without waiting for the 30
                    // second timer.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                GuessGameState.GUESS_GAME_WRONG -> {//结算错误
                    // Only random mode changes the wrong layout here; in normal mode the help
                    // button keeps whatever visibility initBinding gave it.
                    if (GuessGameRepository.mode == GuessGameRepository.MODE.MODE_RANDOM) {
                        //随机进入后无帮助选项，“重新答题”更名为“重来”
                        binding.layoutGameWrong.goForHelp.visibility = View.GONE
                        binding.layoutGameWrong.retryGameText.setText("重来")
                        binding.layoutGameWrong.retryScore.visibility = View.GONE
                    }
                    Reporter.getInstance().reportHelper.sendClick()
                    //错误音效
                    playerModel.playAudioEffect(2)
                    playGif(R.raw.lose, binding.layoutGameWrong.loseBg)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                GuessGameState.GUESS_GAME_RULE -> {
                    Reporter.getInstance().reportHelper.sendExpose()
                }
                GuessGameState.GUESS_GAME_COIN_MSG -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    Reporter.getInstance().reportHelper.sendView()
                }
                GuessGameState.GUESS_GAME_WELCOME -> {
                    Reporter.getInstance().reportHelper.sendEmpty()
                    // The GIF plays only when the player model reports loading finished; if it is
                    // not finished yet, the isFinishLoaded observer below starts it later.
                    val finishLoaded = playerModel.isFinishLoaded.value
                    if (finishLoaded == true && !welcomeShown) {
                        playGif(R.raw.welcome, binding.layoutGameWelcome.gameWelcomePic)
                    }
                }
                else -> {}
            }

            if (it != GuessGameState.GUESS_GAME_RULE) {
                viewModel.welcomeState.value = it
            }
        })
        // A null chapter is ignored. Each non-null one sets the keep-screen-on flag and restarts
        // the 30 second timer, so only the latest chapter's timer is pending.
        playerModel.chapterData.observe(this, Observer {//通知展示下一道题
            LogManager.debug("GuessGameRepository", "mSinglePlayChapter change: $it")
            if (it != null) {
                LogManager.debug("GuessGameRepository", "add FLAG_KEEP_SCREEN_ON, remain 30s")
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // Removing first ensures a timer from an earlier chapter cannot clear the flag
                // early.
                binding.root.removeCallbacks(keepScreenOnRunnable)
                binding.root.postDelayed(keepScreenOnRunnable, 30 * 1000L)
                showChapter(it)
            }
        })
        // Covers the order where the welcome state comes before loading finishes; this path does
        // not check welcomeShown.
        playerModel.isFinishLoaded.observe(this, Observer {
            if (it == true && viewModel.loadingState.value == GuessGameState.GUESS_GAME_WELCOME) {
                playGif(R.raw.welcome, binding.layoutGameWelcome.gameWelcomePic)
            }
        })
        // The flag is set back to false before finishing, so the same true value is not handled
        // again if it is delivered to a new observer.
        infoModel.errorLiveData.observe(this, Observer {
            if (it == true) {
                infoModel.errorLiveData.value = false
                reenterGame()
            }
        })
        initKeyEvents()
    }

    /**
     * Finishes the activity instead of reloading in place; the error observer is its only caller
     * in this class.
     */
    fun reenterGame() {
        LogManager.debug("GuessGameRepository", "reenterGame")
        finish()
    }

    /**
     * 外部进入传值
     */
    private fun initData() {
        // initData also runs from onNewIntent, so any share dialog still open for the earlier
        // entry is closed first.
        dismissShareDialog()
        // A missing extra, an extra of another type, or a RouterData without info all fall through
        // to the plain entry that loads user info.
        val gameInfo = intent.getSerializableExtra("guess_mission_info") as? RouterData
        if (gameInfo?.info != null) {
            LogManager.debug("GuessGameRepository", "initData share from: ${gameInfo?.uid} ${gameInfo?.nickName} ${gameInfo?.info}")
            //从分享外部进入
            binding.layoutGaming.gameShareTitle.visibility = View.VISIBLE
            binding.layoutGaming.sharePlay.visibility = View.VISIBLE
            // The title text differs when the shared chapter came from the current user rather
            // than from another user.
            if (UserManager.getInstance().uid == gameInfo.uid) {
                binding.layoutGaming.gameShareText.text = resources.getString(R.string.game_title_share_self, gameInfo.nickName)
            } else {
                binding.layoutGaming.gameShareText.text = resources.getString(R.string.game_title_share, gameInfo.nickName)
            }
            // The flag must be true before the GAMING state reaches the observer, which happens at
            // once from onNewIntent and at start from onCreate. The observer then skips
            // loadCurrentChapter once, because loadSinglePlayChapter has already requested the
            // shared chapter, and resets this flag.
            playerModel.isRequesting = true
            viewModel.loadingState.value = GuessGameState.GUESS_GAME_GAMING
            // When info is not a number the shared chapter cannot be loaded, so the screen falls
            // back to loading user info like a plain entry.
            try {
                gameInfo.info?.toInt()?.let {
                    playerModel.loadSinglePlayChapter(it)
                }
            } catch (e: Exception) {
                LogManager.debug("GuessGameRepository", "get info error: $e")
                infoModel.loadUserInfo()
            }
        } else {
            infoModel.loadUserInfo()
        }
    }

    /**
     * Handles the intent that created the activity; onNewIntent does the same for later intents.
     */
    private fun initShareCallback() {
        shareCallback = XTCCallbackImpl()
        shareCallback.handleIntent(intent, this)
    }

    /**
     * 添加监听
     */
    private fun initKeyEvents() {
        binding.layoutGameWelcome.apply {
            // The welcome and record layouts have the same pair of buttons and differ only in
            // which report method they call.
            gameStart.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendCount(1)
                viewModel.loadingState.setValue(GuessGameState.GUESS_GAME_GAMING)
            }
            gameRuleLayout.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendCount(2)
                viewModel.loadingState.setValue(GuessGameState.GUESS_GAME_RULE)
                // constant build-variant check
                if ("full" != "xiaoxun" || DeviceChecker.isD3Device()) {
                    binding.layoutGameRule.guessRuleThird.text = getString(R.string.game_rule_other)
                }
            }
        }
        binding.layoutGameRecord.apply {
            gameStart.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendValue(1)
                viewModel.loadingState.setValue(GuessGameState.GUESS_GAME_GAMING)
            }
            gameRuleLayout.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendValue(2)
                viewModel.loadingState.setValue(GuessGameState.GUESS_GAME_RULE)
                if ("full" != "xiaoxun" || DeviceChecker.isD3Device()) {
                    binding.layoutGameRule.guessRuleThird.text = getString(R.string.game_rule_other)
                }
            }
        }

        binding.layoutGaming.apply {
            // Indices 0, 1 and 2 stand for answers A, B and C and are compared with the chapter's
            // correct answer in checkAnswer.
            answerALayout.setOnThrottleClickListener {
                checkAnswer(0)
            }
            answerBLayout.setOnThrottleClickListener {
                checkAnswer(1)
            }
            answerCLayout.setOnThrottleClickListener {
                checkAnswer(2)
            }
            // Leaving a shared chapter reports it, hides the share banner, stops the audio and
            // reloads the user's own info. Because the banner is hidden, later chapters take the
            // other report path in showChapter.
            sharePlay.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.reportCountTextDuration(
                    playerModel.getCurrentChapter().toString(),
                    playerModel.getChapterMode(),
                    (playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.strSegmentMid,
                    UserManager.getInstance().currentUid
                );
                gameShareTitle.visibility = View.GONE
                sharePlay.visibility = View.GONE
                playerModel.stopPlayback()
                infoModel.loadUserInfo()
            }
        }

        binding.layoutGameFinish.apply {
            gameFinishShare.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendPingValue(1)
                // The rank falls back to 1 when the response has no user flag, the same default
                // used for the finish text below.
                ShareManager.getInstance().setGameFinishShareText(infoModel.gameInfo.value?.activityName, infoModel.gameInfo.value?.activityResponse?.stSinglePlayActivity?.stUserFlag?.iRank ?: 1)
                showShareDialog(5)
            }
            gameFinishRandom.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendPingValue(3)
                // Switching to random mode here changes how checkAnswer, nextChapter and the wrong
                // layout behave until the mode is set again.
                GuessGameRepository.mode = GuessGameRepository.MODE.MODE_RANDOM
                viewModel.loadingState.value = GuessGameState.GUESS_GAME_GAMING
            }
            gameRuleLayout.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendPingValue(2)
                viewModel.loadingState.value = GuessGameState.GUESS_GAME_RULE
            }
        }

        binding.layoutGameRight.apply {
            // 下一题
            nextGame.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendTickValue(1)
                nextChapter()
            }
            //跟唱点击
            gameKaraoke.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendTickValue(2)
                // With no song mid the play screen is not opened, but the lose GIF is still
                // cleared.
                val songMid = playerModel.songMid
                if (songMid != null) {
                    val songInfo = SongInfoModel()
                    songInfo.setSongType(0)
                    songInfo.setMid(songMid)
                    PlayEnterUtil.enterPlayAndFinish(AppRuntime.getAppContext(), songInfo, 7, false)
                }
                // This releases the lose layout's image from this layout's button as well.
                binding.layoutGameWrong.loseBg.setImageDrawable(null);
            }
        }
        binding.layoutGameWrong.apply {
            goForHelp.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendClickValue(2)
                showShareDialog(4)
            }
            // In normal mode a retry depends on the value shown as coinCount: at 2 or more, for
            // example 2, the retry starts; below 2, for example 1, the coin message appears
            // instead. Without gameInfo loaded, a tap in normal mode does nothing.
            retryGame.setOnThrottleClickListener {
                Reporter.getInstance().reportHelper.sendClickValue(1)
                //重新开始
                if (GuessGameRepository.mode == GuessGameRepository.MODE.MODE_NORMAL) {
                    infoModel.gameInfo.value?.let {
                        if (it.activityType >= 2) {
                            // Setting iRetryNotAnswer to 1 keeps showChapter from settling the
                            // retried chapter straight away as wrong, because that check needs the
                            // value 0.
                            infoModel.retryInfo?.iRetryNotAnswer = 1
                            viewModel.loadingState.value = GuessGameState.GUESS_GAME_GAMING
                            // The database id and the chapter number of the failed chapter are
                            // sent with the retry; either may be null if no chapter is loaded.
                            infoModel.retrySinglePlay((playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.iDBid, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter)
                        } else {
                            viewModel.loadingState.value = GuessGameState.GUESS_GAME_COIN_MSG
                            if ("full" == "xiaoxun" && !DeviceChecker.isD3Device()) {
                                binding.layoutGameCoinMsg.noScoreBg.setBackgroundResource(R.drawable.xtc_not_enuogh_score);
                            }
                        }
                        binding.layoutGameWrong.loseBg.setImageDrawable(null);
                    }
                } else {
                    viewModel.loadingState.value = GuessGameState.GUESS_GAME_GAMING
                    binding.layoutGameWrong.loseBg.setImageDrawable(null);
                }
                LogManager.debug("GuessGameRepository", " the rest coin:" + infoModel.gameInfo.value?.activityType)
            }
        }
        // Tapping the rule screen returns to the last non-rule state recorded by the loading state
        // observer; if both values already match, nothing is set.
        binding.layoutGameRule.root.setOnThrottleClickListener {
            if (viewModel.loadingState.value != viewModel.welcomeState.value) {
                viewModel.loadingState.value = viewModel.welcomeState.value
            }
        }
        binding.layoutGameCoinMsg.apply {
            // Closing the coin message goes back to the wrong screen, where retry or help can be
            // chosen again.
            noScoreBg.setOnThrottleClickListener {
                viewModel.loadingState.value = GuessGameState.GUESS_GAME_WRONG
            }
            gameScoreShare.setOnThrottleClickListener {
                // Comparing two fixed literals picks the branch, so which path runs does not
                // depend on the device at run time beyond the D3 check.
                if ("xiaoxun" == "full" && !DeviceChecker.isD3Device()) {
                    showShareDialog(6)
                } else {
                    reportShareFailure()
                }
            }
        }
        // Each new game info updates the top bar, the record layout's level number and the finish
        // layout's ranking text.
        infoModel.gameInfo.observe(this, Observer {
            val userInfoBinding = binding.layoutGameTop
            LogManager.debug("GuessGameRepository", "nickName: ${it.activityName} coinCount: ${it.activityType.toString()}")
            // A missing or empty name shows the not-logged-in text instead.
            if (it.activityName.isNullOrEmpty()) {
                userInfoBinding.userName.text = getString(R.string.game_no_login);
            } else {
                userInfoBinding.userName.text = it.activityName
            }
            userInfoBinding.userIcon
                .getRequestOptions()
                .prepare()
                .placeholder(R.drawable.default_avater)
                .load(it.activityKey)
            userInfoBinding.coinCount.text = it.activityType.toString()

            val ruleBinding = binding.layoutGameRecord
            if ("full" == "xiaoxun") {
                // The displayed level is the stored current chapter plus one, with 0 assumed when
                // absent; a stored 4 shows as 5.
                ruleBinding.gameMission.text = ((it.activityResponse?.stPlayerScoreInfo?.mapActId2CurrChapter?.get(0) ?: 0) + 1).toString()
            } else {
                ruleBinding.gameMission.text = ((it.activityResponse?.stPlayerScoreInfo?.mapActId2CurrChapter?.get(1) ?: 0) + 1).toString()
            }
            val finishBinding = binding.layoutGameFinish
            val rank = (it.activityResponse?.stSinglePlayActivity?.stUserFlag?.iRank ?: 1).toString()

            val builder = SpannableStringBuilder()
            builder.append(getString(R.string.game_finish_ranking_start))
            builder.append(rank)
            val span = ForegroundColorSpan(Color.parseColor("#FFE7AA"))
            builder.append(getString(R.string.game_finish_ranking_end))
            // The span assumes the start text is four characters long; for rank "12" it colours
            // characters 4 to 6, which is exactly the rank.
            builder.setSpan(span, 4, rank.length + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            finishBinding.gameFinishText.setText(builder)
        })

        // The playing animation is loaded once here and stays on the gaming layout for every
        // chapter.
        Glide.with(this)
            .load(R.raw.playing_new)
            .into(binding.layoutGaming.playingBg)
    }

    /**
     * A null chapter always counts as wrong. In normal mode the answer is sent with result 1 for
     * right or 0 for wrong, while a right answer in any other mode removes the chapter locally.
     * Playback stops in every case.
     */
    private fun checkAnswer(index: Int) {
        val chapter = playerModel.chapterData.value as? SinglePlayChapter
        if (chapter != null && chapter.sCorrectAnswer.toInt() == index) {
            viewModel.loadingState.value = GuessGameState.GUESS_GAME_RIGHT
            // The chapter number must be present and the mode normal for the server to be told;
            // otherwise the right branch falls back to the local removal.
            if ((playerModel.chapterData.value as? SinglePlayChapter)?.iChapter != null
                && GuessGameRepository.mode == GuessGameRepository.MODE.MODE_NORMAL) {
                infoModel.sendSinglePlayAnswer((playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.iDBid, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter, 1)
            } else {
                // outside normal mode the solved chapter is remembered locally
                (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter?.let {
                    GuessGameRepository.removeChapter(it)
                }
            }
        } else {
            viewModel.loadingState.value = GuessGameState.GUESS_GAME_WRONG
            if ((playerModel.chapterData.value as? SinglePlayChapter)?.iChapter != null
                && GuessGameRepository.mode == GuessGameRepository.MODE.MODE_NORMAL) {
                infoModel.sendSinglePlayAnswer((playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.iDBid, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter, 0)
            }
        }
        playerModel.stopPlayback()
    }

    /**
     * Handles a chapter the player model has just delivered, either settling it at once as a retry
     * outcome or laying it out for play and starting its audio.
     */
    private fun showChapter(singlePlayChapter: SinglePlayChapter) {
        if ((infoModel.retryInfo?.iLossCnt ?: 0) > 0) {
            LogManager.debug("GuessGameRepository", "goNextChapter iLossCnt:${infoModel.retryInfo?.iLossCnt}, iChapter: ${singlePlayChapter.iChapter}, retryInfo.iChapter: ${infoModel.retryInfo?.iChapter}, iRetryNotAnswer: ${infoModel.retryInfo?.iRetryNotAnswer}");
        }
        // All three conditions must hold: a positive loss count, the retry's chapter equal to this
        // chapter, and iRetryNotAnswer at 0. For example, loss count 1, both chapters 5 and
        // iRetryNotAnswer 0 goes straight to wrong without showing the question.
        if ((infoModel.retryInfo?.iLossCnt ?: 0) > 0//答错过题数大于0
            && singlePlayChapter.iChapter == infoModel.retryInfo?.iChapter//retry所在的章节号与当前题目的章节号一致，则是retry需要提前结算的场景
            && infoModel.retryInfo?.iRetryNotAnswer == 0) {
            viewModel.loadingState.value = GuessGameState.GUESS_GAME_WRONG
            return
        }
        // The banner made visible by initData marks a chapter opened from a share, which is
        // reported differently from a normal chapter.
        if (binding.layoutGaming.sharePlay.visibility == View.VISIBLE) {
            Reporter.getInstance().reportHelper.reportTextAndDuration(
                playerModel.getCurrentChapter().toString(),
                (playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.strSegmentMid,
                UserManager.getInstance().currentUid
            )
        } else {
            Reporter.getInstance().reportHelper.sendTextPing(playerModel.getCurrentChapter().toString(), playerModel.getChapterMode())
        }
        // Answers are shuffled before their texts are copied to the three answer views, so the
        // views show the shuffled order.
        QuizAnswerShuffler.shuffleAnswers(singlePlayChapter)
        // Chapter numbers are zero-based, so chapter 0 is shown as level 1.
        binding.layoutGaming.gameRecord.text = "第${singlePlayChapter.iChapter + 1}关"
        binding.layoutGaming.gameTitle.text = singlePlayChapter.strQuesTitle
        binding.layoutGaming.answerA.text = singlePlayChapter.strAnswerA
        binding.layoutGaming.answerB.text = singlePlayChapter.strAnswerB
        binding.layoutGaming.answerC.text = singlePlayChapter.strAnswerC
        // Without a segment mid the question is shown but no audio segment is loaded.
        singlePlayChapter.stSongInfo?.strSegmentMid?.let {
            LogManager.debug("GuessGameRepository", "load songMid:${it}");
            playerModel.loadRelaySegment(it)
        }
    }

    /**
     * In normal mode, reaching the last level ends the run with a user info reload; for example
     * with currentLevel 10, chapter 9 reloads and chapter 8 moves on. Random mode, or a missing
     * chapter, always asks for the next chapter through the gaming state.
     */
    private fun nextChapter() {
        val chapter = playerModel.chapterData.value as? SinglePlayChapter
        if (chapter != null && GuessGameRepository.mode == GuessGameRepository.MODE.MODE_NORMAL
            && chapter.iChapter >= GuessGameRepository.currentLevel - 1) {
            infoModel.loadUserInfo()
        } else {
            viewModel.loadingState.value = GuessGameState.GUESS_GAME_GAMING
            // Releasing the win GIF here keeps the old animation from showing when the right
            // layout is next displayed.
            binding.layoutGameRight.greatBg.setImageDrawable(null);
        }
    }

    /**
     * 加载gif资源
     */
    private fun playGif(res: Int, view: ImageView) {
        // welcomeShown is set when loading starts, not when it finishes, so a second welcome state
        // during the load does not start another one.
        if (res == R.raw.welcome) {
            welcomeShown = true
        }
        Glide.with(this) //获取RequestManager
            .load(res) //获取RequestBuilder,传入本地||网络图片
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // A result that arrives after the activity closes, or a resource that is not a
                    // GIF, is dropped.
                    if (isDestroyed || isFinishing || resource !is GifDrawable) {
                        return
                    }
                    val drawable: GifDrawable = resource as GifDrawable
                    // Playing the GIF once leaves its last frame on the background.
                    drawable.setLoopCount(1)
                    view.background = drawable
                    drawable.start()
                    // The welcome sound plays only if the screen is still on the welcome state
                    // when the GIF is ready.
                    if (viewModel.loadingState.value == GuessGameState.GUESS_GAME_WELCOME) {
                        playerModel.playAudioEffect(3)
                    }
                }
            })
    }

    /**
     * setIntent comes first so getIntent and initData both read the new intent rather than the one
     * that created the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        LogManager.debug("GuessGameRepository", "onNewIntent")
        shareCallback.handleIntent(getIntent(), this)
        initData()
    }

    /**
     * Playback stops before the dialog opens. The type, 4 for help, 5 for finish and 6 for score
     * as passed by the callers, goes to both the report and the share so onResp can tell which
     * share ended.
     */
    private fun showShareDialog(type: Int) {
        playerModel.stopPlayback()
        shareDialog = ShareDialog(this, R.style.dialog_fullscreen).setListener(object : ShareDialog.ShareListener {
            override fun onWeChatShare() {
                Reporter.getInstance().pullSourceReporter.reportWithTypeAndDetails(type, 1, playerModel.songMid, null)
                // A missing chapter number becomes the text "null", which onReq turns back into
                // null when a share message arrives.
                ShareManager.getInstance().shareMission(UserManager.getInstance().uid, infoModel.gameInfo.value?.activityName, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter.toString() ?: "null", type,  playerModel.songMid, 1, this@GuessGameActivity)
            }

            override fun onFriendMomentShare() {
                Reporter.getInstance().pullSourceReporter.reportWithTypeAndDetails(type, 2, playerModel.songMid, null)
                ShareManager.getInstance().shareMission(UserManager.getInstance().uid, infoModel.gameInfo.value?.activityName, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter.toString() ?: "null", type, playerModel.songMid, 2, this@GuessGameActivity)
            }
        });
        shareDialog?.show();
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish();
    }

    override fun onStop() {
        super.onStop()
        // onStop and onStart pair the pause and resume, so audio does not play while the activity
        // is hidden.
        playerModel.pausePlayback()
    }

    override fun onStart() {
        super.onStart()
        playerModel.resumePlayback();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending timer is removed so it cannot touch the window of a destroyed activity.
        binding.root.removeCallbacks(keepScreenOnRunnable)
        playerModel.stopPlayback()
        playerModel.releaseSoundPool();
        dismissShareDialog()
    }

    private fun dismissShareDialog() {
        shareDialog?.dismiss()
        shareDialog = null;
    }

    private fun reportShareSuccess() {
        val shareType = ShareManager.getInstance().shareType
        // only help (4) and score (6) shares are reported back
        if (shareType != 4 && shareType != 6) {
            return
        }
        infoModel.shareGame((playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.iDBid, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter)
    }

    private fun reportShareFailure() {
        // Also used for the score share button, so that tap is reported the same way as a failed
        // share.
        infoModel.sendShareGame((playerModel.chapterData.value as? SinglePlayChapter)?.stSongInfo?.iDBid, (playerModel.chapterData.value as? SinglePlayChapter)?.iChapter, false)
    }

    override fun onReq(req: ShowMessageFromXTC.Request?) {
        if (req == null) {
            return;
        }
        LogManager.debug("GuessGameRepository", "onReq getExtInfo:" + req?.extInfo)
        // The message's extra info is parsed as RouterData; a null result skips loading.
        val routerData = Gson().fromJson(req?.extInfo, RouterData::class.java)
        if (routerData != null) {
            try {
                // The text "null", as written by showShareDialog for a missing chapter, is treated
                // as no chapter.
                if ("null" == routerData.info) {
                    routerData.info = null;
                }
                // A non-numeric info throws inside the try and is only logged, leaving the current
                // screen unchanged.
                routerData.info?.toInt()?.let {
                    playerModel.loadSinglePlayChapter(it)
                }
            } catch (e: Exception) {
                LogManager.debug("GuessGameRepository", "onReq error:${e.message}")
            }
        }
    }

    override fun onResp(isSuc: Boolean, resp: BaseResponse?) {
        LogManager.debug("GuessGameRepository", "onResp share result:${isSuc}response$resp");
        // A success reports back only for help and score shares. A failure is reported unless the
        // response code is 2; a null response has no code, so it is reported as a failure.
        if (isSuc) {
            reportShareSuccess()
        } else if (resp?.code != 2) {
            reportShareFailure()
        }
    }

    companion object
}
