/*
 * Shows a toast on the Android main thread by subscribing an already-complete Completable there.
 */
package com.calterio.aichat.xm.common.stylepaser

import com.calterio.base.toast.MfwToast
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

fun toast(msg: CharSequence) {
    Completable.complete().subscribeOn(AndroidSchedulers.mainThread()).subscribe {
        MfwToast.showMessage(msg)
    }
}
