/*
 * Wraps a nullable list of strategy items as one serializable body.
 */
package com.calterio.core.abtest

import java.io.Serializable

data class ABTestBody(
    val strategies: List<ABTestItem>?
) : Serializable
