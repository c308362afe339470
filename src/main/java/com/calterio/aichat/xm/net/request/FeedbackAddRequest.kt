/*
 * Posts user feedback built from a FeedbackAddReqModel. The caller passes its callback to
 * executeFeedbackAdd, which runs the request, and addParams supplies the body from the model.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.model.FeedbackAddReqModel
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class FeedbackAddRequest(val addReqModel:FeedbackAddReqModel) :
    SimpleBodyRequest() {
    private val PATH_FEEDBACK_ADD = "/feedback/add"

    override fun requestPath(): String {
        return PATH_FEEDBACK_ADD
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        // All four keys are always sent. A null text field becomes an empty string, and a null
        // optionIds becomes an empty list.
        params["bizId"] = addReqModel.bizId ?: ""
        params["bizType"] = addReqModel.bizType ?: ""
        params["content"] = addReqModel.content ?: ""
        params["optionIds"] = addReqModel.optionIds ?: arrayListOf<Int>()
        return params
    }

    fun executeFeedbackAdd(callback: SimpleCallBack<Any>){
        executeRequest(callback)
    }
}
