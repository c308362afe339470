/*
 * Sets vertical spacing for chat list rows: the first row gets a 16dp top gap, the last row gets
 * bottom space only while the activity's status layout is visible with status 1 or 2, and middle
 * rows get no top or bottom offset. The bottom value is read from the activity's binding on every
 * offset pass, so it follows that layout's current visibility, status and height.
 */
package com.calterio.aichat.xm.business.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils

class ChatItemDecoration(private val activity: AiChatRoomActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 takes the first branch even when it is also the last item; a single row gets
        // its bottom space there.
        val position = parent.getChildAdapterPosition(view)
        // Without an attached adapter the method returns before setting any offset.
        val count = parent.adapter?.itemCount ?: return
        when (position) {
            0 -> {
                outRect.top = DimenUtils.dip2px(view.context, 16f)
                if (count == 1) {
                    applyLastItemBottom(outRect, view)
                }
            }

            count - 1 -> {
                applyLastItemBottom(outRect, view)
            }

            else -> {
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    private fun applyLastItemBottom(outRect: Rect, view: View) {
        if (activity.aiChatXMBinding.aiStatusLayout.visibility == View.VISIBLE &&
            (activity.aiChatXMBinding.aiStatusLayout.status == 1
                || activity.aiChatXMBinding.aiStatusLayout.status == 2)
        ) {
            // A height of 0, as when the status layout has not been measured yet, falls back to
            // 62dp.
            if (activity.aiChatXMBinding.aiStatusLayout.height != 0) {
                outRect.bottom = activity.aiChatXMBinding.aiStatusLayout.height
            } else {
                outRect.bottom = DimenUtils.dip2px(view.context, 62f)
            }
        } else {
            outRect.bottom = 0
        }
    }
}
