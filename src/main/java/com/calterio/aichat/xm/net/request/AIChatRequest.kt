/*
 * Builds the chat completion request from a ChatDetailModel: addParams copies the model's fields
 * into the body, and invokeRequest passes a StreamProgressCallBack to the base executeRequest and
 * returns its Disposable.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import com.calterio.muskmelon.callback.StreamProgressCallBack

import io.reactivex.disposables.Disposable

import java.util.TreeMap
import java.util.UUID

class AIChatRequest(private val chatDetailModel: ChatDetailModel) : SimpleBodyRequest() {
    /**
     * Each new instance gets its own random id.
     */
    val requestId = UUID.randomUUID().toString()
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        params["assistantId"] = chatDetailModel.assistantId ?: ""
        params["conversationId"] = chatDetailModel.conversationId ?: ""
        // A null or empty message id is left out of the params.
        chatDetailModel.messageId?.takeIf {
            it.isNotEmpty()
        }?.let {
            params["messageId"] = it
        }
        params["input"] = chatDetailModel.input ?: ""
        chatDetailModel.needsFormData?.let {
            params["needsFormData"] = it
        }
        // This runs after input is set, so form mode overwrites input with an empty string;
        // formData is added only when invokeForm is non-null.
        if (chatDetailModel.useFormContent) {
            params["input"] = ""
            chatDetailModel.invokeForm?.let {
                params["formData"] = it
            }
        }
        return params
    }

    fun invokeRequest(callBack: StreamProgressCallBack<Any>): Disposable = executeRequest(callBack)

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.CHAT_STREAM
    }


    override fun requestPath(): String {
        return "/chat/completion/invoke"
    }

}
