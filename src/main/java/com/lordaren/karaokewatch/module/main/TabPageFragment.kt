/*
 * A plain tab page that adds page-show reporting on resume. For iTabType 2, iId 4 reports the
 * login page and iId 5 the favourites page; other ids report nothing.
 */
package com.lordaren.karaokewatch.module.main

import com.lordaren.karaokewatch.common.reporter.Reporter
import privinix.support.utils.MusicToast
import caltaria.TabItem

class TabPageFragment(item: TabItem?) : BaseTabFragment(item) {
    //兜底
    constructor() : this(TabItem()){
        MusicToast.show("获取数据异常，请尝试重新启动～")
    }

    override fun onResume() {
        super.onResume()
        tabItem?.apply {
            if (iTabType == 2) {
                if (iId == 4) {
                    Reporter.INSTANCE.loginReporter.reportLoginPageShow()
                } else if (iId == 5) {
                    Reporter.INSTANCE.loginReporter.reportFavouritePageShow()
                }
            }
        }

    }
}
