/*
 * Wires the click handlers of the speed game's welcome, rule, play and finish screens to the view
 * model and to other activities. Screen changes happen by writing viewModel.stateLiveData, and
 * answers go through submitAnswer. Finish-screen actions report a click code before sharing or
 * restarting. The two nested listener objects hold no reference to this binder: they reach the top
 * activity or application context through the app runtime.
 */
package com.lordaren.karaokewatch.module.speedgame.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.binding.SpeedGameBaseBinding
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.game.ui.ShareDialog
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.share.ShareManager
import com.lordaren.karaokewatch.module.speedgame.viewmodel.SpeedGameViewModel
import com.lordaren.karaokewatch.module.speedgame.data.SpeedGameState
import com.lordaren.karaokewatch.module.user.PersonalCenterActivity
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.lordaren.karaokewatch.view.VolumeDialog
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.app.KtvContext

class SpeedGameViewBinder(
    val viewModel: SpeedGameViewModel,
    private val dataBinding: SpeedGameBaseBinding,
    val activity: Activity
) {

    /**
     * Handlers are bound during construction, so every view in dataBinding must already be
     * inflated when the binder is created.
     */
    init {
        bindListeners()
    }

    private fun bindListeners() {

        dataBinding.layoutSpeedWelcome.gameStart.setOnClickListener {
            // The start button only changes the state value. Switching screens is left to whatever
            // observes stateLiveData.
            viewModel.stateLiveData.value = SpeedGameState.SPEED_GAME_PLAY
            Reporter.getInstance().reportHelper.reportStartClick()
        }

        // The A, B and C layouts submit answer indexes 0, 1 and 2.
        dataBinding.layoutSpeedPlay.answerALayout.setOnClickListener {
            viewModel.submitAnswer(0)
        }

        dataBinding.layoutSpeedPlay.answerBLayout.setOnClickListener {
            viewModel.submitAnswer(1)
        }

        dataBinding.layoutSpeedPlay.answerCLayout.setOnClickListener {
            viewModel.submitAnswer(2)
        }

        dataBinding.layoutSpeedWelcome.volumeButton.setOnClickListener(ShowDialogListener)

        dataBinding.layoutSpeedFinish.shareGame.setOnClickListener {
            // The finish screen reports code 2 for share and code 1 for try again.
            Reporter.getInstance().reportHelper.reportFinishClick(2)
            // Both share channels send the uid, the possibly null nickname, channel 1 or 2,
            // finishData serialized with Gson, and a fixed last argument of 9.
            ShareDialog(activity, R.style.dialog_fullscreen).setListener(object : ShareDialog.ShareListener {
                override fun onWeChatShare() {
                    ShareManager.getInstance().shareGame(
                        UserManager.getInstance().getUid(), UserInfoManager.getInstance().profile?.stPersonInfo?.sNick,
                        activity, 1, Gson().toJson(viewModel.finishData), 9
                    )
                }

                override fun onFriendMomentShare() {
                    ShareManager.getInstance().shareGame(
                        UserManager.getInstance().getUid(), UserInfoManager.getInstance().profile?.stPersonInfo?.sNick,
                        activity, 2, Gson().toJson(viewModel.finishData), 9
                    )
                }
            }).show()
        }

        dataBinding.layoutSpeedFinish.tryAgain.setOnClickListener {
            Reporter.getInstance().reportHelper.reportFinishClick(1)
            viewModel.restartGame()
        }

        dataBinding.layoutSpeedWelcome.gameRuleLayout.setOnClickListener {
            viewModel.stateLiveData.value = SpeedGameState.SPEED_GAME_RULE
        }

        // a tap on the rule page goes back to the welcome page, as in the guess game
        dataBinding.layoutSpeedGameRule.root.setOnClickListener {
            viewModel.stateLiveData.value = SpeedGameState.SPEED_GAME_WELCOME
        }

        // The user name and the avatar both open the personal center from this binder's activity.
        dataBinding.layoutSpeedWelcome.userName.setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, PersonalCenterActivity::class.java)
            activity.startActivity(intent)
        }

        dataBinding.layoutSpeedWelcome.userIcon.setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, PersonalCenterActivity::class.java)
            activity.startActivity(intent)
        }

        dataBinding.layoutSpeedWelcome.playLayout.setOnClickListener(OpenHomeListener)
    }

    /**
     * Shows the volume dialog over whatever activity is on top at tap time, so a single shared
     * object works for any screen.
     */
    object ShowDialogListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val topActivity = KtvContext.getRuntime().topActivity
            VolumeDialog(topActivity).show()
        }
    }

    /**
     * Opens HomeActivity with open_index 1. It starts from the application context, so the
     * NEW_TASK flag is required.
     */
    object OpenHomeListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent()
            intent.putExtra("open_index", 1)
            intent.setClass(AppRuntime.getAppContext(), HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getAppContext().startActivity(intent)
        }
    }
}
