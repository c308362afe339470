/*
 * Toasts defaultMsg only when the throwable is non-null and the message is non-empty.
 */
package com.calterio.aichat.xm.common.utils

import android.text.TextUtils

fun Throwable?.toast(defaultMsg: String?) {
    if (TextUtils.isEmpty(defaultMsg)) return
    this?.let {
        MfwToastHelper.show(defaultMsg.toString())
    }
}
