/*
 * Wraps a click action so that a click arriving within time milliseconds of the previous click is
 * dropped.
 */
package com.calterio.aichat.xm.common.utils

import android.view.View

/**
 * 延迟时间内重复点击，不触发 View.OnClickListener
 */
class FastClickListener(
        var time:Long = 500L,
        var clickAction:(View)->Unit
) :View.OnClickListener{

    private var lastClickTime:Long = 0

    private fun isFastClick(pMinClickTime:Long = 500L):Boolean{
        // A zero or negative time falls back to 500 ms.
        val value = if (pMinClickTime <= 0) {
            500 // 500ms
        } else {
            pMinClickTime
        }


        val now = System.currentTimeMillis()
        val result =  (now - lastClickTime) <= value
        // The timestamp updates even for dropped clicks, so tapping steadily faster than the
        // window suppresses every tap after the first.
        lastClickTime = now
        return result
    }

    override fun onClick(v: View?) {
        if (isFastClick(time)){
            return
        }
        v?.let(clickAction)
    }

}
