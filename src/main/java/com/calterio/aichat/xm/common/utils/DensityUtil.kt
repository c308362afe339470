/*
 * Converts dp and sp values to pixels using the application's display metrics. It also offers
 * getDp aliases and helpers that set the alpha byte of ARGB colour ints.
 */
package com.calterio.aichat.xm.common.utils

import android.content.Context
import com.calterio.aichat.xm.common.CommonSDK

fun Float.dp2px(context: Context = CommonSDK.getApplication()): Float {
    // Adding 0.5 rounds to the nearest pixel once the result is truncated: 10dp at density 2.75
    // gives 28.0, and toInt gives 28.
    return this * context.resources.displayMetrics.density + 0.5f
}

fun Int.dp2px(context: Context = CommonSDK.getApplication()) = toFloat().dp2px(context)

fun Float.sp2px(context: Context = CommonSDK.getApplication()): Float {
    return this * context.resources.displayMetrics.scaledDensity + 0.5f
}

fun Int.sp2px(context: Context = CommonSDK.getApplication()) = toFloat().sp2px(context)


val Float.dp: Float get() = this * CommonSDK.getApplication().resources.displayMetrics.density

/**
 * Int.dp rounds through dp2px while Float.dp does not, so at density 2.75, 10.dp is 28 but 10f.dp
 * is 27.5.
 */
val Int.dp: Int get() = dp2px().toInt()

val Float.sp: Float get() = this * CommonSDK.getApplication().resources.displayMetrics.scaledDensity

val Int.sp: Int get() = sp2px().toInt()


// getDp in each form the callers write: getDp(12), 12.getDp(), 12.getDp; same values as dp.

@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp

@JvmName("dpOf")
fun getDp(value: Float): Float = value.dp

@JvmName("dpOfReceiver")
fun Int.getDp(): Int = dp

@JvmName("dpOfReceiver")
fun Float.getDp(): Float = dp

val Int.getDp: Int get() = dp

val Float.getDp: Float get() = dp


/**
 * Sets the alpha byte to 0xff and leaves the RGB bits unchanged.
 */
val Int.opaque: Int get() = this or 0xff.shl(24)


fun Int.withAlpha(alpha: Int): Int {
    // An alpha outside 0..255 throws IllegalArgumentException; the old alpha byte is cleared
    // before the new one is set.
    require(alpha in 0..255)
    return (this and 0xffffff) or alpha.shl(24)
}
