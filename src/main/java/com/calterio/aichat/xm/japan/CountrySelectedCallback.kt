/*
 * Callback fired when the user picks a destination item from a list.
 */
package com.calterio.aichat.xm.japan

interface CountrySelectedCallback {
    fun onSelected(mdd: MddItem)
}
