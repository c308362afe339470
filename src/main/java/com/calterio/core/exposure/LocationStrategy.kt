package com.calterio.core.exposure

import android.view.View

/**
 * Decides from a view's position on screen whether it counts as exposed.
 */
interface LocationStrategy {

    /**
     * dx and dy are the scroll deltas of the event that triggered the check (0 when none).
     */
    fun isInExposureArea(view: View, dx: Int, dy: Int): Boolean

    fun hasVisibleArea(view: View): Boolean
}
