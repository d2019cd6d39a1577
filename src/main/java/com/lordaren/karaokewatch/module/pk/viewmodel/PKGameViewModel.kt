/*
 * Runs one two-player timed quiz match: it requests a match, retrying or polling until the server
 * returns a match id, and then drives everything else from messages on a private HandlerThread.
 * Those messages send a heart beat every 800 ms, count answer seconds, limit how often answers can
 * be sent, and check the connection every 5 seconds. Each heart beat response carries the
 * opponent's answers and the match state, and these open the next chapter, end the game or start a
 * new match. Answers are scored by elapsed seconds, stored in matchData and submitted to the
 * server, while LiveData fields report progress to the UI through KtvContext.runUiThread.
 */
package com.lordaren.karaokewatch.module.pk.viewmodel

import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.common.GuessGamePlayer
import com.lordaren.karaokewatch.module.pk.data.PKGameState
import com.lordaren.karaokewatch.module.pk.data.PKData
import com.lordaren.karaokewatch.module.pk.data.PkExitRequest
import com.lordaren.karaokewatch.module.pk.data.PkMatchRecordRequest
import com.lordaren.karaokewatch.module.pk.data.PkMatchRequest
import com.lordaren.karaokewatch.module.pk.data.PkSubmitAnswerRequest
import com.lordaren.karaokewatch.module.pk.data.PkSyncRequest
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.app.KtvContext
import privinix.support.utils.MusicToast
import pelvoro.SinglePlayChapter
import norriro.WatchPkExitRsp
import norriro.WatchPkGetMatchRecordRsp
import norriro.WatchPkMatchRsp
import norriro.WatchPkSubmitAnswerRsp
import norriro.WatchPkSyncRsp
import norriro.WatchUserProfile

class PKGameViewModel : GuessGamePlayer() {

    /**
     * Starts at welcome; resetGame moves it to match, heart beats move it to PK or finish, and a
     * long match wait moves it to exit.
     */
    val gameState = MutableLiveData<PKGameState>(PKGameState.PK_GAME_WELCOME)
    val userProfile = MutableLiveData(WatchUserProfile())
    val scoreChanged = MutableLiveData(false)
    val consecutiveWins = MutableLiveData(0)
    val answerCorrect = MutableLiveData(false)
    val enemyOnline = MutableLiveData(true)
    val networkConnected = MutableLiveData(true); // 用于展示网络提示
    val answerTimer = MutableLiveData(0);
    /**
     * The pool plays at most 10 streams at once; the win and lose sound ids are filled in by
     * loadSounds during init.
     */
    private var soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
    private var winSoundId = 0
    private var loseSoundId = 0

    /**
     * Counts failed match requests; onFailure retries while the count before increment is below 3,
     * so at most three retries, and resetGame or resetRound set it back to 0.
     */
    var retryCount = 0
    var waitTicks = 0
    var matchFinished = false
    var matchId: String? = null
    /**
     * Armed to true before each connection check and cleared by every successful heart beat, so a
     * value still true 5 seconds later means no heart beat got through.
     */
    var offline = false;
    /**
     * Cleared by submitAnswer and set back by MSG_SYNC_ALLOW 500 ms later, so at most one answer
     * is accepted per half second.
     */
    var syncAllowed = true
    val chapters = ArrayList<SinglePlayChapter>()
    var matchData = PKData(0, 0, 0, ArrayList(), ArrayList(), 0, 0)

    private val handlerThread = HandlerThread("PK")
    val handler: GameHandler

    /**
     * The thread must be started before its looper is read, because HandlerThread.getLooper
     * returns null for a thread that is not alive.
     */
    init {
        handlerThread.start()
        handler = GameHandler(handlerThread.looper)
        fetchWinStreak()
        KtvContext.run {
            loadSounds()
        }
    }

    private fun loadSounds() {
        winSoundId = soundPool.load(AppRuntime.getAppContext(), R.raw.pk_win, 1)
        LogManager.debug(TAG, "SoundPool load win: $winSoundId")

        loseSoundId = soundPool.load(AppRuntime.getAppContext(), R.raw.pk_lose, 1)
        LogManager.debug(TAG, "SoundPool load lose: $loseSoundId")
    }

