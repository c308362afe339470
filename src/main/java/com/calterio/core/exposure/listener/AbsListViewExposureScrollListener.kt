package com.calterio.core.exposure.listener

import android.widget.AbsListView
import com.calterio.core.exposure.BaseExposureManager

/**
 * A list view reports no scroll deltas, so exposure is checked once the list settles.
 */
class AbsListViewExposureScrollListener(
    view: AbsListView,
    val manager: BaseExposureManager
) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            manager.tryToExposureViews(0, 0)
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }
}
