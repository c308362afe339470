/*
 * Links a ViewPager2 to the ViewPagerBottomSheetBehavior of its nearest enclosing sheet. After
 * each page selection, the behavior is told to find its scrolling child again. If no such sheet is
 * found, nothing is registered.
 */
package com.calterio.aichat.xm.business.route.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

object BottomSheetVP2Helper {

    /**
     * Walks up from the view itself through its parents and returns the first view whose
     * CoordinatorLayout params carry that behavior, or null at the root.
     */
    private fun findBottomSheetParent(startView: View?): View? {
        var v = startView
        while (v != null) {
            val lp = v.layoutParams
            if (lp is CoordinatorLayout.LayoutParams &&
                lp.behavior is ViewPagerBottomSheetBehavior<*>
            ) {
                return v
            }
            v = (v.parent as? View)
        }
        return null
    }
    fun setupViewPager(vp: ViewPager2) {
        val sheet = findBottomSheetParent(vp)
        sheet?.let {
            val behavior = ViewPagerBottomSheetBehavior.from(it)
            vp.registerOnPageChangeCallback(
                BottomSheetViewPagerListener(vp, behavior)
            )
        }
    }
    class BottomSheetViewPagerListener(
        private val vp: ViewPager2,
        private val behavior: ViewPagerBottomSheetBehavior<View>
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            vp.post {
                behavior.invalidateScrollingChild()
            }
        }
    }
}
