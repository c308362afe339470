/*
 * Records which exposure keys have been exposed and lets them be cleared.
 */
package com.calterio.core.exposure

interface ExposureDataStrategy {

    fun hasExposed(exposureKey: Any?): Boolean

    fun clearExposed(exposureKey: Any?)

    fun isEmpty(): Boolean

    fun markExposed(exposureKey: Any?, exposed: Boolean)
}