    /**
     * Only a positive streak from the server overwrites matchData and consecutiveWins, so a zero
     * streak keeps the earlier values.
     */
    fun fetchWinStreak() {
        object : PkMatchRecordRequest() {
            override fun onSuccess(rsp: WatchPkGetMatchRecordRsp) {
                LogManager.debug(TAG, "PKInfoGetRequest success:${rsp.userInfo?.uCurConsecutiveWinNum}")
                rsp.userInfo?.let {
                    if (it.uCurConsecutiveWinNum > 0L) {
                        matchData.curConsecutiveWinNum = it.uCurConsecutiveWinNum.toInt()
                        consecutiveWins.value = it.uCurConsecutiveWinNum.toInt()
                    }
                }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "PKInfoGetRequest onFailure: $errCode errMsg: $errMsg")
            }
        }.register(this)
    }

    /**
     * Each call posts one MSG_PK_WAIT tick, so the wait counter advances once per poll or retry.
     */
    fun requestMatch() {
        val matchBegin = System.currentTimeMillis()
        var matchCount = 0;
        object : PkMatchRequest() {
            override fun onSuccess(rsp: WatchPkMatchRsp) {
                LogManager.debug(TAG, "match success strNickName:${rsp.stTarget?.strNickName} uid:${rsp.stTarget?.uUid} match id:${rsp.strMatchId}")
                rsp?.let {
                    matchCount++;

                    // An empty match id means no opponent was found yet, so the request is
                    // repeated after 500 ms through MSG_PK_MATCH, which calls requestMatch again.
                    if (TextUtils.isEmpty(rsp.strMatchId)) {
                        handler?.sendEmptyMessageDelayed(MSG_PK_MATCH, 500);
                    } else {
                        calnoto.device.BeaconEventReporter
                            .createForCode(calnoto.constant.EventCodes.match_time)
                            .putParam("uid", UserManager.getInstance().uid)
                            .putParam("time", (System.currentTimeMillis() - matchBegin).toString())
                            .putParam("count", matchCount.toString())
                            .report2()

                        // A filled id starts the match: it stores the opponent and the chapter
                        // list, then starts the heart beat loop.
                        matchData.enemyUid = rsp.stTarget?.uUid;

                        matchId = it.strMatchId
                        rsp.vecChapter?.let { chapters ->
                            this@PKGameViewModel.chapters.clear();
                            this@PKGameViewModel.chapters.addAll(chapters);
                        }

                        handler?.removeMessages(MSG_HEART_BEAT);
                        handler?.sendEmptyMessageDelayed(MSG_HEART_BEAT, 500);

                        // Armed before the first connection check, so the check at 5 s reports a
                        // lost connection unless a heart beat succeeded by then.
                        offline = true;
                        handler?.removeMessages(MSG_OFFLINE_CHECK);
                        handler?.sendEmptyMessageDelayed(MSG_OFFLINE_CHECK, 5000);
                    }
                }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "PKMatchRequest onFailure: $errCode errMsg: $errMsg")
                // Post-increment compares the old count: retries happen at counts 0, 1 and 2 and
                // stop once the count reaches 3.
                if (this@PKGameViewModel.retryCount++ < 3) {
                    requestMatch()
                }
            }
        }.register(this)

        handler?.sendEmptyMessage(MSG_PK_WAIT);
    }

    /**
     * The level is raised at once on the calling thread, but the chapter is taken on the UI
     * thread. The second size check covers a list that emptied before that runnable ran. With no
     * chapters left, playback stops and no new timer starts.
     */
    fun advanceChapter() {
        if(chapters.size > 0){
            matchData.level++;
            KtvContext.runUiThread {
                if(chapters.size > 0){
                    chapterLiveData.value = chapters.removeAt(0);
                }
                answerTimer.value = 0;
            }
            startAnswerTimer();
        }else{
            stopPlayback();
        }
    }

    /**
     * Removing the pending tick first keeps a single one-second timer chain running.
     */
    fun startAnswerTimer(){
        handler?.removeMessages(MSG_ANSWER_TIMER);
        handler?.sendEmptyMessageDelayed(MSG_ANSWER_TIMER, 1000);
    }

    /**
     * Shares the view model's monitor with updateEnemyScore, so a local answer and an opponent
     * update never change the answer lists at the same time.
     */
    @Synchronized
    fun submitAnswer(choseIndex: Int) {
        LogManager.debug(TAG, "data:$matchData")

        if(!syncAllowed){
            return;
        }

        syncAllowed = false;
        handler?.sendEmptyMessageDelayed(MSG_SYNC_ALLOW, 500);


        LogManager.debug(TAG, "SyncAnswerRequest : user:${matchData.userAnswerList.size}  level:${matchData.level}  enemy:${matchData.enemyAnswerList.size}")
        // Ignores a second answer for the same level while the opponent has not caught up; for
        // example, at level 2 with two user answers and one opponent answer, the call returns.
        if(matchData.userAnswerList.size >= matchData.level && matchData.enemyAnswerList.size < matchData.level){
            return
        }
        // The score is 20 minus elapsed seconds, or 40 minus seconds on level 6, but never below
        // 1. For example, 7 s on level 3 gives 13, 25 s gives -5 and then 1, and 25 s on level 6
        // gives 15.
        val timer = answerTimer.value
        var answerScore = 1
        if(timer != null){
            answerScore = if (matchData.level == 6) 40 - timer else 20 - timer;
        }
        if(answerScore < 1){
            answerScore = 1;
        }
        // The timer timeout passes -1, which is recorded as a wrong answer whenever it differs
        // from the chapter's correct index.
        chapterLiveData.value?.let {
            if (choseIndex == it.sCorrectAnswer.toInt()) {
                // 当前挑战答对了
                recordScore(answerScore)
                KtvContext.runUiThread {
                    answerCorrect.value = true
                }
                soundPool.play(winSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
            } else {
                // 当前挑战答错了
                recordScore(0)
                KtvContext.runUiThread {
                    answerCorrect.value = false
                }
                soundPool.play(loseSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
            }
        }

        // The next chapter opens here only if the opponent already answered this level; otherwise
        // updateEnemyScore opens it when the opponent's answers arrive.
        if(matchData.enemyAnswerList.size == matchData.level){
            advanceChapter();
        }else{
            MusicToast.show("等待队友答题")
        }
    }


    /**
     * Reports this player online for matchId and, through the response, takes in the opponent's
     * progress, the match state and the opponent's presence.
     */
    fun sendHeartBeat(matchId: String){
        LogManager.debug(TAG, "sendHeartBeat mMatchId ${this.matchId} ")
        object : PkSyncRequest(matchId, STATUS_ONLINE) {
            override fun onSuccess(rsp: WatchPkSyncRsp) {
                LogManager.debug(TAG, "heart beat:${rsp.bMatchState} " +
                        " enemy sate:${rsp.bTargetStatus}" +
                        " game state:${rsp.bMatchState} response.winUserUid:${rsp.winUserUid}" +
                        "");
                offline = false;
                // The opponent's list and score are replaced only when the server holds more
                // opponent answers than matchData does.
                rsp.targetAnswerRecord?.let {
                    if(matchData.enemyAnswerList.size < it.size){
                        matchData.enemyScore = rsp.targetTotalScore.toInt();
                        updateEnemyScore(it);
                    }
                }

                when(rsp.bMatchState){
                    MATCH_PK -> { // 匹配成功
                        // Only the first MATCH_PK response opens the first chapter; later ones
                        // find the state already at PK and do nothing.
                        if(gameState.value != PKGameState.PK_GAME_PK){
                            advanceChapter();// 打开第一题
                            KtvContext.runUiThread {
                                gameState.value = PKGameState.PK_GAME_PK
                            }
                        }
                    }
                    MATCH_FINISHED -> { // 对战结束
                        if(gameState.value != PKGameState.PK_GAME_FINISH){
                            // Ends the game once: it stops all timers and publishes the finish
                            // state, and matchFinished then stops exitGame from telling the server
                            // the player left.
                            stopPlayback();
                            matchFinished = true;

                            handler?.removeMessages(MSG_OFFLINE_CHECK);
                            handler?.removeMessages(MSG_HEART_BEAT);
                            handler?.removeMessages(MSG_ANSWER_TIMER);
                            KtvContext.runUiThread {
                                gameState.value = PKGameState.PK_GAME_FINISH
                            }

                            matchData.winUserUid = rsp.winUserUid;// 更新胜利者信息
                        }
                    }
                    // The server timed the match out, so every timer stops and a new match request
                    // is sent at once.
                    MATCH_OVER_TIME -> { // 匹配超时
                        handler?.removeMessages(MSG_OFFLINE_CHECK);
                        handler?.removeMessages(MSG_HEART_BEAT);
                        handler?.removeMessages(MSG_ANSWER_TIMER);
                        handler?.removeMessages(MSG_PK_MATCH);
                        handler?.sendEmptyMessage(MSG_PK_MATCH);

                        calnoto.device.BeaconEventReporter
                            .createForCode(calnoto.constant.EventCodes.match_over_time)
                            .putParam("uid", UserManager.getInstance().uid)
                            .putParam("matchid", rsp.strMatchId)
                            .report2()
                    }
                }

                // Presence changes are published and reported only on a transition between online
                // and offline, not on every heart beat.
                enemyOnline.value?.let { online ->
                    if(rsp.bTargetStatus == STATUS_OFFLINE && online){
                        KtvContext.runUiThread {
                            enemyOnline.value = false;
                        }

                        calnoto.device.BeaconEventReporter
                            .createForCode(calnoto.constant.EventCodes.pk_off_line)
                            .putParam("uid", UserManager.getInstance().uid)
                            .putParam("matchid", rsp.strMatchId)
                            .putParam("offline", "1")
                            .report2()
                    }

                    if(rsp.bTargetStatus == STATUS_ONLINE && !online){
                        KtvContext.runUiThread {
                            enemyOnline.value = true;
                        }

                        calnoto.device.BeaconEventReporter
                            .createForCode(calnoto.constant.EventCodes.pk_off_line)
                            .putParam("uid", UserManager.getInstance().uid)
                            .putParam("matchid", rsp.strMatchId)
                            .putParam("offline", "0")
                            .report2()
                    }
                }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "onFailure errCode ${errCode} errMsg ${errMsg}")
            }
        }.register(this)
    }

    /**
     * A point of 0 marks a wrong answer. A correct one always scores at least 1, so it adds its
     * points and appends SCORE_CORRECT; the answer is sent to the server only when a match id
     * exists.
     */
    private fun recordScore(point: Int) {
        if(point == 0){
            matchData.userAnswerList.add(SCORE_ERROR)
        }else{
            matchData.userScore = matchData.userScore + point;
            matchData.userAnswerList.add(SCORE_CORRECT)
        }
        LogManager.debug(TAG, "match id: ${matchId}  level:${matchData.level}  score:${point}")
        matchId?.let {
            SubmitAnswerRequest(
                it,
                it,
                matchData.level,
                point,
                false,
                this,
                point
            ).register(this)
        }

        KtvContext.runUiThread {
            scoreChanged.value = true
        }
    }

    /**
     * Stops playback, and tells the server the player left only when the match has not finished.
     */
    private fun exitGame() {
        stopPlayback();
        if(!matchFinished){
            matchId?.let {
                ExitGameRequest(
                    it,
                    it
                ).register(this)
            }
        }
    }

    /**
     * Replaces the opponent's list with the server copy. It opens the next chapter once the player
     * has answered the current level and the opponent has at least as many answers; for example,
     * at level 3 with three answers each, it advances.
     */
    @Synchronized
    fun updateEnemyScore(enemyList: ArrayList<Long>) {
        matchData.enemyAnswerList.clear();
        matchData.enemyAnswerList.addAll(enemyList);
        LogManager.debug(TAG, " updateEnemyScore user:${matchData.userAnswerList.size}  level:${matchData.level}  enemy:${matchData.enemyAnswerList.size}")
        if(matchData.userAnswerList.size <= matchData.enemyAnswerList.size && matchData.userAnswerList.size >= matchData.level){
            advanceChapter()
        }
        KtvContext.runUiThread {
            scoreChanged.value = true
        }
    }

    /**
     * All pending messages, including the self-reposting heart beat, timer and connection check,
     * are removed before the thread quits, so none are posted again.
     */
    override fun onCleared() {
        LogManager.debug(TAG, "onCleared")
        super.onCleared()
        exitGame();
        handler.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
        soundPool.release()
    }

    /**
     * Clears the per-round counters: the match wait, the match retries and the sync throttle.
     */
    fun resetRound() {
        waitTicks = 0
        retryCount = 0
        syncAllowed = true
    }

    /**
     * It assigns gameState.value directly, and LiveData.setValue must run on the main thread, so
     * this must be called there.
     */
    fun resetGame(){
        offline = false
        retryCount = 0
        answerTimer.value = 0
        matchFinished = false
        handler?.removeMessages(MSG_HEART_BEAT);
        handler?.removeMessages(MSG_OFFLINE_CHECK);
        matchData = PKData(0, 0, 0, ArrayList(), ArrayList(), 0, 0)
        gameState.value = PKGameState.PK_GAME_MATCH
        KtvContext.runUiThread {
            scoreChanged.value = true;
        }
    }

    /**
     * Sends the exit for requestMatchId; both success and failure are only logged.
     */
    class ExitGameRequest(
        matchId: String,
        private val requestMatchId: String
    ) :
        PkExitRequest(requestMatchId) {
        override fun onSuccess(response: WatchPkExitRsp) {
            LogManager.debug(TAG, "ExitGameRequest onSuccess")
        }

        override fun onFailure(errCode: Int, errMsg: String?) {
            LogManager.debug(TAG, "ExitGameRequest onFailure errCode ${errCode} errMsg ${errMsg}")
        }
    }

    /**
     * Forwards the match id, level, points and pullRecord to PkSubmitAnswerRequest; the response
     * is only logged.
     */
    class SubmitAnswerRequest(
        matchId: String,
        private val requestMatchId: String,
        level: Int, points: Int, pullRecord: Boolean,
        val viewModel: PKGameViewModel, score: Int
    ) :
        PkSubmitAnswerRequest(requestMatchId, level, points, pullRecord) {
        override fun onSuccess(response: WatchPkSubmitAnswerRsp) {
            LogManager.debug(TAG, "SyncAnswerRequest onSuccess")
        }

        override fun onFailure(errCode: Int, errMsg: String?) {
            LogManager.debug(TAG, "SyncAnswerRequest onFailure errCode ${errCode} errMsg ${errMsg}")
        }
    }


    /**
     * Runs on handlerThread, and each message type acts as one repeating or one-shot timer for the
     * game.
     */
    inner class GameHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                // Re-posts itself every 800 ms until it is removed at match end, at a timeout, in
                // resetGame or in onCleared.
                MSG_HEART_BEAT -> {
                    matchId?.let { sendHeartBeat(it) }
                    handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 800)
                }
                MSG_PK_MATCH -> {
                    requestMatch()
                }
                // The increment is posted to the UI thread. At 60 or more seconds the answer times
                // out through submitAnswer(-1); otherwise the next tick is scheduled in one
                // second.
                MSG_ANSWER_TIMER -> {
                    KtvContext.runUiThread {
                        answerTimer.value = answerTimer.value?.plus(1)
                    }
                    answerTimer.value?.let {
                        if(it >= 60){
                            submitAnswer(-1)
                        }else{
                            handler.sendEmptyMessageDelayed(MSG_ANSWER_TIMER, 1000);
                        }
                    }
                }
                MSG_SYNC_ALLOW -> {
                    syncAllowed = true
                }
                // Re-posts every 5 seconds. A flag still set since the last check means a lost
                // connection; otherwise the flag is armed again and a lost-connection notice is
                // cleared.
                MSG_OFFLINE_CHECK -> {
                    if(offline){
                        MusicToast.show("您已经掉线，请检查网络～")
                        KtvContext.runUiThread {
                            networkConnected.value = false
                        }
                    }else{
                        offline = true
                        if(networkConnected.value == false){
                            KtvContext.runUiThread {
                                networkConnected.value = true
                            }
                        }
                    }
                    handler.sendEmptyMessageDelayed(MSG_OFFLINE_CHECK, 5000);
                }
                MSG_PK_WAIT -> {
                    // The check compares the value before the increment, so the hint shows on the
                    // 31st tick. Once the counter passes 60, match polling stops and the game
                    // moves to the exit state.
                    if (waitTicks++ == 30) {
                        MusicToast.show("小伙伴在来的路上，再等待一下")
                    } else if (waitTicks > 60) {
                        // 超时 退出
                        handler.removeMessages(MSG_PK_MATCH)
                        MusicToast.show("暂时没找到匹配的对手，休息一下再来吧")
                        KtvContext.runUiThread {
                            gameState.value = PKGameState.PK_GAME_EXIT
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PKGameViewModel"

        // handler message types
        private const val MSG_HEART_BEAT = 0
        private const val MSG_PK_MATCH = 1
        private const val MSG_ANSWER_TIMER = 2
        private const val MSG_SYNC_ALLOW = 3
        private const val MSG_PK_WAIT = 4
        private const val MSG_OFFLINE_CHECK = 5

        // match states reported by the heart beat
        private const val MATCH_PK: Byte = 1
        private const val MATCH_FINISHED: Byte = 2
        private const val MATCH_OVER_TIME: Byte = 3

        /**
         * Compared with bTargetStatus; STATUS_ONLINE is also what each heart beat reports for this
         * player.
         */
        private const val STATUS_OFFLINE: Byte = 0
        private const val STATUS_ONLINE: Byte = 1

        // entries of the answer lists
        private const val SCORE_CORRECT = 1L
        private const val SCORE_ERROR = 2L
    }
}
