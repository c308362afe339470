/*
 * Holds one image string as a data class.
 */
package com.calterio.aichat.xm.net.request

data class Cover(
    val image: String
)
