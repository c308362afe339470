/*
 * Groups four numeric ids for the continent, country, province and city levels.
 */
package com.calterio.aichat.xm.net.request

data class MddLevel(
    val continent: Long,
    val country: Long,
    val province: Long,
    val city: Long
)
