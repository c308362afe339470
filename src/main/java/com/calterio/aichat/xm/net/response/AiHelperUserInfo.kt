/*
 * Immutable user profile; all fields are nullable, and points defaults to null.
 */
package com.calterio.aichat.xm.net.response

data class AiHelperUserInfo(
    val uid: Int?,
    val name: String?,
    val facePath: String?,
    val gender: Int?,
    val joinDays: Int?,
    val isFirstVisitApp: Boolean?,
    val points: UserPoints? = null,
)
