/*
 * Shows an ExchangeRateModel as a currency conversion card with an icon, a label and an amount for
 * each of the two currencies. The constructor sets up the click handler and exposure tracking
 * once. bindData stores the model for clicks, updates the exposure data, fills in both sides and
 * reapplies the rounded background.
 */
package com.calterio.aichat.xm.japan.holder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.ExchangeRateModel
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.DataAction
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

class MainExchangeRateHolder(parent: ViewGroup) : MfwBaseViewHolder<ExchangeRateModel>(
    parent,
    R.layout.item_main_japan_exchange_rate_layout
) {
    /**
     * Holds the most recently bound model, which the click handler sends with the current adapter
     * position. It is null until bindData runs.
     */
    private var data: ExchangeRateModel? = null
    private var fromCurrencyIcon: WebImageView =
        itemView.findViewById(R.id.fromCurrencyIcon)
    private var fromCurrencyName: TextView =
        itemView.findViewById(R.id.fromCurrencyName)
    private var fromCurrencyAccount: TextView =
        itemView.findViewById(R.id.fromCurrencyAccount)
    private var toCurrencyName: TextView =
        itemView.findViewById(R.id.toCurrencyName)
    private var toCurrencyIcon: WebImageView =
        itemView.findViewById(R.id.toCurrencyIcon)
    private var toCurrencyAccount: TextView =
        itemView.findViewById(R.id.toCurrencyAccount)

    init {
        itemView.fastClick {
            executor.doAction(
                DataAction(data, getDataPosition())
            )
        }
        ExposureHelper.bindExposure(itemView)
    }

    override fun bindData(data: ExchangeRateModel) {
        this.data = data
        ExposureHelper.updateExposure(itemView, data)
        fromCurrencyIcon.setImageUrl(data.fromCurrencyIcon)
        // Each label joins the English name and the name with a space, so "JPY" and "Yen" display
        // as "JPY Yen".
        fromCurrencyName.text = "${data.fromCurrencyEnName} ${data.fromCurrencyName}"
        fromCurrencyAccount.text = data.fromCurrencyAccount

        toCurrencyIcon.setImageUrl(data.toCurrencyIcon)
        toCurrencyName.text = "${data.toCurrencyEnName} ${data.toCurrencyName}"
        toCurrencyAccount.text = data.toCurrencyAccount

        // The style is rebuilt on every bind. Color.parseColor reads the eight-digit form as alpha
        // followed by RGB, so this white is slightly transparent.
        v7.ViewStyleBuilder(itemView).setCornerRadius(15f).setBackgroundColor(Color.parseColor("#E5FFFFFF")).build()

    }

}
