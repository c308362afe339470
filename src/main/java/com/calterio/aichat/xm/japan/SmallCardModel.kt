/*
 * Carries a small card's display strings, each defaulting to empty except status ("1"), and
 * overrides the base card's mutable backgroundColor.
 */
package com.calterio.aichat.xm.japan

class SmallCardModel constructor(
    val title: String = "",
    val titleColor: String = "",
    val titleIcon: String = "",
    val subTitle: String = "",
    val subTitleColor: String = "",
    val image: String = "",
    override var backgroundColor: String = "",
    val status: String = "1"
) : BaseCardModel()
