/*
 * Base screen for the ranking page. onCreate sets the activity_rank binding, starts the three rank
 * loads that subclasses implement, and then wires the title bar. Each load fills one section
 * through showRankList and reports back through checkEmptyState, which counts finished loads and
 * shows the empty hint after the third if no section became visible. The play-state observer keeps
 * the title bar's playing indicator moving only while playback is starting or playing.
 */
package com.lordaren.karaokewatch.module.rank.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.karaokewatch.binding.RankBaseBinding
import com.lordaren.karaokewatch.binding.RankItemBindingBase
import com.lordaren.karaokewatch.binding.RankListBindingBase
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel.PLAY_STATE
import com.lordaren.karaokewatch.module.quiz.ImageUrls
import com.lordaren.karaokewatch.view.VolumeDialog
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import privinix.support.app.KtvContext
import pelvoro.RankInfo

abstract class BaseRankActivity : BaseActivity() {
    lateinit var mDataBinding: RankBaseBinding;
    /**
     * Number of loads that have reported through checkEmptyState; the empty check runs when it
     * reaches 3.
     */
    private var loadedCount = 0
    private val playStateObserver =
        Observer<PLAY_STATE> { state: PLAY_STATE? ->
            LogManager.debug(
                TAG,
                "play state changed:$state"
            )
            // START and PLAYING resume the indicator, and any other state, including null, pauses
            // it.
            when (state) {
                PLAY_STATE.PLAY_STATE_PLAYING -> mDataBinding.layoutRankTitle.playingIndicator.resume()
                PLAY_STATE.PLAY_STATE_START -> mDataBinding.layoutRankTitle.playingIndicator.resume()
                else -> mDataBinding.layoutRankTitle.playingIndicator.pause()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置布局
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate")
        // The binding must be assigned before loadRankData and setupListeners, because both read
        // the lateinit mDataBinding and would throw if it were unset.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank)
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate end")
        loadRankData()
        setupListeners()
    }

    fun loadRankData() {
        KtvContext.run {
            loadSinglePlayRank()
            loadLimitTimeRank()
            loadDualPkRank()
        }
    }

    fun setupListeners() {
        // The observer is tied to this activity's lifecycle, so it receives updates only while the
        // activity is at least started and is removed when it is destroyed.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)
        mDataBinding.layoutRankTitle.volumeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                VolumeDialog(this@BaseRankActivity).show()
            }
        })
        mDataBinding.layoutRankTitle.playLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent()
                intent.putExtra("open_index", 1)
                intent.setClass(this@BaseRankActivity, HomeActivity::class.java)
                startActivity(intent)
            }

        })
    }

    fun showRankList(
        dataBinding: RankListBindingBase,
        rankInfo: ArrayList<RankInfo>?
    ) {
        // A null or empty list returns early and leaves the section's visibility unchanged, so
        // checkEmptyState still treats that section as empty.
        if (null == rankInfo || rankInfo.size <= 0) {
            return
        }

        dataBinding.layoutRankList.visibility = View.VISIBLE
        // Hides unused podium slots. One entry hides top2 and top3, two entries hide only top3,
        // and three or more hide nothing here.
        when (rankInfo.size) {
            1 -> {
                dataBinding.top2.rankItem.visibility = View.GONE
                dataBinding.top3.rankItem.visibility = View.GONE
            }

            2 -> dataBinding.top3.rankItem.visibility = View.GONE
        }

        // The slots are filled in the block passed to KtvContext.runUiThread; bindTopRank makes
        // each filled slot visible again.
        KtvContext.runUiThread {
            if (rankInfo.size > 0) {
                bindTopRank(dataBinding.top1, rankInfo[0], R.drawable.top1)
            }
            if (rankInfo.size > 1) {
                bindTopRank(dataBinding.top2, rankInfo[1], R.drawable.top2)
            }
            if (rankInfo.size > 2) {
                bindTopRank(dataBinding.top3, rankInfo[2], R.drawable.top3)
            }
        }
    }

    private fun bindTopRank(
        dataBinding: RankItemBindingBase,
        info: RankInfo,
        resourcesId: Int,
    ) {
        // Set visible explicitly so a slot hidden by an earlier, shorter list shows again.
        dataBinding.rankItem.visibility = View.VISIBLE
        dataBinding.itemPic.setImageResource(resourcesId)
        dataBinding.rankTitle.text = info.strNickName
        dataBinding.rankSubTitle.text = info.score.toString()
        val url = ImageUrls.getUserHeaderUrl(info.uUid.toString(), 0L)
        dataBinding.itemUser.requestOptions.placeholder(R.drawable.default_avater).circleCrop().load(url)
    }

    // Shows the empty hint once all three rank requests have finished without data
    fun checkEmptyState() {
        // The count is incremented before the visibility test, so every call advances it.
        // showRankList only ever sets layoutRankList to VISIBLE, so on the third call the hint
        // shows only if no section was filled. For example, one success with data plus two
        // failures leaves that section visible, and the hint stays hidden.
        if ((++loadedCount) == 3
            && mDataBinding.levelRank.layoutRankList.visibility == View.GONE
            && mDataBinding.pkRank.layoutRankList.visibility == View.GONE
            && mDataBinding.speedRank.layoutRankList.visibility == View.GONE
        ) {
            mDataBinding.emptyText.visibility = View.VISIBLE
        }
    }

    abstract fun loadSinglePlayRank()
    abstract fun loadLimitTimeRank()
    abstract fun loadDualPkRank()

    companion object {
        private const val TAG: String = "BaseRankActivity"

    }
}
