/*
 * Card model holding a logo, name, action time and action description, each defaulting to an empty
 * string.
 */
package com.calterio.aichat.xm.japan

class FeedItem(
    val userLogo: String = "",
    val userName: String = "",
    val actionTime: String = "",
    val actionDesc: String = ""
) : BaseCardModel()
