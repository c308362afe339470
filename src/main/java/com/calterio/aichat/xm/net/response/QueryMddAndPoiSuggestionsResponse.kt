/*
 * Holds two separate BaseSuggestResult lists, mdd and poi, and either may be null.
 */
package com.calterio.aichat.xm.net.response

import java.util.ArrayList

class QueryMddAndPoiSuggestionsResponse {
    var mddSuggestResultDTOList: ArrayList<BaseSuggestResult>? = null
    var poiSuggestResultDTOS: ArrayList<BaseSuggestResult>? = null
}
