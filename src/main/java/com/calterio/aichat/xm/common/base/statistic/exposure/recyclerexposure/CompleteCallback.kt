/*
 * Contract for accepting an OnLayoutCompletedListener from callers.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

interface CompleteCallback {
    fun setOnLayoutCompletedListener(onLayoutCompletedListener: OnLayoutCompletedListener)
}
