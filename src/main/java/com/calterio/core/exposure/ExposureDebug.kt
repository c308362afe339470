package com.calterio.core.exposure

/**
 * Debug switch of the exposure framework; off unless a debug tool turns it on. Read as
 * ExposureDebug.isDebugEnabled() or ExposureDebug.debug.isEnabled.
 */
object ExposureDebug {

    class Switch {
        @Volatile
        var isEnabled = false
    }

    @JvmField
    val debug = Switch()

    @JvmStatic
    fun isDebugEnabled(): Boolean = debug.isEnabled
}
