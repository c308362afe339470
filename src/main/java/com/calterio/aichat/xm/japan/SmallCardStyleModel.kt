/*
 * Holds one small card's strings, each defaulting to empty, plus an optional tip.
 */
package com.calterio.aichat.xm.japan

class SmallCardStyleModel(
    val title: String = "",
    val image: String = "",
    val rightTopIcon: String = "",
    val leftTopIconText: String = "",
    val tip:CardTipModel? = null
) : BaseCardModel()
