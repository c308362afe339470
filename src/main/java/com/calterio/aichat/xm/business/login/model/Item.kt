/*
 * Only title is required; every other field is nullable and defaults to null.
 */
package com.calterio.aichat.xm.business.login.model

data class Item(
    val title: String,
    val imageUrl: String? = null,
    val openTime: String? = null,
    val jumpUrl: String? = null,
    val location: Location? = null,
    val address: String? = null,
)
