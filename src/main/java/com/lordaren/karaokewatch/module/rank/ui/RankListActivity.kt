/*
 * Shows one paged rank list chosen by the rank_type and rank_title extras, appending each page to
 * a RankListAdapter under a fixed header. onCreate inflates the layout, builds the list and
 * adapter, reads the type and sends the first request, then binds the player-state observer and
 * the title-bar buttons. The adapter must exist before the first reply arrives, because every
 * loader hands its entries to showRankList. Paging state lives in pageIndex and hasMore: each
 * successful reply sets pageIndex to the reply's iNext, an iNext of 0 ends paging, and the
 * load-more callback requests again only while hasMore is true.
 */
package com.lordaren.karaokewatch.module.rank.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordaren.base.common.d.TimeTracer
import com.lordaren.base.view.widget.WRecyclerView
import com.lordaren.karaokewatch.binding.RankListBaseBinding
import com.lordaren.karaokewatch.common.BaseActivity
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel
import com.lordaren.karaokewatch.module.play.player.model.PlayerStateViewModel.PLAY_STATE
import com.lordaren.karaokewatch.module.rank.request.DualPkFriendRankRequest
import com.lordaren.karaokewatch.module.rank.request.DualPkTotalRankRequest
import com.lordaren.karaokewatch.module.rank.request.LimitTimeFriendRankRequest
import com.lordaren.karaokewatch.module.rank.request.LimitTimeTotalRankRequest
import com.lordaren.karaokewatch.module.rank.request.SinglePlayFriendRankRequest
import com.lordaren.karaokewatch.module.rank.request.SinglePlayTotalRankRequest
import com.lordaren.karaokewatch.module.rank.spacing.RankListAdapter
import com.lordaren.karaokewatch.module.rank.spacing.SpacingItemDecoration
import com.lordaren.karaokewatch.view.VolumeDialog
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import privinix.support.app.KtvContext
import pelvoro.DualPkFriendRankRsp
import pelvoro.DualPkTotalRankRsp
import pelvoro.LimitTimeFriendRankRsp
import pelvoro.LimitTimeTotalRankRsp
import pelvoro.RankInfo
import pelvoro.SinglePlayFriendRankRsp
import pelvoro.SinglePlayTotalRankRsp

class RankListActivity : BaseActivity() {

    /**
     * Both are assigned in onCreate before anything reads them; the observer and click handlers
     * use dataBinding, so they must not be registered before setContentView.
     */
    lateinit var dataBinding: RankListBaseBinding
    lateinit var adapter: RankListAdapter

    /**
     * Read once from the rank_type extra; a missing extra gives 0, the limit-time total list.
     */
    private var rankType = 0

    /**
     * Index sent with the next page request; it starts at 0 and each successful reply replaces it
     * with iNext, for example 0, then 1, then 2, until a reply returns 0.
     */
    var pageIndex = 0
    /**
     * Cleared once a reply's iNext is 0 and never set back to true, so later scrolls to the end
     * send no requests.
     */
    var hasMore = true

