/*
 * Main screen that builds its content only after the startup tasks finish, then shows the tab
 * pager, the user header and any externally requested screen. onCreate binds the layout and runs
 * StartupManager. Its onFinish callback calls setupViews, which creates the pager adapter, wires
 * click handlers and observes HomeViewModel.tabItems, and then loadLaunchData, which routes the
 * launch intent, checks network and storage, and registers the player-state and user-info
 * observers. The viewInitialized flag keeps the user-info listener away from views until setup is
 * done. Back-key handling depends on the selected page and on a keyLocked flag that every instance
 * shares.
 */
package com.lordaren.karaokewatch.module.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tencent.base.os.info.StorageDash
import com.tencent.base.os.net.AppStateUtil
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.base.common.a.UserManager
import com.lordaren.karaokewatch.MusicApplication
import com.lordaren.karaokewatch.binding.GamePageBaseBinding
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.common.LoginGuardedStarter
import com.lordaren.karaokewatch.common.MobileDataConsent
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager
import com.lordaren.karaokewatch.module.game.GuessGameLauncher
import com.lordaren.karaokewatch.module.pk.OnlinePKLauncher
import com.lordaren.karaokewatch.module.play.PlayEnterUtil
import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.lordaren.karaokewatch.module.speedgame.SpeedGameLauncher
import com.lordaren.karaokewatch.module.startup.StateConstants
import com.lordaren.karaokewatch.module.third.RouterData
import com.lordaren.karaokewatch.module.user.PersonalCenterActivity
import com.lordaren.karaokewatch.module.user.UserInfoManager
import com.lordaren.karaokewatch.view.VolumeDialog
import com.lordaren.lib_log.LogManager
import com.lordaren.startup_plus.StartupManager
import com.tmektv.karaokewatch.R
import privinix.support.model.song.SongInfoModel
import privinix.support.utils.MusicToast
import renvolin.ProfileGetRsp
import caltaria.TabItem

/**
 * 主界面
 */
class HomeActivity : BaseActivity() {
    /**
     * Assigned in bindLayout during onCreate; every other method reads it, so it must not be
     * touched before onCreate runs.
     */
    private lateinit var dataBinding: GamePageBaseBinding
    /**
     * Stays null until setupViews runs; the safe calls in homeDataObserver tolerate that.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * True while pager page 0 is shown; the page-change callback writes it and onKeyDown reads it.
     * It starts true because ViewPager2 opens on page 0.
     */
    private var firstTabSelected: Boolean = true
    /**
     * Set at the end of setupViews; until then userInfoCallback returns early, so profile updates
     * that arrive before the views are ready are dropped.
     */
    private var viewInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound before the startups run, so the views exist when onFinish fires.
        bindLayout()

        // Order matters here: setupViews creates the adapter and sets viewInitialized before
        // loadLaunchData registers the observers and listeners that update those views.
        StartupManager.getInstance().setCallback(object : StartupManager.Callback {
            override fun onFinish() {
                setupViews()
                loadLaunchData()
            }
        })

