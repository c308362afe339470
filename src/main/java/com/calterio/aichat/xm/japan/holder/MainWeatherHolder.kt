/*
 * Shows a weather card from a WeatherCardModel. init registers exposure tracking and a click that
 * sends the last bound model with its position. bindData copies the place name, current, low and
 * high temperatures, description, weather icon and background image into views that were found
 * once when the holder was created.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.ViewGroup
import android.widget.TextView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.WeatherCardModel
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

class MainWeatherHolder(parent: ViewGroup) :
    MfwBaseViewHolder<WeatherCardModel>(parent, R.layout.item_main_japan_weather_layout) {

    /**
     * Set by bindData and read by the click lambda at click time; null until the first bind.
     */
    private var data: WeatherCardModel? = null
    private val mddName = itemView.findViewById<TextView>(R.id.mddName)
    private val temperature = itemView.findViewById<TextView>(R.id.temperature)
    private val lowTemperature = itemView.findViewById<TextView>(R.id.lowTemperature)
    private val highTemperature = itemView.findViewById<TextView>(R.id.highTemperature)
    private val weatherDesc = itemView.findViewById<TextView>(R.id.weatherDesc)
    private val iconTemperature = itemView.findViewById<WebImageView>(R.id.iconTemperature)
    private val bgImg = itemView.findViewById<WebImageView>(R.id.bgImg)


    init {
        itemView.fastClick { executor.doAction(DataAction(data, dataPosition)) }
        ExposureHelper.bindExposure(itemView)

    }

    override fun bindData(data: WeatherCardModel) {
        this.data = data
        ExposureHelper.updateExposure(itemView, data)
        mddName.text = data.mddName
        temperature.text = data.nowTemperature
        // Only the low and high values get a degree sign appended; the current temperature is
        // shown exactly as given.
        lowTemperature.text = data.minTemperature + "°"
        highTemperature.text = data.maxTemperature + "°"
        weatherDesc.text = data.typeName
        iconTemperature.setImageUrl(data.typeIcon)
        bgImg.setImageUrl(data.backgroundImg)
    }
}
