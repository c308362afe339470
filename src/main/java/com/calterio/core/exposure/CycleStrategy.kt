/*
 * Supplies, renews and can disable the cycle id that exposure managers report.
 */
package com.calterio.core.exposure

interface CycleStrategy {

    fun getCycleId(): String

    fun setEnabled(start: Boolean)

    fun isEnabled(): Boolean

    fun resetCycleId()
}
