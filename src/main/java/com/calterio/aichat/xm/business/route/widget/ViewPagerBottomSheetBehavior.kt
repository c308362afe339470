package com.calterio.aichat.xm.business.route.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * A bottom sheet whose content is a ViewPager2: Material's BottomSheetBehavior picks the nested
 * scrolling child when it lays the sheet out, so after a page change the sheet is laid out again
 * and follows the current page's list.
 */
class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    private var sheetRef: WeakReference<V>? = null

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        sheetRef = WeakReference(child)
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    fun invalidateScrollingChild() {
        sheetRef?.get()?.requestLayout()
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): ViewPagerBottomSheetBehavior<V> {
            val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            return behavior as? ViewPagerBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior")
        }
    }
}
