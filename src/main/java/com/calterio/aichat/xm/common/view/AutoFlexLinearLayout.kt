/*
 * Lays out children left to right in rows, moving a child to a new row when its margin box is
 * wider than the width left in the current row. onMeasure measures every child first and then,
 * unless the height is exact, walks the children with the same isNewLine test to add up row
 * heights. onLayout repeats that walk to place each child at its row's top plus its margins. Both
 * passes decide where rows break through isNewLine, and horizontalGap and verticalGap are added
 * after each child and each row.
 */
package com.calterio.aichat.xm.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class AutoFlexLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read on every measure and layout pass; nothing here requests a new layout when it changes.
     */
    var horizontalGap = 0
    var verticalGap = 0

    /**
     * Returns true only when the child's margin box alone exceeds remainWidth; with remainWidth
     * 100, an 80px child with 10px side margins (size 100) and gap 8, the first test holds (108 >
     * 100) but 100 > 100 fails, so the child stays on the row.
     */
    private fun isNewLine(lp: MarginLayoutParams, child: View, remainWidth: Int, horizontalGap: Int): Boolean {
        val childSize = lp.leftMargin + child.measuredWidth + lp.rightMargin
        return (horizontalGap + childSize) > remainWidth && childSize > remainWidth
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCnt = childCount
        val childViews = (0 until childCnt).map { getChildAt(it) }

        var xPos = 0
        var lineTop = 0 // top for new line
        var yPos = 0

        // Width left in the current row, counted from the layout's own left edge since r - l is
        // its width.
        fun getAvailableWidth() = r - l - xPos

        childViews.forEach { child: View ->
            val lp = child.layoutParams as MarginLayoutParams
            if (isNewLine(lp, child, getAvailableWidth(), horizontalGap)) {
                // new line
                xPos = -lp.leftMargin
                lineTop = yPos
                // Reset so only the new row's children decide where the following row starts.
                yPos = 0
            }

            // x/y offset
            val childLeft = xPos + lp.leftMargin
            val childTop = lineTop + lp.topMargin
            // layout to (offset)
            child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)

            // The tallest child placed on a line sets where the next line starts.
            if (child.bottom + lp.bottomMargin + verticalGap > yPos) {
                yPos = child.bottom + lp.bottomMargin + verticalGap
            }
            // Moves past this child's margin box and the gap, so the next getAvailableWidth call
            // sees the narrower remainder.
            xPos += child.measuredWidth + lp.leftMargin + lp.rightMargin + horizontalGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first because isNewLine and the height sum read measuredWidth and
        // measuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val parentHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

        // An EXACTLY spec keeps the given height, otherwise the summed row heights are used; the
        // width is always the spec size, whatever its mode.
        val parentHeight = when (parentHeightMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> {
                val childViews = (0 until childCount).map { getChildAt(it) }
                var remainWidth = parentWidth
                var totalHeight = 0
                var lineHeight = 0
                childViews.forEach { child: View ->
                    val lp = child.layoutParams as MarginLayoutParams
                    val childLineHeight = lp.topMargin + lp.bottomMargin + child.measuredHeight + verticalGap
                    // Each line adds its tallest child's height plus verticalGap, the last line
                    // included; two lines of 40px children with gap 8 give 96.
                    if (isNewLine(lp, child, remainWidth, horizontalGap)) {
                        remainWidth = parentWidth - child.measuredWidth + lp.leftMargin
                        // 累加每一行的高度
                        totalHeight += childLineHeight
                        lineHeight = childLineHeight
                    } else {
                        remainWidth -= child.measuredWidth
                        // A totalHeight of 0 marks the first row; a later taller child adds only
                        // its excess over lineHeight, e.g. lineHeight 48 and a child needing 60
                        // adds 12.
                        if (totalHeight == 0) {
                            // height of the first line
                            totalHeight = childLineHeight
                            lineHeight = childLineHeight
                        } else if (childLineHeight > lineHeight) {
                            totalHeight += childLineHeight - lineHeight
                            lineHeight = childLineHeight
                        }
                    }
                    remainWidth -= lp.leftMargin + lp.rightMargin + horizontalGap
                }
                totalHeight
            }
        }

        setMeasuredDimension(parentWidth, parentHeight)
    }
}
