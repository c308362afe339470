package com.calterio.aichat.xm.common.view.banner.adapter

import android.view.View
import android.view.ViewGroup

/**
 * Builds and fills the pages of an MVPager2: createView makes a page for a view type,
 * display puts the model at position into it.
 */
interface ILoader<T : View> {
    fun display(targetView: T, content: Any, position: Int)

    fun getItemViewType(position: Int): Int

    fun createView(parent: ViewGroup, viewType: Int): T
}
