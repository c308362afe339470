/*
 * Groups the values used to prepare a search screen into one Serializable record; min and max may
 * be null, and ids defaults to an empty list.
 */
package com.calterio.aichat.xm.business.search

import com.calterio.aichat.xm.net.response.BaseMddModel
import java.io.Serializable

data class SearchPrepareModel(
    val relatedWords: ArrayList<BaseMddModel>,
    val lastSearchWords: ArrayList<BaseMddModel>,
    val suggestType: String,
    val suggestTips: String,
    val searchHintDefault: String,
    val assistantId: String,
    val min: Int?,
    val max: Int?,
    val ids: ArrayList<String> = arrayListOf()
) : Serializable
