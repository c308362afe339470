/*
 * Extends PagerSnapHelper to record which adapter position holds the view chosen for snapping,
 * exposing it as snapIndex and calling onSnapStart when a position matches.
 */
package com.calterio.aichat.xm.business.camera.demo

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class AiCameraDemoSnapHelper(val adapter: RecyclerView.Adapter<*>) : PagerSnapHelper() {
    private var isSnapping = false
    var snapIndex: Int = -1

    var onSnapStart: () -> Unit = {}

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        val view = super.findSnapView(layoutManager)
        val adapterSize = adapter.itemCount
        (0 until adapterSize).forEach { i ->
            if (layoutManager?.findViewByPosition(i) == view) {
                isSnapping = true
                // onSnapStart runs before snapIndex is updated, so it still sees the previous
                // index; snapIndex becomes -1 when no position matches.
                onSnapStart()
                snapIndex = i
                return view
            }
        }
        snapIndex = -1
        return view
    }
}
