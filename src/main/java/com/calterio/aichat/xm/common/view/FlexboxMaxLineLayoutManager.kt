/*
 * Caps the flex lines of a FlexboxLayoutManager at maxLines by trimming the list the superclass
 * builds. When trimming applies, it reports the index of the last item kept: lastIndexListener
 * fires once and is then cleared, while replaceWithChangeListener is called on each trimming call
 * whose index is in range.
 */
package com.calterio.aichat.xm.common.view

import android.content.Context

import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * FlexBox MaxLines Feature
 */
class FlexboxMaxLineLayoutManager : FlexboxLayoutManager {

    fun interface OnLastIndexListener {
        fun onLastIndex(lastIndex: Int)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, flexDirection: Int) : super(context, flexDirection)
    constructor(context: Context?, flexDirection: Int, flexWrap: Int) : super(context, flexDirection, flexWrap)

    var lastIndexListener: OnLastIndexListener? = null
    var maxLines = 0
    var manuallyLast: Boolean = false

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()

        val lineSize = lines.size
        // A maxLines of 0 or more than the line count leaves lines untouched; item counts 3, 4, 2
        // with maxLines 2 give lastIndex 6.
        if (maxLines in 1..lineSize) {
            val lastIndex = (0 until maxLines).sumBy { lines[it].itemCount } - 1
            if (lastIndex >= 0) {
                lastIndexListener?.onLastIndex(lastIndex)
                lastIndexListener = null
            }

            // index of the last item in the last visible line
            val lastLine = lines[maxLines - 1]
            val lastItemIndex = lastLine.firstIndex + lastLine.itemCount - 1
            if (lastItemIndex in 0 until itemCount) {
                replaceWithChangeListener?.onLastChange(lastItemIndex)
            }

            // Drops the lines past maxLines in place from the list super returned.
            lines.subList(maxLines, lineSize).clear()
            return lines
        }
        return lines
    }

    var replaceWithChangeListener: OnReplaceWithChangeListener? = null

    interface OnReplaceWithChangeListener {
        fun onLastChange(lastItemIndex: Int)
    }


}
