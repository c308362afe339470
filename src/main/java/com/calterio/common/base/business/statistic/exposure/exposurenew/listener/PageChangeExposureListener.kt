/*
 * Asks a BaseExposureManager to recheck exposed views whenever a ViewPager comes to rest. Only the
 * idle scroll state triggers a check; dragging, settling and the other callbacks do nothing.
 */
package com.calterio.common.base.business.statistic.exposure.exposurenew.listener

import androidx.viewpager.widget.ViewPager
import com.calterio.core.exposure.BaseExposureManager
import com.calterio.core.exposure.ExposureDebug
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import log.Logger

class PageChangeExposureListener(val manager: BaseExposureManager): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            Observable.just(state)
                    .map {
                        // Deltas are 0 because the pager has stopped. The check runs on the
                        // computation scheduler, its result is dropped, and failures are logged
                        // only when exposure debugging is enabled.
                        manager.tryToExposureViews(0, 0)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { t ->
                        if (ExposureDebug.debug.isEnabled)
                            Logger.warn("PageChangeExposure", "tryToExposureViews failed", t)
                    })        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}
