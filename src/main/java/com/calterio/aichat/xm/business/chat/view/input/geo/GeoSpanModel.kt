/*
 * Holds a location's id and name, and length is the name's character count.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

data class GeoSpanModel(
    val id: Int,
    val name: String,
) {
    val length: Int
        get() = name.length

}
