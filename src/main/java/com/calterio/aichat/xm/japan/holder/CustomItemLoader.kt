/*
 * Gives a banner an ILoader whose pages are FeedViewItem views: createView builds one whatever the
 * viewType, and display pushes a FeedItem into it.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.View
import android.view.ViewGroup
import com.calterio.aichat.xm.common.view.banner.adapter.ILoader
import com.calterio.aichat.xm.japan.FeedItem
import com.calterio.aichat.xm.japan.view.FeedViewItem

private const val TYPE_IMAGE_ONLY = 0
private const val TYPE_VIEW_MULTI = 1

class CustomItemLoader(
    private val models: List<FeedItem>? = null
) : ILoader<View> {

    /**
     * Content that is not a FeedItem, or a target that is not a FeedViewItem, leaves the view
     * unchanged.
     */
    override fun display(targetView: View, content: Any, position: Int) {
        if (content is FeedItem) {
            (targetView as? FeedViewItem)?.setFeedItem(content)
        }
    }

    /**
     * Every position reports TYPE_IMAGE_ONLY, whatever models holds.
     */
    override fun getItemViewType(position: Int): Int {
        if (!models.isNullOrEmpty()) {
            models.size
        }
        return TYPE_IMAGE_ONLY
    }

    override fun createView(parent: ViewGroup, viewType: Int): FeedViewItem {
        return FeedViewItem(parent.context)
    }
}
