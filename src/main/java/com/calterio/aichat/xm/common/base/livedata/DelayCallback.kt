/*
 * Callback with a single method, called when a delay finishes.
 */
package com.calterio.aichat.xm.common.base.livedata

interface DelayCallback {
    fun delayFinish()
}
