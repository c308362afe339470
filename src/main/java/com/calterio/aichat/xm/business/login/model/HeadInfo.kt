/*
 * Four non-null string fields, with days kept as text rather than a number.
 */
package com.calterio.aichat.xm.business.login.model

data class HeadInfo(
    val title: String,
    val mdds: String,
    val mouth: String,
    val days: String,
)
