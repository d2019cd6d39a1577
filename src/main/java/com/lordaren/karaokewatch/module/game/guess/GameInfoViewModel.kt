/*
 * Runs the start-up and scoring of the guessing game. loadUserInfo fetches the profile,
 * requestGameInfo fetches the activity and the current chapter, and updateGameState sets the
 * screen state on rootModel and publishes a GameActivityInfo through gameInfo. Answer, retry and
 * share requests then write the server score into the published object's activityType and re-set
 * the LiveData so observers are notified. rootModel must be assigned before any request callback
 * runs.
 */
package com.lordaren.karaokewatch.module.game.guess

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.common.AutoUnregisterViewModel
import com.lordaren.karaokewatch.module.game.GuessGameRepository
import com.lordaren.karaokewatch.module.game.data.GameActivityInfo
import com.lordaren.karaokewatch.module.game.data.GuessGameState
import com.lordaren.karaokewatch.module.game.data.SinglePlayAnswerRequest
import com.lordaren.karaokewatch.module.game.data.SinglePlayChapterRequest
import com.lordaren.karaokewatch.module.game.data.SinglePlayRetryRequest
import com.lordaren.karaokewatch.module.game.data.SinglePlayShareRequest
import com.lordaren.karaokewatch.module.play.request.JceCallback
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.lordaren.karaokewatch.module.share.ShareManager
import com.lordaren.karaokewatch.module.speedgame.data.FriendRankUpdateRequest
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.utils.MusicToast
import pelvoro.GetSinglePlayChapterRsp
import pelvoro.GetWatchGameActivityRsp
import pelvoro.ReTrySinglePlayRsp
import pelvoro.ShareSinglePlayRsp
import pelvoro.SinglePlayAnswerRsp
import pelvoro.SinglePlayFriendRankUpdateRsp
import pelvoro.SinglePlayRetryInfo
import renvolin.ProfileGetRsp

class GameInfoViewModel : AutoUnregisterViewModel() {

    private val tag = "GameInfoViewModel"
    /**
     * Starts with an empty GameActivityInfo, so gameInfo.value is non-null before the first load
     * publishes a real one.
     */
    private val gameInfoLiveData = MutableLiveData(GameActivityInfo())
    /**
     * Set to true only when an answer request fails; nothing in this class resets it to false.
     */
    val errorLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Receives the screen state from requestGameInfo and updateGameState; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var rootModel: GuessGameStateViewModel

    /**
     * Holds the first retry entry of the latest chapter response. It is cleared before each
     * chapter request, so a response without retry entries leaves it null.
     */
    var retryInfo: SinglePlayRetryInfo? = null

    val gameInfo: MutableLiveData<GameActivityInfo>
        get() = gameInfoLiveData

    /**
     * Each call builds a fresh GameActivityInfo, so a reload replaces the published value rather
     * than merging into it. A profile without stPersonInfo still continues to requestGameInfo with
     * empty fields, while a profile error stops the chain after a toast.
     */
    fun loadUserInfo() {
        val gameInfo = GameActivityInfo()
        UserInfoManager.getInstance().fetchUserInfo(object : UserInfoManager.UserInfoCallback {

            override fun onSuccess(data: ProfileGetRsp) {
                LogManager.info(tag, "getUserInfo onGetUserInfoData: $data")
                data.stPersonInfo?.let {
                    val imageUrl = ImageUrls.getUserHeaderUrl(UserManager.getInstance().uid,
                            it.uTimeStamp)
                    gameInfo.activityKey = imageUrl
                    gameInfo.activityName = it.sNick
                }

                requestGameInfo(gameInfo)
            }

            override fun onError2(errorCode: Int, errorMsg: String) {
                LogManager.info(tag, "getUserInfo onError  errorCode $errorCode errorMsg $errorMsg")
                MusicToast.show("请求游戏信息失败，尝试重新进入～")
            }
        })
    }

