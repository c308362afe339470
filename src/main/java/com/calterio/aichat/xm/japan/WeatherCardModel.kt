/*
 * Carries weather card values as ready-made strings that all default to empty, so temperatures
 * arrive as text, not numbers.
 */
package com.calterio.aichat.xm.japan

class WeatherCardModel(
    val maxTemperature: String = "",
    val minTemperature: String = "",
    val mddId: String = "",
    val nowTemperature: String = "",
    val typeIcon: String = "",
    val typeName: String = "",
    val mddName: String = "",
    val backgroundImg:String = ""
) : BaseCardModel()
