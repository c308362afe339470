package com.calterio.aichat.xm.common.base.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** LiveData that can also publish a value after a delay; the callback runs once it was published. */
class DelayedLiveData<T> : MutableLiveData<T>() {
    private val handler = Handler(Looper.getMainLooper())

    fun setValueWithDelay(value: T, delayMillis: Long, callback: DelayCallback?) {
        handler.postDelayed({
            setValue(value)
            callback?.delayFinish()
        }, delayMillis)
    }
}
