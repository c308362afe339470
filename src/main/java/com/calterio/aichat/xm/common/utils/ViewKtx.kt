/*
 * Click-throttling and dp-to-pixel helpers. The default throttle window for fastClick is 500 ms.
 */
package com.calterio.aichat.xm.common.utils

import android.app.Activity
import android.view.View

inline fun View.fastClick(time:Long = 500L,noinline clickAction: (View) -> Unit){
    setOnClickListener(FastClickListener(time,clickAction))
}

inline fun View.dp2Px(dpValue: Float): Int {
    // Adding 0.5 before toInt rounds to the nearest pixel, so 10 dp at density 2.75 becomes 27.5 +
    // 0.5 = 28.
    return (dpValue * this.context.resources.displayMetrics.density + 0.5).toInt()
}

inline fun Activity.dp2Px(dpValue: Float): Int {
    return (dpValue * resources.displayMetrics.density + 0.5).toInt()
}

inline fun View.dp2Px(dpValue: Int): Int {
    return (dpValue * this.context.resources.displayMetrics.density + 0.5).toInt()
}
