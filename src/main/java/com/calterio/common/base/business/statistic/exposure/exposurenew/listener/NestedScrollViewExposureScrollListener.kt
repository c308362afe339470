/*
 * Feeds NestedScrollView scroll events to a BaseExposureManager. Each event's speed is estimated
 * from the pixel change and the time since the previous event. Only a nonzero speed below
 * manager.velocityMax runs tryToExposureViews off the main thread, with the scroll deltas passed
 * through.
 */
package com.calterio.common.base.business.statistic.exposure.exposurenew.listener

import androidx.core.widget.NestedScrollView
import com.calterio.core.exposure.BaseExposureManager
import com.calterio.core.exposure.ExposureDebug
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import log.Logger

class NestedScrollViewExposureScrollListener(val manager: BaseExposureManager): NestedScrollView.OnScrollChangeListener {
    /**
     * Millisecond time of the previous event. Because it starts at 0, the first speed rounds down
     * to 0, so that event is skipped.
     */
    private var currentTime : Long = 0

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val deltaTime = System.currentTimeMillis() - currentTime
        currentTime = System.currentTimeMillis()

        var velocity = 0L

        if (deltaTime != 0L) {
            if (scrollX != oldScrollX) {
                velocity = abs(scrollX - oldScrollX) * 1000 / deltaTime
            } else if (scrollY != oldScrollY) {
                // Horizontal change wins when both axes move. Vertical pixels are scaled by 1500,
                // so 30 px over 20 ms gives 2250.
                velocity = abs(scrollY - oldScrollY) * 1500 / deltaTime
            }
        }

        if (velocity > 0L && velocity < manager.velocityMax) {
            Observable.just(v)
                    .map {
                         manager.tryToExposureViews(scrollX - oldScrollX, scrollY - oldScrollY)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {

                    }, { t ->
                        if (ExposureDebug.debug.isEnabled)
                            Logger.warn("NestedScrollExposure", "tryToExposureViews failed", t)
                    })
        }
    }
}
