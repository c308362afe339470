/*
 * Runs a 60-second resend countdown for a verification-code button and shows it on a weakly held
 * CountDownView on the main thread. startCutDown disables the button, cancels any earlier timer
 * and starts a new one. When the timer completes or is cancelled, the button is re-enabled with
 * the try-again status. onDestroy sets a flag that stops the timer's later view updates, and reset
 * clears that flag again.
 */
package com.calterio.aichat.xm.business.login.presenter

import com.calterio.aichat.xm.business.login.view.CountDownView
import com.calterio.muskmelon.Muskmelon
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

open class CountDownPresenter(view: CountDownView) {

    /**
     * Held weakly so a running timer does not keep the view alive; each view call is skipped once
     * get() returns null.
     */
    private val mViewRef: WeakReference<CountDownView> = WeakReference(view)
    private var mDisposable: Disposable? = null
    var isFirst = true
    private val count = 60
    private var isDestroyed = false
    private var isInCountdown = false

    fun onDestroy() {
        Muskmelon.cancelSubscription(mDisposable)
        this.isDestroyed = true
    }

    fun reset() {
        isFirst = true
        this.isDestroyed = false
        Muskmelon.cancelSubscription(mDisposable)
    }

    /**
     * Picks the idle label from isFirst: STATUS_INIT when no code has been requested yet,
     * otherwise STATUS_TRY_AGAIN.
     */
    fun resetInitStatus() {
        if (isFirst) {
            mViewRef.get()?.codeBtnText(CountDownView.STATUS_INIT, "")
        } else {
            mViewRef.get()?.codeBtnText(CountDownView.STATUS_TRY_AGAIN, "")
        }
        Muskmelon.cancelSubscription(mDisposable)
    }

    fun startCutDown() {
        mViewRef.get()?.enableCodeBtn(false)
        isInCountdown = true
        Muskmelon.cancelSubscription(mDisposable)
        // With zero initial delay and take(count + 1), ticks 0..60 map to 60, 59 … 0, so 60 shows
        // at once and 0 about 60 seconds later.
        mDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .take((count + 1).toLong())
                .map { t: Long -> count - t }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t: Long? ->
                    if (!isDestroyed) {
                        mViewRef.get()?.codeBtnText(CountDownView.STATUS_SEND, t.toString())
                    }
                }
                .doOnError { }
                .doOnComplete {
                    if (!isDestroyed) {
                        mViewRef.get()?.codeBtnText(CountDownView.STATUS_TRY_AGAIN, "")
                        mViewRef.get()?.enableCodeBtn(true)
                        isInCountdown = false
                    }
                }
                .doOnCancel {
                    if (!isDestroyed) {
                        mViewRef.get()?.codeBtnText(CountDownView.STATUS_TRY_AGAIN, "")
                        mViewRef.get()?.enableCodeBtn(true)
                        isInCountdown = false
                    }
                }
                .subscribe()
    }
}
