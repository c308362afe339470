/*
 * Callback that receives the new selection start and end offsets.
 */
package com.calterio.aichat.xm.business.chat.view.input

interface OnSelectionChangeListener {

    fun onSelectionChanged(start: Int, end: Int)
}
