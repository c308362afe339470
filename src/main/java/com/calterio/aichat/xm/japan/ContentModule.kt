/*
 * Card model holding a title, subtitle, style tag, and lists of feed items and content cards, plus
 * a mutable id starting at 0.
 */
package com.calterio.aichat.xm.japan

class ContentModule(
    val title: String = "",
    val subTitle: String = "",
    val style: String = "singleRow",
    val feedList: List<FeedItem> = mutableListOf(),
    val contentList: ArrayList<ContentCardStyleModel> = ArrayList()
) : BaseCardModel() {
    var id: Long = 0
}
