/*
 * Base view holder for items hosting their own list: createDelegate builds a horizontal child
 * delegate over the subclass's recyclerView that routes each exposed position to onItemExposure,
 * and the holder keeps the scroll listener the parent hands back, so later binds reuse it.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 如果是ViewHolder请使用这个基类
 */
abstract class ViewHolderWithExposure(itemView: View):RecyclerView.ViewHolder(itemView) ,NestedExposureItem{

    override var scrollListener:OnExposureRecyclerScrollListener? = null
    var exposureDeldgate: RecyclerNestedExposureDelegate?=null

    override fun createDelegate(): RecyclerNestedExposureDelegate?{
        exposureDeldgate = RecyclerNestedExposureDelegate(
            recyclerView,
            { pos->
                onItemExposure(pos)
            },
            orientation
        )
        return exposureDeldgate
    }

    override fun restoreScrollListener(scrollListener: OnExposureRecyclerScrollListener?) {
        this.scrollListener = scrollListener
    }

    abstract val recyclerView: RecyclerView

    abstract fun onItemExposure(pos:Int)

    val orientation =RecyclerNestedExposureDelegate.HORIZONTAL

}
