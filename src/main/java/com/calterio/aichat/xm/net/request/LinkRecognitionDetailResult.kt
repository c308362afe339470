/*
 * Parcelable extraction result with all points, the points grouped per day, the unscheduled
 * points, and optional text that defaults to null.
 */
package com.calterio.aichat.xm.net.request

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkRecognitionDetailResult(
    val link: LinkBaseInfo,
    val points: List<LinkPoint>,
    val days: List<LinkDays>,
    val unscheduledPoints: List<LinkPoint>,
    val text: String? = null
) : Parcelable
