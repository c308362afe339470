/*
 * Callback that receives a chosen destination search suggestion, possibly null.
 */
package com.calterio.aichat.xm.business.travelinquiry.adapter

import com.calterio.aichat.xm.net.response.MddSuggestResult

interface SearchResClickCallback {
    fun clickBack(data: MddSuggestResult?)
}
