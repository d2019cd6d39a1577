/*
 * Wires every click handler of the PK game's welcome, rule, game and finish layouts, all at once
 * from the constructor. Handlers drive the game only through the view model, by setting gameState
 * or calling submitAnswer and resetGame. Some handlers also report clicks through Reporter or
 * start other screens. The activity passed in serves the share dialog and the personal center
 * screen. The two nested listener classes hold no reference to it and use the app context or the
 * runtime's top activity.
 */
package com.lordaren.karaokewatch.module.pk.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.binding.PkLayoutBaseBinding
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.game.ui.ShareDialog
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.pk.data.PKGameState
import com.lordaren.karaokewatch.module.pk.viewmodel.PKGameViewModel
import com.lordaren.karaokewatch.module.share.ShareManager
import com.lordaren.karaokewatch.module.user.PersonalCenterActivity
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import com.lordaren.karaokewatch.view.VolumeDialog
import privinix.support.app.KtvContext

class PKGameController(mDataBinding: PkLayoutBaseBinding, mPKGameViewModel: PKGameViewModel, mActivity: Activity) {
    private val dataBinding: PkLayoutBaseBinding
    val activity: Activity
    val viewModel: PKGameViewModel


    /**
     * The fields must be assigned before bindListeners runs, because it reads dataBinding at once
     * and its listeners later read viewModel and activity.
     */
    init {
        this.dataBinding = mDataBinding
        this.viewModel = mPKGameViewModel
        this.activity = mActivity
        bindListeners()
    }

    /**
     * A view keeps one click listener, so calling this again would replace each listener rather
     * than stack a second one.
     */
    private fun bindListeners() {
        dataBinding.layoutPkWelcome.gameStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The state changes to matching before the start-match click is reported.
                viewModel.gameState.setValue(PKGameState.PK_GAME_MATCH)
                Reporter.getInstance().reportHelper.reportStartMatchClick()
            }
        })

        dataBinding.layoutPkGame.answerALayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Answer indices 0, 1 and 2 correspond to layouts A, B and C.
                viewModel.submitAnswer(0)
            }
        })

        dataBinding.layoutPkGame.answerBLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.submitAnswer(1)
            }
        })

        dataBinding.layoutPkGame.answerCLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.submitAnswer(2)
            }
        })

        dataBinding.layoutPkWelcome.gameRuleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.gameState.setValue(PKGameState.PK_GAME_RULE)
            }
        })

        // a tap on the rule page goes back to the welcome page, as in the guess game
        dataBinding.layoutPkRule.root.setOnClickListener {
            viewModel.gameState.value = PKGameState.PK_GAME_WELCOME
        }

        dataBinding.layoutPkFinish.replayGame.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Result-button reports use 1 for replay and 2 for share.
                Reporter.getInstance().reportHelper.reportResultButtonClick(1)
                viewModel.resetGame()
            }
        })

        dataBinding.layoutPkWelcome.volumeButton.setOnClickListener(ShowInfoDialogClickListener())

        dataBinding.layoutPkFinish.shareGame.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                Reporter.getInstance().reportHelper.reportResultButtonClick(2)
               // A new dialog is built on each tap. Its two callbacks differ only in the fourth
               // argument, 1 for WeChat and 2 for moments. matchData is turned into JSON by Gson
               // when a target is picked, not when the dialog opens. A missing profile or person
               // info passes a null nick.
               val shareDialog:ShareDialog = ShareDialog(activity, R.style.dialog_fullscreen)
                shareDialog.setListener(object : ShareDialog.ShareListener {
                    override fun onWeChatShare() {
                        ShareManager.getInstance().shareGame(
                            UserManager.getInstance().getUid(),
                            UserInfoManager.getInstance().getProfile()?.stPersonInfo?.sNick,
                            activity, 1, Gson().toJson(viewModel.matchData), 10
                        )
                    }

                    override fun onFriendMomentShare() {
                        ShareManager.getInstance().shareGame(
                            UserManager.getInstance().getUid(),
                            UserInfoManager.getInstance().getProfile()?.stPersonInfo?.sNick,
                            activity, 2, Gson().toJson(viewModel.matchData), 10
                        )
                    }

                }).show();
            }

        })

        dataBinding.layoutPkWelcome.userIcon.setOnClickListener(object :View.OnClickListener {

            override fun onClick(v: View?) {
                // The icon and the name both open the personal center with an explicit intent
                // started from the held activity.
                val intent = Intent()
                intent.setClass(activity, PersonalCenterActivity::class.java)
                activity.startActivity(intent)
            }

        })

        dataBinding.layoutPkWelcome.userName.setOnClickListener(object :View.OnClickListener {

            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setClass(activity, PersonalCenterActivity::class.java)
                activity.startActivity(intent)
            }

        })

        dataBinding.layoutPkWelcome.playLayout.setOnClickListener(NavigateHomeClickListener());

    }

    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required. HomeActivity
     * receives open_index 1.
     */
    class NavigateHomeClickListener : View.OnClickListener {

        override fun onClick(v: View?) {


            val intent = Intent()
            intent.putExtra("open_index", 1)
            intent.setClass(AppRuntime.getAppContext(), HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppRuntime.getAppContext().startActivity(intent)
        }
    }

    class ShowInfoDialogClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The top activity is looked up at click time instead of being stored. If the runtime
            // reports none, the !! below throws a NullPointerException.
            val activity = KtvContext.getRuntime().topActivity

            VolumeDialog(activity!!).show()
        }
    }
}
