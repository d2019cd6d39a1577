/*
 * Concrete ranking page that requests the top three (offset 0, count 3) of the total rankings for
 * single play, limited time and dual PK games. Each successful response titles its section, shows
 * the entries through showRankList, and makes the section's first title open RankListActivity with
 * a rank_title and a rank_type of 2, 0 or 4. Success and failure both end in checkEmptyState, so
 * the empty hint is decided only after all three requests have answered.
 */
package com.lordaren.karaokewatch.module.rank.ui

import android.content.Intent
import android.view.View
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.rank.request.DualPkTotalRankRequest
import com.lordaren.karaokewatch.module.rank.request.LimitTimeTotalRankRequest
import com.lordaren.karaokewatch.module.rank.request.SinglePlayTotalRankRequest
import com.lordaren.lib_log.LogManager
import pelvoro.DualPkTotalRankRsp
import pelvoro.LimitTimeTotalRankRsp
import pelvoro.SinglePlayTotalRankRsp

class RankActivity : BaseRankActivity() {
    override fun onResume() {
        super.onResume()
        // Reports the rank screen on every resume, not only on first creation.
        Reporter.getInstance().loginReporter.reportRankShow()
    }


    override fun loadSinglePlayRank() {
        object : SinglePlayTotalRankRequest(0, 3) {
            override fun onSuccess(response: SinglePlayTotalRankRsp) {
                mDataBinding.levelRank.title.text = "闯关榜"
                // showRankList runs before checkEmptyState, so the section's visibility is already
                // set when the third count is checked.
                showRankList(mDataBinding.levelRank, response.vctRank)
                // The listener is attached only on success, so a section whose request failed
                // never opens the full list.
                mDataBinding.levelRank.firstTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent: Intent = Intent(this@RankActivity, RankListActivity::class.java)
                        intent.putExtra("rank_title", "闯关榜")
                        intent.putExtra("rank_type", 2)
                        startActivity(intent)
                    }

                })
                checkEmptyState()
            }

            override fun onFailure(i: Int, s: String?) {
                // A failure still counts toward the three finished loads; without this the empty
                // hint could not appear when a request fails.
                checkEmptyState()
                LogManager.debug(TAG, "SinglePlayTotalRankRequest errCode:$i  errMsg:$s")
            }
        }.register(this)
    }

    override fun loadLimitTimeRank() {
        object : LimitTimeTotalRankRequest(0, 3) {
            override fun onSuccess(response: LimitTimeTotalRankRsp) {
                mDataBinding.speedRank.title.text = "竞速榜"
                showRankList(mDataBinding.speedRank, response.vctRank)
                mDataBinding.speedRank.firstTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent: Intent = Intent(this@RankActivity, RankListActivity::class.java)
                        intent.putExtra("rank_title", "竞速榜")
                        // Opens the full limited-time list with rank_type 0.
                        intent.putExtra("rank_type", 0)
                        startActivity(intent)
                    }

                })
                checkEmptyState()
            }

            override fun onFailure(i: Int, s: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$i  errMsg:$s")
                checkEmptyState()
            }
        }.register(this)
    }

    override fun loadDualPkRank() {
        object : DualPkTotalRankRequest(0, 3) {
            override fun onSuccess(response: DualPkTotalRankRsp) {
                mDataBinding.pkRank.title.text = "PK榜"
                showRankList(mDataBinding.pkRank, response.vctRank)
                mDataBinding.pkRank.firstTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent: Intent = Intent(this@RankActivity, RankListActivity::class.java)
                        intent.putExtra("rank_title", "PK榜")
                        // Opens the full dual PK list with rank_type 4.
                        intent.putExtra("rank_type", 4)
                        startActivity(intent)
                    }

                })
                checkEmptyState()
            }

            override fun onFailure(i: Int, s: String?) {
                LogManager.debug(TAG, "LimitTimeTotalRankRequest errCode:$i  errMsg:$s")
                // Counts this failed load so the empty check can still run once all three have
                // answered.
                checkEmptyState()
            }
        }.register(this)
    }

    companion object {
        private const val TAG: String = "RankActivity"
    }
}
