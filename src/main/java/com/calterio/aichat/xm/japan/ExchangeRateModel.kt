package com.calterio.aichat.xm.japan

/**
 * Card model for a pair of currencies. Each side has an account, icon, name and English name, and
 * there is a title. Every field defaults to an empty string.
 */
class ExchangeRateModel(
    val toCurrencyAccount: String = "",
    val toCurrencyIcon: String = "",
    val toCurrencyName: String = "",
    val toCurrencyEnName: String = "",
    val fromCurrencyAccount: String = "",
    val title: String = "",
    val fromCurrencyIcon: String = "",
    val fromCurrencyName: String = "",
    val fromCurrencyEnName: String = "",
) : BaseCardModel()
