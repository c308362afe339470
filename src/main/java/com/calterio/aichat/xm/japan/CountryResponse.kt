package com.calterio.aichat.xm.japan

/**
 * Response body that wraps the location list, which is empty by default.
 */
data class CountryResponse(
    val mddList: List<CountryData> = emptyList()
)
