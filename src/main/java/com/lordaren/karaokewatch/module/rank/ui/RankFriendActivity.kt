/*
 * Fills the friend-rank sections of the screen that comes from BaseRankActivity. The single-play,
 * limit-time and PK loaders each send their own request for page 0, with 3 as the second argument.
 * On success a loader either renders the returned entries into its binding section or, when the
 * total is not positive, hides that section's list. Every success and failure path ends in
 * checkEmptyState, so that check runs once per finished request, in whatever order the three
 * replies arrive. Tapping a section's first title opens RankListActivity with that section's title
 * and a rank_type code.
 */
package com.lordaren.karaokewatch.module.rank.ui

import android.content.Intent
import android.view.View
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.rank.request.DualPkFriendRankRequest
import com.lordaren.karaokewatch.module.rank.request.LimitTimeFriendRankRequest
import com.lordaren.karaokewatch.module.rank.request.SinglePlayFriendRankRequest
import com.lordaren.lib_log.LogManager
import pelvoro.DualPkFriendRankRsp
import pelvoro.LimitTimeFriendRankRsp
import pelvoro.SinglePlayFriendRankRsp

class RankFriendActivity : BaseRankActivity() {

    override fun onResume() {
        super.onResume()
        // Reports the friend rank display on every resume, so coming back from RankListActivity
        // reports it again.
        Reporter.getInstance().pullSourceReporter.reportFriendRankShow()
    }

    override fun loadSinglePlayRank() {
        // Page index 0 with 3 as the second argument, where RankListActivity's paging loads pass
        // 20, so this section carries only a few entries and the first title leads to the longer
        // list.
        object : SinglePlayFriendRankRequest(0, 3) {
            override fun onSuccess(response: SinglePlayFriendRankRsp) {
                val total = response.iTotal

                // A total of zero or less hides only this section's list; the title text and click
                // listener are then not set at all.
                if (total > 0) {
                    mDataBinding.levelRank.title.text = "闯关榜"
                    showRankList(mDataBinding.levelRank, response.vctRank)

                    dataBindingClick@ mDataBinding.levelRank.firstTitle.setOnClickListener {
                        val rankActivity = Intent(this@RankFriendActivity, RankListActivity::class.java)
                        rankActivity.putExtra("rank_title", "闯关榜")
                        // Code 3 takes the single-play friend branch of
                        // RankListActivity.loadRankList.
                        rankActivity.putExtra("rank_type", 3)
                        startActivity(rankActivity)
                    }
                } else {
                    mDataBinding.levelRank.layoutRankList.visibility = View.GONE
                }
                checkEmptyState()
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "SinglePlayFriendRankRequest errCode:$errCode  errMsg:$errMsg")
                // A failed request leaves the section as laid out and still runs the empty check,
                // so for that check a failure counts as a finished load.
                checkEmptyState()
            }
        }.register(this)
    }

    override fun loadLimitTimeRank() {
        object : LimitTimeFriendRankRequest(0, 3) {
            override fun onSuccess(response: LimitTimeFriendRankRsp) {
                val total = response.iTotal
                if (total > 0) {
                    mDataBinding.speedRank.title.text = "竞速榜"
                    showRankList(mDataBinding.speedRank, response.vctRank)

                    mDataBinding.speedRank.firstTitle.setOnClickListener {
                        val rankActivity = Intent(this@RankFriendActivity, RankListActivity::class.java)
                        rankActivity.putExtra("rank_title", "竞速榜")
                        // Code 1 takes the limit-time friend branch of
                        // RankListActivity.loadRankList.
                        rankActivity.putExtra("rank_type", 1)
                        startActivity(rankActivity)
                    }
                } else {
                    mDataBinding.speedRank.layoutRankList.visibility = View.GONE
                }
                checkEmptyState()
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "LimitTimeFriendRankRequest errCode:$errCode  errMsg:$errMsg")
                checkEmptyState()
            }
        }.register(this)
    }

    override fun loadDualPkRank() {
        object : DualPkFriendRankRequest(0, 3) {
            override fun onSuccess(response: DualPkFriendRankRsp) {
                val total = response.iTotal

                if (total > 0) {
                    mDataBinding.pkRank.title.text = "PK榜"
                    showRankList(mDataBinding.pkRank, response.vctRank)

                    mDataBinding.pkRank.firstTitle.setOnClickListener {
                        val rankActivity = Intent(this@RankFriendActivity, RankListActivity::class.java)
                        rankActivity.putExtra("rank_title", "PK榜")
                        // Code 5 takes the PK friend branch of RankListActivity.loadRankList.
                        rankActivity.putExtra("rank_type", 5)
                        startActivity(rankActivity)
                    }

                } else {
                    mDataBinding.pkRank.layoutRankList.visibility = View.GONE
                }
                checkEmptyState()
            }

            override fun onFailure(errCode: Int, errMsg: String?) {
                LogManager.debug(TAG, "PKFriendRankRequest errCode:$errCode  errMsg:$errMsg")
                checkEmptyState()
            }
        }.register(this)
    }

    companion object {
        private const val TAG = "RankFriendActivity"
    }
}
