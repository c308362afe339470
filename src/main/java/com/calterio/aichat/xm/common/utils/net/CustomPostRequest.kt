/*
 * Posts one object as JSON to a path and hands the result to a callback.
 */
package com.calterio.aichat.xm.common.utils.net

import com.calterio.aichat.xm.common.utils.getGSON
import com.calterio.aichat.xm.common.utils.toJsonString
import com.calterio.muskmelon.Muskmelon
import com.calterio.muskmelon.aichatbiz.net.custom.CustomApiResult
import com.calterio.muskmelon.callback.CallBack
import com.calterio.muskmelon.callback.CallBackProxy
import io.reactivex.disposables.Disposable
import retrofit2.converter.gson.GsonConverterFactory

class CustomPostRequest<T : Any> constructor(
    private val requestPath: String,
    private val req: T,
) {

    /**
     * Gson from getGSON both serializes req and converts the response. The returned Disposable can
     * be disposed to cancel the call, and the proxy declares CustomApiResult<R> as its response
     * type.
     */
    fun <R> executeRequest(callback: CallBack<R>): Disposable {
        return Muskmelon
            .post(requestPath)
            .addConverterFactory(GsonConverterFactory.create(getGSON()))
            .upJson(req.toJsonString())
            .execute(object : CallBackProxy<CustomApiResult<R>, R>(callback) {})
    }

}
