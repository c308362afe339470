/*
 * Stores footer views in the parent's shared lists but takes view types from its own counter at
 * the top of the Int range. The first footer gets Int.MAX_VALUE and the second MAX_VALUE - 1, so
 * footer types stay far from header types.
 */
package com.calterio.chihiro

import android.view.View

class FooterAdapter : HeaderFooterAdapter() {

    private var footerIndex = Integer.MAX_VALUE

    override fun addView(view: View) {
        this.views.add(view)
        // footer view types count down from Int.MAX_VALUE
        val index = getNextIndex()
        setNextIndex(index - 1)
        indices.add(index)
    }

    override fun setNextIndex(index: Int) {
        footerIndex = index
    }

    override fun getNextIndex(): Int {
        return footerIndex
    }

}
