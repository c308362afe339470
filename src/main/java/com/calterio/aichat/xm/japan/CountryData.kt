/*
 * Immutable entry for one selectable location: icon URL, selection flag, numeric id and display
 * name.
 */
package com.calterio.aichat.xm.japan

data class CountryData(
    val icon: String,
    val isSelected: Boolean,
    val mddId: Int,
    val mddName: String
)
