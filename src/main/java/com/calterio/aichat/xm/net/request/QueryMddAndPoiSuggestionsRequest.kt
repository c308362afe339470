/*
 * Issues a GET for mdd and POI suggestions matching a keyword, scoped to an assistant, and
 * delivers the parsed QueryMddAndPoiSuggestionsResponse to the caller's callback through
 * executeRequest. It follows the input-suggestion request but sends fewer parameters to a form
 * endpoint.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.QueryMddAndPoiSuggestionsResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

/**
 * DESP: 表单城市Poi联想
 */
class QueryMddAndPoiSuggestionsRequest(
    private val assistantId: String,
    private val inputStr: String
) : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return QUERY_INPUT_SUGGESTIONS_PATH
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        params["assistantId"] = assistantId
        // inputStr goes out under the key "keyWord"; unlike the input-suggestion request, no card
        // type is sent.
        params["keyWord"] = inputStr
        return params
    }

    fun getQueryMddAndPoiSuggestionsInfo(
        callback: SimpleCallBack<QueryMddAndPoiSuggestionsResponse>?
    ) {
        executeRequest(callback)
    }

    private companion object {
        /**
         * Named like the input-suggestion constant, but it holds the form's own mdd and POI
         * suggestion path.
         */
        private const val QUERY_INPUT_SUGGESTIONS_PATH = "/chatForm/getMddAndPoiSuggestList"
    }
}
