package com.calterio.aichat.xm.japan

/**
 * Mutable view state for the location list and its error. hasData is recomputed from data on each
 * read.
 */
data class CountryViewData(
    var data: List<CountryData> = emptyList(),
    var hasError: Boolean = false,
    var error: String = ""
) {
    val hasData : Boolean get() = data.isNotEmpty()
}
