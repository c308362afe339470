/*
 * Rechecks exposed views whenever a TGMTabScrollControl tab layout reports a scroll. Every
 * callback triggers a check, with no speed filter or state check.
 */
package com.calterio.common.base.business.statistic.exposure.exposurenew.listener

import android.view.View
import com.calterio.component.common.widget.TGMTabScrollControl.TabScrollListener
import com.calterio.core.exposure.BaseExposureManager
import com.calterio.core.exposure.ExposureDebug
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import log.Logger

class TGMTabScrollExposureListener(private val view: View, val manager: BaseExposureManager) : TabScrollListener {
    override fun onTabLayoutScroll(x: Int, y: Int) {
        Observable.just(view)
                .map {
                     // The reported x and y are ignored and zero deltas are passed. view only
                     // seeds the stream, and the check runs on the computation scheduler.
                     manager.tryToExposureViews(0, 0)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {

                }, { t ->
                    if (ExposureDebug.debug.isEnabled)
                        Logger.warn("TGMTabScrollExposure", "tryToExposureViews failed", t)
                })
    }
}
