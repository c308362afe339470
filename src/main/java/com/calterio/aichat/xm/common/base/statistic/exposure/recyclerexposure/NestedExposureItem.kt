/*
 * Nested exposure items may return a null delegate or listener, and restoreScrollListener also
 * accepts null.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

interface NestedExposureItem {

    fun createDelegate():RecyclerNestedExposureDelegate?

    fun getScrollListener():OnExposureRecyclerScrollListener?

    fun restoreScrollListener(scrollListener: OnExposureRecyclerScrollListener?)

}
