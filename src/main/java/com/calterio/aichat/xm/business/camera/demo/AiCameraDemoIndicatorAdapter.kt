/*
 * Adapter for indicator items that marks the item at selectedIndex as selected.
 */
package com.calterio.aichat.xm.business.camera.demo

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.adapter.BaseSingleTypeAdapter

/**
 * 相机示例指示器适配器
 * */
class AiCameraDemoIndicatorAdapter : BaseSingleTypeAdapter<Int>(R.layout.aichat_item_camera_demo_indicator) {

    init {
        onBindViewHolder { holder, item, position ->
            holder.isSelected = position == selectedIndex
        }
    }

    var selectedIndex: Int = 0
        set(value) {
            val old = field
            // Only the old and new rows are redrawn. A negative index means nothing is selected
            // and is skipped, so going from 2 to -1 redraws row 2 only.
            if (old != value) {
                field = value
                if (old >= 0) notifyItemChanged(old)
                if (field >= 0) notifyItemChanged(field)
            }
        }

}
