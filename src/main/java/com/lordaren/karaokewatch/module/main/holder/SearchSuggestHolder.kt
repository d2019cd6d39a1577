/*
 * Shows a row that scrolls through recommended song names and opens the search screen when tapped.
 * Each bind sets fixed-size layout params with equal margins, attaches the click listener and
 * sends a SearchSuggestRequest through the network service. searchListener refills the shared
 * suggestions list from the reply in shuffled order. On an empty reply or an error it uses a
 * single fallback entry instead. showSuggestions then builds an AutoScrollController around that
 * list on the UI thread and starts it.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.lordaren.base.common.ServiceLocator
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import com.lordaren.karaokewatch.module.search.SearchActivity
import com.lordaren.karaokewatch.module.search.SearchSuggestRequest
import com.lordaren.lib_base_ui.view.AutoScrollController
import com.lordaren.lib_base_ui.view.AutoVerticalScrollTextView
import com.lordaren.lib_log.LogManager
import com.tmektv.karaokewatch.R
import quavolix.common.app.AppRuntime
import privinix.support.app.KtvContext
import caltaria.GetRecommSearchSongRsp
import teltenex.RecommSongItem
import java.util.Collections

class SearchSuggestHolder(itemView: View) : TabPageHolder(itemView) {

    private var searchSuggestView: AutoVerticalScrollTextView? = null
    private var scrollHelper: AutoScrollController? = null
    private val suggestions = ArrayList<CharSequence>()

    override fun bind(fragment: BaseTabFragment, block: ListEntry) {
        // Looked up again on every bind and read later inside showSuggestions, so the controller
        // always targets the view from the most recent bind.
        searchSuggestView = itemView.findViewById(R.id.search_suggestion)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            AppRuntime.getDimensionPixelSize2(R.dimen.home_search_height)
        )
        params.setMargins(
            AppRuntime.getDimensionPixelSize2(R.dimen.home_search_margin),
            AppRuntime.getDimensionPixelSize2(R.dimen.home_search_margin),
            AppRuntime.getDimensionPixelSize2(R.dimen.home_search_margin),
            AppRuntime.getDimensionPixelSize2(R.dimen.home_search_margin)
        )
        itemView.layoutParams = params

        itemView.setOnClickListener(OpenSearchClickListener(fragment))

        // Every bind sends a new request, and each reply clears and refills the same suggestions
        // list.
        requestSuggestions()
    }

    private fun requestSuggestions() {
        val request = SearchSuggestRequest()
        ServiceLocator.getNetwork().sendRequest(request, searchListener)
    }

    private fun showSuggestions() {
        // The controller is built and started inside a runnable posted through runUiThread rather
        // than directly in the listener callback.
        KtvContext.runUiThread(Runnable {
            // Each call creates a new controller over the same suggestions list and replaces the
            // reference held in scrollHelper.
            scrollHelper = AutoScrollController(searchSuggestView, suggestions)
            scrollHelper?.setTextColor(Color.parseColor("#ffffff"))
            // A failed size lookup is only logged, so start still runs with the color already set.
            try {
                scrollHelper?.setTextSize(
                    AppRuntime.getDimension2(R.dimen.search_title_size))
            } catch (e: IllegalStateException) {
                LogManager.error(
                    tabTag,
                    "refreshSearchSuggestion exception:" + e.message
                )
            }
            scrollHelper?.start()
        })
    }

    private val searchListener = object : com.tencent.wns.request.RequestListener {
        override fun onReply(request: com.tencent.wns.request.Request, response: com.tencent.wns.request.Response): Boolean {
            // A payload of any other type gives null here and takes the same fallback path as an
            // empty reply.
            val rsp = response.jceStruct as? GetRecommSearchSongRsp
            var recommSongItemList: ArrayList<RecommSongItem>? = null
            if (rsp != null) {
                recommSongItemList = rsp.vecRecomm
                if (recommSongItemList != null) {
                    // The shuffle reorders the response's own list in place, so each reply shows
                    // its names in a random order.
                    Collections.shuffle(recommSongItemList)
                }
                if (recommSongItemList != null && recommSongItemList.size > 0) {
                    // Items with a null name are dropped. If every name is null, the list ends up
                    // empty but true is still returned.
                    val names = recommSongItemList.mapNotNull { it.strSongName }
                    suggestions.clear()
                    suggestions.addAll(names)
                    showSuggestions()
                    return true
                }
            }
            LogManager.debug(
                tabTag,
                "searchListener  onReply but rsp is empty"
            )

            // The list is replaced by one fixed entry so the scroller still has text to show, and
            // false is returned.
            suggestions.clear()
            suggestions.add("搜索")
            showSuggestions()
            return false
        }

        // Errors get the same single fallback entry as an empty reply.
        override fun onError(request: com.tencent.wns.request.Request, code: Int, msg: String): Boolean {
            LogManager.error(tabTag, "searchListener  onError code: $code  msg: $msg")
            suggestions.clear()
            suggestions.add("搜索")
            showSuggestions()
            return false
        }
    }

    class OpenSearchClickListener(private val fragment: BaseTabFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // Clicks are ignored while the fragment has no activity, is being removed or is
            // detached.
            if (fragment.activity == null || fragment.isRemoving || fragment.isDetached) {
                return
            }
            // context is asserted non-null here and throws if it is null.
            val context = fragment.context!!
            val intent = Intent()
            intent.setClass(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
