package com.calterio.aichat.xm.japan

/**
 * All three fields default to empty; NormalCardModel holds this as bottomMask.
 */
class NormalCardBottomMask(val title: String = "", val subTitle: String = "", val image: String = "")
