/*
 * Keeps exposure flags in a concurrent map keyed by exposure key; a null key never matches and is
 * never stored.
 */
package com.calterio.core.exposure

import java.util.concurrent.ConcurrentHashMap

class MapExposureDataStrategy : ExposureDataStrategy {

    private val exposedValues = ConcurrentHashMap<Any, Boolean>()

    override fun hasExposed(exposureKey: Any?): Boolean {
        // ConcurrentHashMap rejects null keys, hence null short-circuits to false here and is
        // skipped in markExposed; unknown keys read as false.
        return if (exposureKey == null) false else exposedValues[exposureKey] ?: false
    }

    override fun clearExposed(exposureKey: Any?) {
        // Null clears everything, which restartExposureCycle relies on.
        if (exposureKey == null) exposedValues.clear() else exposedValues.remove(exposureKey)
    }

    override fun isEmpty(): Boolean {
        return exposedValues.isEmpty()
    }

    override fun markExposed(exposureKey: Any?, exposed: Boolean) {
        exposureKey?.run {
            exposedValues[this] = exposed
        }
    }
}
