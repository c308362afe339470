/*
 * Serves fixed header views as items of a multi-type list. It keeps two parallel lists, so
 * position i holds both a view and its view type. addView appends to both lists, and removeView
 * removes the same position from both. createViewHolder finds a view by its type and wraps it in a
 * holder. Types come from a counter reached only through getNextIndex and setNextIndex, which
 * subclasses override to use another range.
 */
package com.calterio.chihiro

import android.view.View
import android.view.ViewGroup

open class HeaderFooterAdapter : ItemCreator<HeaderFooterViewHolder> {

    val indices = mutableListOf<Int>()
    val views = mutableListOf<View>()

    private var headerIndex = Integer.MIN_VALUE

    override fun getViewTypeByStyle(style: Any?): Int {
        return -1
    }

    override fun getViewType(position: Int): Int {
        if (position < indices.size) {
            return indices[position]
        } else {
            return -1
        }
    }

    override fun getCount(): Int {
        return views.count()
    }


    override fun createViewHolder(parent: ViewGroup, viewType: Int): HeaderFooterViewHolder? {
        val index = indices.indexOf(viewType)
        if (index == -1) {
            return null
        }

        var rootView: View? = views[index]

        if (rootView != null) {
            // The same View object is reused each time, and a view can have only one parent, so
            // the view is first removed from any earlier parent.
            if (rootView.parent != null && rootView.parent is ViewGroup) {
                (rootView.parent as ViewGroup).removeViewInLayout(rootView)
            }
            return HeaderFooterViewHolder(rootView)
        }

        return null
    }

    open fun addView(view: View) {
        views.add(view)
        // header view types count up from Int.MIN_VALUE
        val index = getNextIndex()
        setNextIndex(index + 1)
        indices.add(index)
    }

    open fun setNextIndex(index: Int) {
        headerIndex = index
    }


    open fun getNextIndex(): Int {
        return headerIndex
    }

    /**
     * Returns the position the view had before removal, or -1 if the view was never added.
     */
    fun removeView(view: View): Int {
        val position = views.indexOf(view)
        if (position != -1) {
            indices.removeAt(position)
            views.remove(view)
        } else {
            return -1
        }
        return position
    }

    fun clearViews(){
        indices.clear()
        views.clear()
    }


}
