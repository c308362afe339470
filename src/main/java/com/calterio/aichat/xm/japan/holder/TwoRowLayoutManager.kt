/*
 * Lays out RecyclerView children in columns of two fixed 144 by 184 dp cells, filling each column
 * top then bottom and moving right one column at a time. onLayoutChildren scraps the previous
 * children, then fetches, adds and places every adapter item in one pass, starting at position 0.
 * onMeasure leaves measuring to the default and drops index errors it raises.
 */
package com.calterio.aichat.xm.japan.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.utils.getDp

class TwoRowLayoutManager(context: Context) : RecyclerView.LayoutManager() {

    /**
     * The even or odd test against this count decides whether the next item goes below the current
     * one or starts a new column.
     */
    private val itemsPerRow = 2
    private val rows = 2

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The children of the last pass go to the scrap, so each item is laid out once.
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        var itemWidth = 0
        var itemHeight = 0

        // 计算子项的大小
        itemWidth = width
        itemHeight = height

        var currentLeft = 0
        var currentTop = 0

        // 遍历所有子项并布局
        for (i in 0 until  itemCount) {
            // 从recycler中获取子视图
            val view = recycler.getViewForPosition(i)
            // All old children were scrapped first, so children are added in adapter position
            // order during this pass.
            addView(view)

            // Every cell gets the same fixed size, whatever the child's own measured size is.
            itemWidth = getDp(144)
            itemHeight = getDp(184)

            // Trace: item 0 at (0,0); its index is even, so the next top is 184dp; item 1 at
            // (0,184dp); its index is odd, so top resets to 0 and left moves to 144dp; item 2 at
            // (144dp,0); item 3 at (144dp,184dp).
            val decoratedLeft = currentLeft
            val decoratedTop = currentTop
            val decoratedRight = decoratedLeft + itemWidth
            val decoratedBottom = decoratedTop + itemHeight
            "child $i left=$decoratedLeft top=$decoratedTop right =$decoratedRight bottom = $decoratedBottom"
            // 布局子项
            layoutDecorated(view, decoratedLeft, decoratedTop, decoratedRight, decoratedBottom)

            // 更新下一个子项的位置
            if (i % itemsPerRow == 0) {
                // 列中的第一项：下一项放在其下方
                currentTop = decoratedBottom
            } else {
                // 当前列已排满，移到下一列的顶部
                currentTop = 0
                // The next column starts at this item's right edge, so columns sit side by side
                // with no gap.
                currentLeft = decoratedRight
            }
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        // An IndexOutOfBoundsException from the default measuring is caught and ignored, so
        // onMeasure returns normally in that case.
        try {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        } catch (e: IndexOutOfBoundsException) {
            // 忽略测量时的越界异常
        }
    }

}