    /**
     * 请求游戏必要信息
     */
    private fun requestGameInfo(gameInfo: GameActivityInfo) {
        GuessGameRepository.fetchActivity(this, object : JceCallback<GetWatchGameActivityRsp> {

            override fun onSuccess(response: GetWatchGameActivityRsp) {
                gameInfo.activityResponse = response
                val singlePlayActivity = response.stSinglePlayActivity
                // A missing activity, a missing switch or any non-zero iOff moves the screen to
                // GUESS_GAME_WRONG and skips the chapter request.
                if (singlePlayActivity?.stSwitch == null || singlePlayActivity.stSwitch.iOff != 0) {
                    rootModel.loadingState.value = GuessGameState.GUESS_GAME_WRONG
                    LogManager.debug(tag, "requestGameInfo stSwitch off:${singlePlayActivity?.stSwitch?.iOff}")
                    return
                }


                // "xiaoxun" 渠道读取下标 0 的章节，其余读取下标 1
                val index: Int = if ("full" == "xiaoxun") {
                    gameInfo.activityResponse?.stPlayerScoreInfo?.mapActId2CurrChapter?.get(0) ?: 0
                } else {
                    gameInfo.activityResponse?.stPlayerScoreInfo?.mapActId2CurrChapter?.get(1)
                            ?: 0
                }
                // The total may be null; updateGameState treats null like zero and shows the
                // welcome state.
                val count: Int? = gameInfo.activityResponse?.stSinglePlayActivity?.stBase
                        ?.iTotalChapter

                LogManager.debug(tag, "requestGameInfo $index:$count")

                retryInfo = null
                object : SinglePlayChapterRequest(index, 1) {

                    override fun onSuccess(response: GetSinglePlayChapterRsp) {
                        // Returning here skips updateGameState, so loadingState keeps its previous
                        // value and gameInfo is not published.
                        if (response.vctChapter == null) {
                            LogManager.debug(tag, "GetSinglePlayChapterRequest vctChapter is NULL")
                            return
                        }

                        if (response.vctRetryInfo != null && response.vctRetryInfo.size > 0) {
                            this@GameInfoViewModel.retryInfo = response.vctRetryInfo[0]
                        }
                        LogManager.debug(tag, "GetSinglePlayChapterRequest success: ${retryInfo?.iRetryNotAnswer}")

                        // 状态设置
                        updateGameState(index, count, gameInfo)
                    }

                    /**
                     * A failed chapter request still sets the state and publishes gameInfo, using
                     * the index and count from the activity response.
                     */
                    override fun onFailure(errCode: Int, errMsg: String?) {
                        LogManager.debug(tag, "GetSinglePlayChapterRequest errCode:$errCode errMsg:$errMsg")
                        MusicToast.show(AppRuntime.getString2(R.string.game_request_failure))

                        // 状态设置
                        updateGameState(index, count, gameInfo)
                    }
                }.register(this@GameInfoViewModel)
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.error(tag, "requestGameInfo error:$errCode errMsg:$errMsg")
                MusicToast.show("请求游戏信息失败，尝试重新进入～")
            }
        })
    }

    /**
     * Example: currentIndex 3 of totalIndex 10 gives GUESS_GAME_RECORD and requests chapters from
     * 3. An index of 10 of 10 gives GUESS_GAME_FINISH. Zero, a negative number or null on either
     * side gives GUESS_GAME_WELCOME. The last two cases request chapters from 0.
     */
    private fun updateGameState(currentIndex: Int?, totalIndex: Int?, gameInfo: GameActivityInfo) {
        // 设置当前游戏状态
        if (currentIndex == null || currentIndex <= 0 || totalIndex == null || totalIndex <= 0) {
            // 引导页面
            rootModel.loadingState.value = GuessGameState.GUESS_GAME_WELCOME
        } else if (currentIndex >= totalIndex) {
            // 完成全部游戏
            rootModel.loadingState.value = GuessGameState.GUESS_GAME_FINISH
        } else {
            rootModel.loadingState.value = GuessGameState.GUESS_GAME_RECORD
        }

        // 设置当前金币
        gameInfo.activityResponse?.let {
            it.stPlayerScoreInfo?.let {
                // activityType carries the player's current score; it keeps its default when score
                // info is absent.
                gameInfo.activityType = it.iCurrScore
            }
        }

        // 分享兼容以等有游戏通道兼容
        val shareFrom = ShareManager.getInstance().shareFrom
        // After a share entry (shareFrom 4 or 6), the score never drops below the one already
        // published: a new 80 against a published 100 keeps 100.
        if (shareFrom == 4 || shareFrom == 6) {
            val surrentGameInfo = gameInfoLiveData.value
            if (surrentGameInfo != null && gameInfo.activityType < surrentGameInfo.activityType) {
                gameInfo.activityType = surrentGameInfo.activityType
                LogManager.debug(tag, "fixed coinCount: ${gameInfo.activityType}")
            }
        }
        // Reset on every call, so the correction applies to only one load after a share entry.
        ShareManager.getInstance().shareFrom = 0

        // MutableLiveData.setValue must run on the main thread.
        gameInfoLiveData.value = gameInfo

        // 连续请求剩下题目数据, 最后一个下标传0兼容所有问题数据获取
        if (currentIndex != null && totalIndex != null && currentIndex < totalIndex) {
            GuessGameRepository.requestChapters(this@GameInfoViewModel, currentIndex, true)
        } else {
            GuessGameRepository.requestChapters(this@GameInfoViewModel, 0, true)
        }
    }

