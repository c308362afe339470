/*
 * Drives exposure checks for a RecyclerView. While scrolling, each onScrolled call estimates a
 * speed, and when it is nonzero and below manager.velocityMax it runs tryToExposureViews on the
 * computation scheduler. When scrolling stops, the idle state triggers a check with zero deltas.
 */
package com.calterio.common.base.business.statistic.exposure.exposurenew.listener

import androidx.recyclerview.widget.RecyclerView
import com.calterio.core.exposure.BaseExposureManager
import com.calterio.core.exposure.ExposureDebug
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import log.Logger

class RecyclerExposureScrollListener(val manager: BaseExposureManager) : RecyclerView.OnScrollListener() {
    private var currentTime: Long = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Unlike the scroll path, this call runs on the thread delivering the state change, so
            // scrolls too fast for the speed filter still get a check at rest.
            manager.tryToExposureViews(0, 0)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val deltaTime = System.currentTimeMillis() - currentTime
        currentTime = System.currentTimeMillis()

        var velocity: Long = 0

        if (deltaTime != 0L) {
            if (dx != 0) {
                // dx and dy are signed, so velocity can be negative: dy = -40 over 16 ms gives
                // -2500, which is why the check below compares abs(velocity).
                velocity = dx * 1000 / deltaTime
            } else if (dy != 0) {
                velocity = dy * 1000 / deltaTime
            }
        }

        if (abs(velocity) > 0 && abs(velocity) < manager.velocityMax) {
            Observable.just(recyclerView)
                    .map {
                         manager.tryToExposureViews(dx, dy)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {

                    }, { t ->
                        if (ExposureDebug.debug.isEnabled)
                            Logger.warn("RecyclerExposureScroll", "tryToExposureViews failed", t)
                    })
        }
    }
}
