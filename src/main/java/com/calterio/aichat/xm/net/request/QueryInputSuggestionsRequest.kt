/*
 * Requests input suggestions for a chat assistant via GET, sending the assistant id, card type and
 * typed text as parameters. Callers build one instance per query and call
 * getQueryInputSuggestionsInfo, which hands the callback to the base class's executeRequest.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.QueryInputSuggestionsResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class QueryInputSuggestionsRequest(
    private val assistantId: String,
    private val cardType: String,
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
        // The field cardType is sent under the key "type" and inputStr under "input"; all three
        // keys are always set, even when a value is empty.
        params["type"] = cardType
        params["input"] = inputStr
        return params
    }

    fun getQueryInputSuggestionsInfo(
        callback: SimpleCallBack<QueryInputSuggestionsResponse>?
    ) {
        executeRequest(callback)
    }

    private companion object {
        private const val QUERY_INPUT_SUGGESTIONS_PATH = "/chat/completion/queryInputSuggestions"
    }
}