    /**
     * 请求答题
     */
    fun sendSinglePlayAnswer(startIndex: Int?, answerIndex: Int?, type: Int) {
        // Null indices make the call a no-op with no error signal. With type 1 the chapter is
        // removed from the repository before the request is sent, so it stays removed even if the
        // request fails.
        if (startIndex != null && answerIndex != null) {
            if (type == 1) {
                GuessGameRepository.removeChapter(answerIndex)
            }

            object : SinglePlayAnswerRequest(startIndex, answerIndex, type) {
                override fun onSuccess(response: SinglePlayAnswerRsp) {
                    LogManager.debug(tag, "SinglePlayAnswerRequest onSuccess")
                    gameInfo.value?.activityType = response.iCurrScore
                    // Re-assigning the same object notifies observers of the in-place score
                    // change; when the value is null, the mutation is skipped and null is set
                    // again.
                    gameInfo.value = gameInfo.value
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug(tag, "SinglePlayAnswerRequest errCode:$errCode errMsg:$errMsg")
                    MusicToast.show("请求失败，请稍后重试~")
                    // 通知答题请求失败
                    errorLiveData.value = true
                }
            }.register(this)
        }
    }

    /**
     * 请求重试
     */
    fun retrySinglePlay(chapterId: Int?, retryCount: Int?) {
        // Null arguments skip the request silently. Success only updates the score, and failure
        // shows a toast without touching errorLiveData.
        if (chapterId != null && retryCount != null) {
            object : SinglePlayRetryRequest(chapterId, retryCount) {
                override fun onSuccess(response: ReTrySinglePlayRsp) {
                    LogManager.debug(tag, "SinglePlayAnswerRequest onSuccess")
                    gameInfo.value?.activityType = response.iCurrScore
                    gameInfo.value = gameInfo.value
                }

                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug(tag, "SinglePlayAnswerRequest errCode:$errCode errMsg:$errMsg")
                    MusicToast.show("重玩请求失败，尝试重新进入～")
                }
            }.register(this)
        }
    }

    /**
     * 请求分享
     */
    fun shareGame(gameId: Int?, retryCount: Int?) {
        // Share path: passing true means the limit message goes through Toast, and success does
        // nothing beyond the score update.
        sendShareGame(gameId, retryCount, true)
    }

    /**
     * 发送分享请求
     */
    fun sendShareGame(gameId: Int?, retryCount: Int?, sended: Boolean?) {
        // sended separates share (true) from help (false). When iReachLimit is non-zero, true
        // shows the Toast and false or null shows the MusicToast. Within the limit, only false
        // calls loadUserInfo, which rebuilds and republishes gameInfo.
        if (gameId != null && retryCount != null) {
            object : SinglePlayShareRequest(gameId, retryCount) {
                override fun onSuccess(response: ShareSinglePlayRsp) {
                    LogManager.debug(tag, "ShareGameRequest onSuccess")
                    gameInfo.value?.activityType = response.iCurrScore
                    gameInfo.value = gameInfo.value

                    if (response.iReachLimit != 0) {
                        if (sended == true) {
                            Toast.makeText(AppRuntime.getAppContext(), "已超单日分享次数，不再赠送积分～", Toast.LENGTH_SHORT).show()
                        } else {
                            MusicToast.show("已超单日求助次数，不再赠送积分～")
                        }
                    } else {
                        if (sended == false) {
                            loadUserInfo()
                            MusicToast.show("求助成功哦～")
                        }
                    }
                }

                /**
                 * Failures are only logged; gameInfo and the toasts are untouched.
                 */
                override fun onFailure(errCode: Int, errMsg: String?) {
                    LogManager.debug(tag, "ShareGameRequest errCode:$errCode errMsg:$errMsg")
                }
            }.register(this)
        }
    }

    /**
     * Both handlers are empty, so the response and any error of the friend rank update are
     * ignored.
     */
    class FriendRankCallback : FriendRankUpdateRequest() {

        override fun onFailure(errCode: Int, errMsg: String?) {
        }

        override fun onSuccess(response: SinglePlayFriendRankUpdateRsp) {
        }
    }

    private fun requestFriendRankUpdate() {
        FriendRankCallback().register(this)
    }

    /**
     * The friend rank update is registered after super.onCleared(), once each time this view model
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        requestFriendRankUpdate()
    }

    companion object
}
