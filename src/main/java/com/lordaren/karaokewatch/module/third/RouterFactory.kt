/*
 * Turns a shared launch string into a RouterHandler and dispatches it to the screen its action
 * type names. parse first tries the string as JSON RouterData, and anything Gson rejects is
 * wrapped as a type-1 request whose info is the whole string. RouterHandler.route switches on
 * actionType. Every target except the plain home start first checks that an activity has been
 * created and the user is logged in. When both hold it opens the player, game or PK screen
 * directly; otherwise it starts HomeActivity carrying the whole RouterData.
 */
package com.lordaren.karaokewatch.module.third

import android.content.Intent
import com.google.gson.Gson
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.module.game.GuessGameLauncher
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.pk.OnlinePKLauncher
import com.lordaren.karaokewatch.module.play.PlayEnterUtil
import com.lordaren.karaokewatch.module.speedgame.SpeedGameLauncher
import com.lordaren.karaokewatch.startup.AppInitializer
import com.lordaren.lib_log.LogManager
import quavolix.common.app.AppRuntime
import privinix.support.model.song.SongInfoModel
import tencent.component.account.wns.LoginManager

class RouterFactory {

    companion object {
        /**
         * Never throws on malformed input: for example "abc123" is not JSON and becomes
         * RouterData(1, "abc123", "", "").
         */
        fun parse(shareInfo: String): RouterHandler {
            val shareData = try {
                val gson = Gson()
                // Gson returns null for empty input, so shareData is nullable and later steps use
                // safe calls; a JSON object without actionType leaves it 0, which routes to the
                // home screen.
                gson.fromJson(shareInfo, RouterData::class.java)
            } catch (e: Exception) {
                // 不是JSON时，整段内容作为UGC id处理
                RouterData(1, shareInfo, "", "")
            }
            // A literal string "null" is treated as absent, e.g. {"actionType":2,"info":"null"}
            // yields info == null before the handler copies it.
            if ("null" == shareData?.info) shareData?.info = null
            // A null shareData still yields a handler; its route() then matches no action and does
            // nothing.
            return RouterHandler(shareData)
        }
    }

    /**
     * Holds one parsed request, possibly null, and maps its actionType to a launch.
     */
    class RouterHandler(private val data: RouterData?) {

        companion object {
            private const val TAG = "RouterFactory"

            /**
             * Values of RouterData.actionType; a value outside 0..6 is logged by route and
             * otherwise ignored.
             */
            private const val ACTION_TYPE_START_APP = 0
            private const val ACTION_TYPE_PLAY_UGC = 1
            private const val ACTION_TYPE_PLAY_SONG = 2
            private const val ACTION_TYPE_VOICE_RUSH_GAME = 3
            /**
             * Value 4 in the payload; its handler marks the song with type 8.
             */
            private const val ACTION_TYPE_PLAY_SONG_TYPE_8 = 4
            private const val ACTION_TYPE_SPEED_GAME = 5
            // pk竞唱
            private const val ACTION_TYPE_ONLINE_PK = 6
        }

        /**
         * Copied at construction; because actionType is null whenever data is null, every branch
         * of route can rely on data being non-null.
         */
        private val actionType = data?.actionType
        private val info = data?.info

        fun route() {
            LogManager.debug(TAG, "actionType:${actionType}")
            // No else branch: unknown or null action types fall through silently after the debug
            // log.
            when (actionType) {
                ACTION_TYPE_START_APP -> startHomeActivity()
                ACTION_TYPE_PLAY_UGC -> playUgc()
                ACTION_TYPE_PLAY_SONG -> playSong()
                ACTION_TYPE_VOICE_RUSH_GAME -> startGame()
                ACTION_TYPE_PLAY_SONG_TYPE_8 -> playSongType8()
                ACTION_TYPE_SPEED_GAME -> {
                    startSpeedGame()
                }
                ACTION_TYPE_ONLINE_PK -> {
                    startPk()
                }
            }
        }


        /**
         * 启动首页
         */
        private fun startHomeActivity() {
            // Starts home with no login or activity check and hands over the whole request as a
            // Serializable extra.
            val intent = Intent(
                AppRuntime.getAppContext(),
                HomeActivity::class.java
            )
            intent.putExtra("third_start_data", data)
            intent.putExtra("bundle_from_tag", 1)
            // Needed because the application context is not an Activity; starting an activity from
            // it without a new-task flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getAppContext().startActivity(intent)
        }


        /**
         * 加载UGC
         */
        private fun playUgc() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            // Both conditions are needed for the direct jump; if no activity exists yet or login
            // has not succeeded, the request goes to HomeActivity with the same extras
            // startHomeActivity uses.
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
                val songInfoModel = SongInfoModel()
                // Type 2 is paired with a UGC id, while playSong and playSongType8 set a song mid
                // instead; info may be null if the payload said "null".
                songInfoModel.setSongType(2)
                songInfoModel.setUgcId(info)
                PlayEnterUtil.enterPlay(AppRuntime.getAppContext(), songInfoModel)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }

        /**
         * 加载歌曲
         */
        private fun playSong() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            // Same gate and fallback as playUgc; only the song type and the id field differ.
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
                val songInfoModel = SongInfoModel()
                // Type 0 with info used as the song mid.
                songInfoModel.setSongType(0)
                songInfoModel.setMid(info)
                PlayEnterUtil.enterPlay(AppRuntime.getAppContext(), songInfoModel)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }

        /**
         * 加载TYPE8的歌曲
         */
        private fun playSongType8() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            // Same gate as playSong; the song is marked type 8 and info is again its mid.
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
                val songInfoModel = SongInfoModel()
                songInfoModel.setSongType(8)
                songInfoModel.setMid(info)
                PlayEnterUtil.enterPlay(AppRuntime.getAppContext(), songInfoModel)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }

        /**
         * 启动游戏
         */
        private fun startGame() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
                // data!! cannot fail here because route reaches this branch only when actionType,
                // and therefore data, is non-null; the launcher receives the full RouterData
                // rather than single fields.
                GuessGameLauncher.openWithData(AppRuntime.getAppContext(), data!!)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }


        /**
         * 启动竞速游戏
         */
        private fun startSpeedGame() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
                // Arguments go in the order info, nickName, uid, which differs from the field
                // order in RouterData.
                SpeedGameLauncher.launchWithData(AppRuntime.getAppContext(), data?.info,
                    data?.nickName, data?.uid)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }

        /**
         * 启动pk竞唱
         */
        private fun startPk() {
            val manager = UserManager.getInstance()
            val loginStatus = manager.loginStatus
            if (AppInitializer.isActivityCreated() &&
                loginStatus == LoginManager.LoginStatus.LOGIN_SUCCEED
            ) {
               // Same argument order as startSpeedGame; the fallback again hands HomeActivity the
               // full request.
               OnlinePKLauncher.openOnlinePKWithData(AppRuntime.getAppContext(), data?.info,
                    data?.nickName, data?.uid)
            } else {
                val intent = Intent(
                    AppRuntime.getAppContext(),
                    HomeActivity::class.java
                )
                intent.putExtra("third_start_data", data)
                intent.putExtra("bundle_from_tag", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppRuntime.getAppContext().startActivity(intent)
            }
        }

    }
}