        StartupManager.getInstance().runStartups(StateConstants.STATE_PAUSED)
    }

    private fun bindLayout() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        dataBinding.lifecycleOwner = this
    }

    /**
     * Handles a new intent delivered to this activity. A non-negative "open_index" selects that
     * pager page, so open_index=1 shows the second tab; the default of -1 leaves the page
     * unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val openIndex = intent?.getIntExtra("open_index", -1)
        if (openIndex!! >= 0) {
            dataBinding.pager.currentItem = openIndex
        }

        // A true "logout_finish" extra notifies the favourite-song listeners with null.
        val isLogoutFinish = intent?.getBooleanExtra("logout_finish", false) == true
        if (isLogoutFinish) {
            FavSongDataManager.instance.notifyListeners(null)
        }
    }

    /**
     * On page 0 with keys unlocked, the key gets default handling. Otherwise BACK returns true, so
     * this method consumes it, and every other key returns false and is left unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (firstTabSelected && !keyLocked) {
            super.onKeyDown(keyCode, event)
        } else {
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * The loading animation runs only during START and PLAYING and is paused for every other
     * state; this observer is registered in loadLaunchData.
     */
    private val playStateObserver = Observer<PlayerStateViewModel.PLAY_STATE> { state ->
        LogManager.debug(TAG, "play state changed:$state")
        when (state) {
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_START,
            PlayerStateViewModel.PLAY_STATE.PLAY_STATE_PLAYING -> dataBinding.loadingView.resume()
            else -> dataBinding.loadingView.pause()
        }
    }

    /**
     * Runs once, from the startup callback.
     */
    private fun setupViews() {
        pagerAdapter = TabPagerAdapter(this)
        dataBinding.splashBackground.visibility = View.GONE
        dataBinding.pager.adapter = pagerAdapter
        dataBinding.containerHeader.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, PersonalCenterActivity::class.java)
            // LoginGuardedStarter decides, based on login, how the personal-center intent is
            // started.
            LoginGuardedStarter.startWithLoginCheck(this, intent)
        }
        // The animation starts paused; playStateObserver resumes it when playback starts.
        dataBinding.loadingView.pause()

        loadUserInfo()

        dataBinding.volumeButton.setOnClickListener {
            val dialog = VolumeDialog(this)
            dialog.show()
        }
        // Keeps one page on each side of the current page alive.
        dataBinding.pager.offscreenPageLimit = 1
        dataBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dataBinding.dotView.selectDot(position)
                // Keeps firstTabSelected in step with the pager, for onKeyDown.
                this@HomeActivity.firstTabSelected = position == 0
            }
        })
        dataBinding.playLayout.setOnClickListener {
            // Tapping the play layout scrolls smoothly to page 1.
            dataBinding.pager.setCurrentItem(1, true)
        }

        TimeTracer.forCategory(this.javaClass.simpleName).mark("addObserve")
        // Registered after the adapter is attached, so homeDataObserver has an adapter to fill.
        HomeViewModel.tabItems.observe(this, homeDataObserver)
        // Set last, so userInfoCallback updates the header only after every view is configured.
        this.viewInitialized = true
    }

    /**
     * When isWns is true, the header shows the placeholder name and default avatar. Otherwise the
     * profile is fetched, and the result is posted to textUserName so the view updates run on its
     * thread; they are skipped if the activity is finishing or destroyed.
     */
    private fun loadUserInfo() {
        val userManager = UserManager.getInstance()
        if (userManager.isWns) {
            dataBinding.textUserName.text = "未登录"
            dataBinding.imageAvatar.setImageResource(R.drawable.default_avater)
        } else {
            UserInfoManager.getInstance().fetchUserInfo(object : UserInfoManager.UserInfoCallback {
                override fun onSuccess(data: ProfileGetRsp) {
                    LogManager.info(TAG, "getUserInfo onGetUserInfoData data $data")
                    val userInfo = data.stPersonInfo
                    dataBinding.textUserName.post {
                        if (userInfo != null) {
                            // The avatar URL is built from the current uid and the profile's
                            // uTimeStamp.
                            val url = ImageUrls.getUserHeaderUrl(UserManager.getInstance().uid, userInfo.uTimeStamp)
                            LogManager.info(TAG, "getUserInfo onGetUserInfoData1 url $url")
                            if (!isFinishing && !isDestroyed) {
                                dataBinding.textUserName.text = userInfo.sNick
                                dataBinding.imageAvatar.newRequest().circleCrop()
                                    .placeholder(R.drawable.default_avater).load(url)
                            }
                        }
                    }
                }

                // Errors are only logged, so the header keeps whatever it already shows.
                override fun onError2(errorCode: Int, errorMsg: String) {
                    LogManager.info(TAG, "getUserInfo onError  errorCode $errorCode errorMsg $errorMsg")
                }
            })
        }
    }

    /**
     * The resume is reported on every resume.
     */
    override fun onResume() {
        super.onResume()
        Reporter.INSTANCE.loginReporter.reportResume()
        if (!viewInitialized) {

        }
    }

    /**
     * Shows a toast when free external storage is below 300L * 1024 * 1024 = 314,572,800 bytes.
     * Nothing happens when the storage info is null.
     */
    private fun checkStorage() {
        LogManager.debug(TAG, "storage available size: ${StorageDash.getExternalInfo()?.availableSize}")
        if (StorageDash.getExternalInfo() != null) {
            val storageInfo = StorageDash.getExternalInfo()
            // 300 MB
            if (storageInfo.availableSize < 300L * 1024 * 1024) {
                MusicToast.show("当前可用内存不足")
            }
        }
    }

    /**
     * Runs once after startup. It reads the RouterData stored under "third_start_data" in the
     * launching intent and dispatches on its actionType.
     */
    private fun loadLaunchData() {
        val intent = intent
        if (intent != null) {
            val playByExternal = intent.getSerializableExtra("third_start_data")
            if (playByExternal != null) {
                val data = playByExternal as RouterData
                // Action 1 plays info as a ugcId. Actions 4 and 2 play info as a mid with
                // different song types, with 2 going through enterPlayAt. Actions 3, 5 and 6 hand
                // the data to the game launchers. An empty info skips playback, and unknown action
                // types are ignored.
                when (data.actionType) {
                    1 -> {
                        if (!TextUtils.isEmpty(data.info)) {
                            val songInfoModel = SongInfoModel()
                            songInfoModel.songType = 2
                            songInfoModel.ugcId = data.info
                            PlayEnterUtil.enterPlay(this, songInfoModel)
                        }
                    }
                    3 -> {
                        GuessGameLauncher.openWithData(this, data)
                    }
                    4 -> {
                        if (!TextUtils.isEmpty(data.info)) {
                            val songInfoModel = SongInfoModel()
                            songInfoModel.songType = 8
                            songInfoModel.mid = data.info
                            PlayEnterUtil.enterPlay(this, songInfoModel)
                        }
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(data.info)) {
                            val songInfoModel = SongInfoModel()
                            songInfoModel.songType = 0
                            songInfoModel.mid = data.info
                            PlayEnterUtil.enterPlayAt(this, songInfoModel, 8)
                        }
                    }
                    5 -> {
                        SpeedGameLauncher.launchWithData(this, data.info, data.nickName, data.uid)
                    }
                    6 -> {
                        OnlinePKLauncher.openOnlinePKWithData(this, data.info, data.nickName, data.uid)
                    }
                    else -> {

                    }
                }
            }
        }

        // With no network, only a toast is shown. Otherwise the mobile-data consent dialog appears
        // only when consent is needed and no navigation is pending.
        if (!AppStateUtil.isNetworkAvailable()) {
            MusicToast.show("当前网络异常，请检查网络连接")
        } else {
            if (MobileDataConsent.getInstance().shouldAskMobileConsent()
                && !MobileDataConsent.getInstance().pendingNavigation) {
                MobileDataConsent.getInstance().showMobileConsentDialog()
            }
        }
        // Registered here rather than in onCreate, so these observers start only after startup has
        // finished.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
        // Removed again in onDestroy.
        UserInfoManager.getInstance().addListener(userInfoCallback)
        checkStorage()
    }

    /**
     * Called with each profile response. It mirrors loadUserInfo but switches threads with
     * runOnUiThread, and it does nothing until viewInitialized is true.
     */
    private val userInfoCallback = UserInfoManager.UserInfoListener { rsp ->
        if (!viewInitialized) {
            return@UserInfoListener
        }

        val userManager = UserManager.getInstance()
        if (userManager.isWns) {
            LogManager.info(TAG, "getUserInfo isAnonymousLogin")
            dataBinding.textUserName.text = "未登录"
            dataBinding.imageAvatar.setImageResource(R.drawable.default_avater)
        } else {
            LogManager.info(TAG, "getUserInfo onGetUserInfoData data ${rsp.stPersonInfo}")
            val userInfo = rsp.stPersonInfo
            runOnUiThread {
                LogManager.info(TAG, "getUserInfo onGetUserInfoData post")
                if (userInfo != null) {
                    val url = ImageUrls.getUserHeaderUrl(UserManager.getInstance().uid, userInfo.uTimeStamp)
                    LogManager.info(TAG, "getUserInfo onGetUserInfoData url $url")
                    if (!isFinishing && !isDestroyed) {
                        dataBinding.textUserName.text = userInfo.sNick
                        dataBinding.imageAvatar.newRequest().circleCrop()
                            .placeholder(R.drawable.default_avater).load(url)
                    }
                }
            }
        }
    }

    //首页榜单数据
    private val homeDataObserver = Observer<ArrayList<TabItem>?> { tabItems ->
        TimeTracer.forCategory(this.javaClass.simpleName).mark("getHomeData end")
        // A null or empty list shows an error toast and leaves the loading progress visible.
        if (tabItems == null || tabItems.size == 0) {
            MusicToast.show("首页内容请求错误，请检查网络并重启K歌")
            return@Observer
        }
        dataBinding.pager.visibility = View.VISIBLE
        // Replaces the whole list, then rebuilds all pages with notifyDataSetChanged.
        pagerAdapter?.setTabItems(tabItems)
        pagerAdapter?.notifyDataSetChanged()
        dataBinding.loadingProgress.visibility = View.GONE
        // Dots are added only when there are fewer dot views than tabs, and they are never removed
        // when the list shrinks.
        if (dataBinding.dotView.childCount < tabItems.size) {
            dataBinding.dotView.addDots(tabItems.size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in loadLaunchData.
        UserInfoManager.getInstance().removeListener(userInfoCallback)
        //小讯手表需要在界面销毁时杀死进程
        if ("huawei" == "xiaoxun" && !BackgroundMusicMonitor.isPlayingMusic)
            MusicApplication.exitApp()
    }

    /**
     * After the default back handling, the whole app exits unless background music is playing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LogManager.info(TAG, "onBackPressed")
        if (!BackgroundMusicMonitor.isPlayingMusic) MusicApplication.exitApp()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TimeTracer.forCategory(this.javaClass.simpleName).mark("onWindowFocusChanged end")
    }

    /**
     * Maps each TabItem's iTabType to a fragment: 0 gives HomeTabFragment, 1 gives
     * FavouriteTabFragment and 2 gives TabPageFragment. An unknown type or an out-of-range
     * position falls back to TabPageFragment(null).
     */
    class TabPagerAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {
        private var tabItems = ArrayList<TabItem>()

        override fun getItemCount(): Int {
            return tabItems.size
        }

        fun setTabItems(
            tabItems: ArrayList<TabItem>
        ) {
            // Stores the caller's list itself rather than a copy; the caller must then call
            // notifyDataSetChanged.
            this.tabItems = tabItems
        }

        override fun createFragment(position: Int): Fragment {
            if (position < tabItems.size) {
                val tabItem = tabItems[position]
                val type = tabItem.iTabType
                if (0 == type) {
                    return HomeTabFragment(tabItem)
                } else if (1 == type) {
                    return FavouriteTabFragment(tabItem)
                } else if (2 == type) {
                    return TabPageFragment(tabItem)
                }
            }
            return TabPageFragment(null)
        }
    }

    companion object {
        private const val TAG = "HomeActivity"
        /**
         * Lives in the companion, so it is shared by all HomeActivity instances. When it is true,
         * onKeyDown consumes BACK even on page 0.
         */
        private var keyLocked = false

        fun setKeyLocked(locked: Boolean) {
            keyLocked = locked
        }
    }
}
