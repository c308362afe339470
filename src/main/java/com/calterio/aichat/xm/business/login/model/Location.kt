/*
 * Latitude and longitude are held as strings, alongside type and address.
 */
package com.calterio.aichat.xm.business.login.model

data class Location(
    val type: String,
    val lat: String,
    val lng: String,
    val address: String,
)
