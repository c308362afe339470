/*
 * Declares a callback that receives the RecyclerView state after each completed layout.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

import androidx.recyclerview.widget.RecyclerView

interface OnLayoutCompletedListener {

    fun onLayoutCompleted(state: RecyclerView.State)

}
