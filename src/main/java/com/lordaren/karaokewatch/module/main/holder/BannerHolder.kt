/*
 * Shows a paged banner of up to five items inside a row container, rebuilding it on each bind that
 * has items. bind drops any earlier banner, then creates a new HomeBanner with its adapter and
 * listeners, sizes it from a dimension resource and adds it to itemView. setBannerData then fills
 * the adapter, styles the dot indicator and starts paging. Clicks and page changes parse each
 * item's schema to report an action-based code, and a click also opens the target. Scrolling locks
 * keys in HomeActivity.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lordaren.karaokewatch.common.JumpUrlHelper
import com.lordaren.karaokewatch.common.reporter.Reporter
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.HomeActivity
import com.lordaren.karaokewatch.module.main.HomeBanner
import com.lordaren.karaokewatch.module.main.HomeBannerAdapter
import com.lordaren.karaokewatch.module.main.ListEntry
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import quavolix.common.app.AppRuntime
import caltaria.HomeBannerItem

open class BannerHolder(itemView: View) : TabPageHolder(itemView) {

    private var banner: Banner<HomeBannerItem, HomeBannerAdapter>? = null
    private var mBannerAdapter: HomeBannerAdapter? = null

    /**
     * Stopping and removing the previous banner first keeps a recycled holder from stacking
     * banners. A null or empty list then leaves the row with no banner.
     */
    override fun bind(fragment: BaseTabFragment, item: ListEntry) {
        val bannerList = item.block?.vecBanner
        banner?.let {
            it.stop()
            (itemView as? ViewGroup)?.removeView(it)
        }
        if (bannerList == null || bannerList.size == 0) {
            return
        }
        banner = HomeBanner(itemView.context)
        mBannerAdapter = HomeBannerAdapter(null)
        banner?.setAdapter(mBannerAdapter)
        banner?.isAutoLoop(false)

        banner?.setOnBannerListener(object : OnBannerListener<HomeBannerItem> {
            override fun OnBannerClick(
                data: HomeBannerItem,
                position: Int
            ) {
                LogManager.info(tabTag, "OnBannerClick ${data.strSchema}  position: $position")
                val params = JumpUrlHelper.parseJumpUrl(data.strSchema)
                val action = params?.getString("action")

                // Source code is 100 by default and 101 when the tab's type is 2.
                var jumpSource = 100
                if (fragment.tabItem?.iTabType == 2) {
                    jumpSource = 101
                }
                // Reports code 1 for a play_game action, and 2 for any other action or a schema
                // that yields no parameters.
                if ("play_game" == action) {
                    Reporter.getInstance().reportHelper.reportClick("", 1)
                } else {
                    Reporter.getInstance().reportHelper.reportClick("", 2)
                }
                JumpUrlHelper.handleJumpUrlClick(0, itemView.context, data.strSchema, "", "", jumpSource)
            }
        })
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions outside the adapter's range are ignored before getData is called.
                if (position < 0 || position >= mBannerAdapter!!.itemCount) {
                    return
                }
                val data = mBannerAdapter!!.getData(position)
                val params = JumpUrlHelper.parseJumpUrl(data.strSchema)
                val action = params?.getString("action")

                if ("play_game" == action) {
                    Reporter.getInstance().reportHelper.reportExpose("", 1)
                } else {
                    Reporter.getInstance().reportHelper.reportExpose("", 2)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Keys stay locked while the pager is in any scroll state other than 0, and unlock
                // when it returns to 0.
                HomeActivity.setKeyLocked(state != 0)
            }

        })
        val bannerHeight = AppRuntime.getDimensionPixelSize2(R.dimen.home_tab_banner)
        // -1 fills the parent width; the height comes from the home_tab_banner dimension.
        val lp = LinearLayout.LayoutParams(-1, bannerHeight)
        banner?.layoutParams = lp
        (itemView as? ViewGroup)?.addView(banner)
        setBannerData(bannerList)
    }

    private fun setBannerData(bannerList: ArrayList<HomeBannerItem>?) {
        if (bannerList == null || bannerList.size == 0) {
            return
        }
        banner?.let {
            // Only the first five items are shown, so eight items give positions 0 to 4.
            if (bannerList.size > 5) {
                // 默认5个
                mBannerAdapter?.setDatas(bannerList.subList(0, 5))
            } else {
                mBannerAdapter?.setDatas(bannerList)
            }
            it.setIndicator(CircleIndicator(itemView.context))
            it.setIndicatorGravity(1)
            it.setIndicatorNormalColorRes(R.color.banner_indicator_normal)
            it.setIndicatorSelectedColorRes(R.color.banner_indicator_selected)

            // The same dot size sets the gap between dots and both dot widths.
            val indicatorWidth = AppRuntime.getDimensionPixelSize2(R.dimen.home_dot_size)
            it.setIndicatorSpace(indicatorWidth)
            val margin = BannerUtils.dp2px(4.0f).toInt()
            it.setIndicatorMargins(IndicatorConfig.Margins(margin))
            it.setIndicatorWidth(indicatorWidth, indicatorWidth)

            mBannerAdapter?.notifyDataSetChanged()

            // Sets a 50 ms loop time, jumps to the last position the banner reports, and starts
            // looping. It then sets a 3000 ms interval and posts a task that makes the banner
            // visible 1000 ms later.
            if (it.itemCount > 0) {
                it.setLoopTime(50L)
                it.setCurrentItem(it.itemCount - 1)
                it.start()
                it.setLoopTime(3000)
                it.postDelayed(BannerShowRunnable(it), 1000L)
            }
        }
    }

    /**
     * Holds the banner so the delayed post can set it visible.
     */
    private class BannerShowRunnable(private val banner: Banner<*, *>) : Runnable {

        override fun run() {
            banner.visibility = View.VISIBLE
        }
    }
}
