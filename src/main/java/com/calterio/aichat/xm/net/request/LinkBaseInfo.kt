/*
 * Holds a link's crawl id, title, cover image, brief, source and URL, and Parcelize makes it
 * Parcelable.
 */
package com.calterio.aichat.xm.net.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkBaseInfo(
    val crawlId: String,
    val title: String,
    val coverImage: String,
    val brief: String,
    val source: String,
    val linkUrl: String
) : Parcelable
