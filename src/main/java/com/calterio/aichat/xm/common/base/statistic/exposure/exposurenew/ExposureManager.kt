/*
 * Opens BaseExposureManager for subclassing and hands the scrollable container, the optional
 * lifecycle owner and the optional exposure callback to it unchanged. @JvmOverloads generates Java
 * constructors that leave out the trailing optional arguments.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calterio.core.exposure.BaseExposureManager

open class ExposureManager @JvmOverloads constructor(
    scrollable: ViewGroup,
    owner: LifecycleOwner? = null,
    exposureCallBack: ((View, BaseExposureManager) -> Unit)? = null
) :
    BaseExposureManager(
        scrollable,
        owner,
        exposureCallBack
    )
