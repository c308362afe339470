package com.calterio.aichat.xm.common.base.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that can also publish a value after a delay; the callback runs once it was published.
 * An observer gets only the values set after it subscribed: a stream's events belong to the page
 * that is open when they arrive, not to one that subscribes later (the view model may outlive it),
 * and so do a room's history page, guide and travel needs.
 */
class DelayedLiveData<T> : MutableLiveData<T>() {
    private val handler = Handler(Looper.getMainLooper())
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    // How many values were set; observed first, so it counts a value before any other observer gets it.
    private var version = 0

    init {
        super.observeForever { version++ }
    }

    fun setValueWithDelay(value: T, delayMillis: Long, callback: DelayCallback?) {
        handler.postDelayed({
            setValue(value)
            callback?.delayFinish()
        }, delayMillis)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, fromNow(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(fromNow(observer))

    override fun removeObserver(observer: Observer<in T>) {
        wrappers.entries.removeAll { it.value === observer }
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    private fun fromNow(observer: Observer<in T>): Observer<T> {
        val since = version
        return wrappers.getOrPut(observer) { Observer { if (version > since) observer.onChanged(it) } }
    }
}
