/*
 * Starts a streamed generation of a line recommendation description through the CHAT_STREAM
 * method. invokeRequest returns the Disposable, so the caller can dispose it to stop the stream.
 * Every constructor value defaults to null. addParams adds only the values that are set, and
 * passes lists and dayNo with their own types instead of joining them into strings.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import com.calterio.muskmelon.callback.StreamProgressCallBack
import io.reactivex.disposables.Disposable
import java.util.TreeMap

class GetLineRecDescStream constructor(
    private val lineId: String? = null,
    private val goMonths: List<String>? = null,
    private val playDays: String? = null,
    private val experiences: List<String>? = null,
    private val dayNo: Int? = null,
    private val cardType: String? = null
) : SimpleBodyRequest() {

    override fun requestPath(): String {
        return "/line/generateLineRecDesc"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.CHAT_STREAM
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        lineId?.run { params["lineId"] = this }
        goMonths?.run { params["goMonths"] = this }
        playDays?.run { params["playDays"] = this }
        experiences?.run { params["experiences"] = this }
        // For example, dayNo = 2 puts the Int 2 under "dayNo". A null dayNo leaves the key out,
        // unlike the GET line requests, which send "".
        dayNo?.run { params["dayNo"] = this }
        cardType?.run { params["cardType"] = this }
        return params
    }

    fun invokeRequest(callBack: StreamProgressCallBack<Any>): Disposable {
        return executeRequest(callBack)
    }

}