    private val playStateObserver: Observer<PLAY_STATE> = object : Observer<PLAY_STATE> {
        override fun onChanged(state: PLAY_STATE?) {
            LogManager.debug(TAG, "play state changed:$state")
            // Only START and PLAYING animate the indicator; every other state, null included,
            // pauses it.
            when (state) {
                PLAY_STATE.PLAY_STATE_START,
                PLAY_STATE.PLAY_STATE_PLAYING -> dataBinding.layoutRankTitle.playingIndicator.resume()
                else-> dataBinding.layoutRankTitle.playingIndicator.pause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks before and after inflation under this class name, so the setContentView time can
        // be traced.
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate")
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_list)
        TimeTracer.forCategory(javaClass.simpleName).mark("inflate end")

        // initViews must run before initRankType, which sends the first request whose reply fills
        // the adapter created in initViews.
        initViews()
        initRankType()
        bindListeners()
    }

    fun initViews() {
        val rankTitle = intent.getStringExtra("rank_title")
        dataBinding.layoutRankTitle.textUserName.text = rankTitle

        val headView = TextView(this)
        headView.text = "实时更新"

        adapter = RankListAdapter()
        adapter.setHeaderView(headView)
        dataBinding.rankList.addItemDecoration(SpacingItemDecoration(8))

        val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        dataBinding.rankList.layoutManager = layoutManager
        dataBinding.rankList.setLoadMoreInterface(object : WRecyclerView.LoadMoreListener {
            override fun loadMoreData() {
                // While hasMore is true, a scroll to the end requests pageIndex again, so a page
                // whose request failed is asked for again on the next scroll.
                if (hasMore) {
                    loadRankList()
                }
            }
        })
        dataBinding.rankList.adapter = adapter
    }

    fun initRankType() {
        rankType = intent.getIntExtra("rank_type", 0)
        loadRankList()
    }

    fun bindListeners() {
        // Observed with this activity as the lifecycle owner, so LiveData delivers state only
        // while the activity is active and removes the observer on destroy.
        PlayerStateViewModel.stateLiveData.observe(this, playStateObserver)

        dataBinding.layoutRankTitle.volumeButton.setOnClickListener {
            val volumeDialog = VolumeDialog(this)
            volumeDialog.show()
        }

        dataBinding.layoutRankTitle.playLayout.setOnClickListener {
            val intent = Intent()
            // Opens HomeActivity with open_index 1 in the extras.
            intent.putExtra("open_index", 1)
            intent.setClass(this, HomeActivity::class.java)
            startActivity(intent)
        }
    }

    fun showRankList(rankList: ArrayList<RankInfo>) {
        // Entries are appended with addRankInfos rather than replaced, so each page extends the
        // list; the change goes through KtvContext.runUiThread and ends with a full
        // notifyDataSetChanged.
        KtvContext.runUiThread {
            adapter.addRankInfos(rankList)
            adapter.notifyDataSetChanged()
        }
    }

    // rank_type: 0/1 limit-time total/friend, 2/3 single-play total/friend, 4/5 PK total/friend
    fun loadRankList() {
        // A type outside 0 to 5 matches no branch, so no request is sent and the list gets no
        // entries.
        when (rankType) {
            0 -> loadLimitTimeTotalRank(pageIndex)
            1 -> loadLimitTimeFriendRankPage(pageIndex)

            2 -> loadSinglePlayTotalRank(pageIndex)
            3 -> loadSinglePlayFriendRankPage(pageIndex)

            4 -> loadPkTotalRank(pageIndex)
            5 -> loadPkFriendRankPage(pageIndex)
        }
    }

    private fun loadSinglePlayTotalRank(index: Int) {
        // Requests the page at index with 20 as the second argument; all six loaders use 20.
        object : SinglePlayTotalRankRequest(index, 20) {
            override fun onSuccess(response: SinglePlayTotalRankRsp) {
                // Trace: the first request, index 0, returns iNext 1, so pageIndex becomes 1 and
                // hasMore stays true; the next scroll to the end requests 1, and a reply with
                // iNext 0 stops paging.
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                // A null vctRank skips the adapter update, but pageIndex and hasMore have already
                // taken the reply's values.
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                // On failure pageIndex and hasMore keep their values, so nothing is shown and the
                // same page is requested on the next load-more.
                LogManager.debug(TAG, "SinglePlayTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }

    /**
     * Same paging steps as the loader above, for the single-play friend request (rank_type 3).
     */
    private fun loadSinglePlayFriendRankPage(index: Int) {
        object : SinglePlayFriendRankRequest(index, 20) {
            override fun onSuccess(response: SinglePlayFriendRankRsp) {
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "SinglePlayTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }

    private fun loadLimitTimeTotalRank(index: Int) {
        object : LimitTimeTotalRankRequest(index, 20) {
            override fun onSuccess(response: LimitTimeTotalRankRsp) {
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }


    /**
     * Same paging steps, for the limit-time friend request (rank_type 1).
     */
    private fun loadLimitTimeFriendRankPage(index: Int) {
        object : LimitTimeFriendRankRequest(index, 20) {
            override fun onSuccess(response: LimitTimeFriendRankRsp) {
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }

    /**
     * Same paging steps, for the PK total request (rank_type 4).
     */
    private fun loadPkTotalRank(index: Int) {
        object : DualPkTotalRankRequest(index, 20) {
            override fun onSuccess(response: DualPkTotalRankRsp) {
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }

    /**
     * Same paging steps, for the PK friend request (rank_type 5), the list opened from
     * RankFriendActivity's PK section.
     */
    private fun loadPkFriendRankPage(index: Int) {
        object : DualPkFriendRankRequest(index, 20) {
            override fun onSuccess(response: DualPkFriendRankRsp) {
                pageIndex = response.iNext
                if (pageIndex == 0) {
                    hasMore = false
                }
                val rankInfoList = response.vctRank
                rankInfoList?.let { showRankList(it) }
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$errCode  errMsg:$errMsg")
            }
        }.register(this)
    }

    companion object {
        private const val TAG = "RankListActivity"
    }
}
