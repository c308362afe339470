/*
 * Big card data (title, image, top-left icon text, all empty by default) plus BaseCardModel's
 * fields.
 */
package com.calterio.aichat.xm.japan

class BigCardStyleModel(val title: String = "", val image: String = "",
                        val leftTopIconText: String = "") : BaseCardModel()
