/*
 * Holds ids, names and a link URL as plain immutable fields.
 */
package com.calterio.aichat.xm.net.request

data class WishMddInfo(
    val mddId:Long,
    val mddName:String,
    val name:String,
    val linkUrl:String,
    val id:Long
)
