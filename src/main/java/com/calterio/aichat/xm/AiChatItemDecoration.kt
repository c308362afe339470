/*
 * Sets RecyclerView item offsets so the first message sits below the requirement bar and the last
 * message clears the AI status bar. Offsets come from the live heights of views in the activity's
 * binding. When a height is still 0, for example before layout has measured the view, a fixed dp
 * value converted to pixels is used instead. Middle items get no extra spacing.
 */
package com.calterio.aichat.xm

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils

/**
 * 为首条消息留出需求栏的空间 为末条消息留出AI状态栏的空间
 * */
internal class AiChatItemDecoration(private val activity : AiChatRoomActivity):RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Without an adapter, the method returns early and leaves outRect unchanged.
        val itemCount = parent.adapter?.itemCount ?: return
        // With only one item, position 0 matches first, so that item gets both the top and the
        // bottom offset there.
        when (itemPosition) {
            0 -> {
                //首条 顶部
                if (activity.aiChatXMBinding.requirementContainer.height != 0) {
                    outRect.top = activity.aiChatXMBinding.requirementContainer.height
                } else{
                    outRect.top = DimenUtils.dip2px(view.context, 32f)
                }
                if (itemCount == 1) {
                    applyLastItemBottom(outRect, view)
                }
            }

            itemCount - 1 -> {
                //最后条 底部
                applyLastItemBottom(outRect, view)
            }

            else -> {
                //中间间隙
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    /**
     * Sets the bottom offset for the last item. It uses the status bar's measured height, or 62dp
     * if that height is still 0. It uses 0 when the status bar is not visible or its status is
     * neither 1 nor 2.
     */
    private fun applyLastItemBottom(outRect: Rect, view: View) {
        val status = activity.aiChatXMBinding.aiStatusLayout.status
        if (activity.aiChatXMBinding.aiStatusLayout.visibility == View.VISIBLE && (status == 1 || status == 2)) {
            //是否存在AI动画状态view
            if (activity.aiChatXMBinding.aiStatusLayout.height != 0) {
                outRect.bottom = activity.aiChatXMBinding.aiStatusLayout.height
            } else{
                outRect.bottom = DimenUtils.dip2px(view.context, 62f)
            }
        } else {
            //不显示AI状态的情况下
            outRect.bottom = 0
        }
    }
}
