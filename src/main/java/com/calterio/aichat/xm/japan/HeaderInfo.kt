/*
 * Header display strings: banner image, highlight and background colors, and subtitle, each
 * nullable and defaulting to empty.
 */
package com.calterio.aichat.xm.japan

class HeaderInfo(
    val bannerImg: String? = "",
    val highlightColor: String? = "",
    val backgroundColor: String? = "",
    val subTitle: String? = ""
)
