/*
 * Loads the home page over the network and splits its tabs into two groups. Tabs of type 3 go into
 * TabItemHolder.tabItems, and all others are posted to the tabItems LiveData for observers.
 * requestHomePage starts the request, and LoadPageCallback handles the reply or error, showing a
 * toast when the reply is not a WatchPageRsp or the request fails.
 */
package com.lordaren.karaokewatch.module.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.wns.request.Request
import com.tencent.wns.request.RequestListener
import com.tencent.wns.request.Response
import com.lordaren.base.common.ServiceLocator
import com.lordaren.karaokewatch.module.tab.TabItemHolder
import com.lordaren.lib_log.LogManager
import privinix.support.utils.MusicToast
import caltaria.TabItem
import caltaria.WatchPageRsp

/**
 * A Kotlin object, so one instance and one tabItems LiveData are shared across the app.
 */
object HomeViewModel : ViewModel() {
    val tabItems = MutableLiveData<ArrayList<TabItem>>()

    fun requestHomePage() {
        LogManager.debug("HomeActivity", "loadPage")
        val request = HomePageRequest()
        val listener = LoadPageCallback()
        ServiceLocator.getNetwork().sendRequest(request, listener)
    }

    class LoadPageCallback : RequestListener {
        override fun onReply(request: Request, response: Response): Boolean {
            LogManager.debug("HomeActivity", "loadPage onReply")
            // The holder list is cleared before the response type is checked, so an unexpected
            // reply leaves it empty; a null vecTabItems also posts nothing.
            TabItemHolder.tabItems.clear()
            val jceStruct = response.jceStruct
            if (jceStruct is WatchPageRsp) {
                val itemList = jceStruct.vecTabItems
                if (itemList != null) {
                    val newList = ArrayList<TabItem>()
                    for (item in itemList) {
                        if (item.iTabType == 3) {
                            TabItemHolder.tabItems.add(item)
                        } else {
                            newList.add(item)
                        }
                    }
                    LogManager.debug("HomeActivity", "loadPage set data");
                    // postValue may be called from any thread and delivers on the main thread; the
                    // clone is a shallow copy of newList.
                    HomeViewModel.tabItems.postValue(newList.clone() as ArrayList<TabItem>)
                }
            } else {
                MusicToast.show("首页内容请求错误，请检查网络并重启K歌")
            }
            return false
        }

        override fun onError(request: Request, errorCode: Int, errorMsg: String): Boolean {
            LogManager.debug("HomeActivity", "loadPage onError")
            MusicToast.show("首页内容请求失败，请检查网络并重启K歌")
            return false
        }
    }
}
