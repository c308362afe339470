/*
 * Identifies an exposure cycle with a random UUID that resetCycleId replaces.
 */
package com.calterio.core.exposure

import java.util.UUID

class UuidCycleStrategy : CycleStrategy {

    private var enabled = true

    private var cycleId = UUID.randomUUID().toString()

    override fun getCycleId(): String {
        // While disabled, callers get "0"; the stored UUID is kept and returns once re-enabled.
        return if (enabled) {
            cycleId
        } else "0"
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun resetCycleId() {
        cycleId = UUID.randomUUID().toString()
    }

}
