/*
 * Runs a request with two lambdas by wrapping them in an anonymous SimpleCallBack<T>.
 */
package com.calterio.aichat.xm.common.utils.net

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * Reified T gives the anonymous callback a concrete type; noinline is needed because that object
 * captures the lambdas.
 */
inline fun <reified T> SimpleBodyRequest.execute(
    noinline onSuccessAction: (T) -> Unit,
    noinline onErrorAction: (ApiException) -> Unit = {}
) {
    executeRequest(object : SimpleCallBack<T>() {
        override fun onSuccess(info: T) {
            onSuccessAction(info)
        }

        override fun onError(e: ApiException?) {
            // A null exception is dropped, so onErrorAction never receives null.
            e?.let { onErrorAction(it) }
        }
    })
}

/**
 * Same wrapping for a CustomPostRequest of any body type.
 */
inline fun <reified T> CustomPostRequest<out Any>.execute(
    noinline onSuccessAction: (T) -> Unit,
    noinline onErrorAction: (ApiException) -> Unit = {}
) {
    executeRequest(object : SimpleCallBack<T>() {
        override fun onSuccess(info: T) {
            onSuccessAction(info)
        }

        override fun onError(e: ApiException?) {
            e?.let { onErrorAction(it) }
        }
    })
}
