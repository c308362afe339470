/*
 * Response holder for a points score string plus detail and buy link strings.
 */
package com.calterio.aichat.xm.net.response

class UserPoints(
    val score: String = "0",
    val detailUrl: String = "",
    val buyUrl: String = ""
)
