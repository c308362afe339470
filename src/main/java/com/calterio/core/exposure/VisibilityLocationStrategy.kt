/*
 * Counts a view as exposed when it is almost wholly visible, or clipped on both sides of one axis.
 */
package com.calterio.core.exposure

import android.graphics.Rect
import android.view.View

class VisibilityLocationStrategy : LocationStrategy {

    override fun isInExposureArea(view: View, dx: Int, dy: Int): Boolean {
        val rect = Rect()
        var isPartVisible: Boolean
        isPartVisible = view.getLocalVisibleRect(rect)
        if (isPartVisible) {
            // Wholly visible means within 1 px of the view's size both ways; a 300×200 view
            // showing 300×199 counts. A view cut at just one edge does not count. Clipped on both
            // sides means inset at top and bottom, or at left and right, as a view larger than its
            // viewport is.
            isPartVisible =
                Math.abs(rect.width() - view.width) <= 1 && Math.abs(rect.height() - view.height) <= 1 || isPartiallyClipped(
                    view,
                    rect
                )
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return view.isShown && isPartVisible
    }

    fun isPartiallyClipped(view: View, rect: Rect): Boolean {
        return rect.top > 0 && rect.bottom < view.height || rect.left > 0 && rect.right < view.width
    }

    /**
     * Any visible part at all; decides whether nested managers are scanned.
     */
    override fun hasVisibleArea(view: View): Boolean {
        return view.getLocalVisibleRect(Rect())
    }
}
