package com.calterio.aichat.xm.japan

/**
 * Card model with title and subtitle styling, image, icons, jump text and an optional bottom mask.
 */
class NormalCardModel(val title: String = "",
                      val titleColor: String = "",
                      val titleIcon: String = "",
                      val subTitle: String = "",
                      val subTitleColor: String = "",
                      val image: String = "",
                      override var backgroundColor: String = "",
                      val jumpContent: String = "",
                      val jumpContentIcon: String = "",
                      val icon: String = "",
                      val leftIcon: String = "",
                      val rightIcon: String = "",
                      val bottomMask: NormalCardBottomMask? = null,
                      val status: String = "1"
                      ) : BaseCardModel() {
}
