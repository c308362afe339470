/*
 * Holds display-name constants that identify two fragment pages.
 */
package com.calterio.aichat.xm.common.page

class FragmentPageEventCollection {
    companion object {
        const val CITY_SEARCH_FRAGMENT = "区号城市选择页面"

        const val SEARCH_RESULT_FRAGMENT = "搜索结果页面"
    }
}
