/*
 * Parcelable bundle of one day's label and its link points.
 */
package com.calterio.aichat.xm.net.request

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkDays(
    val dayDesc: String,
    val points: List<LinkPoint>
) : Parcelable
