/*
 * Reports selection changes in an EditText to registered listeners by listening to the
 * accessibility events the view sends.
 */
package com.calterio.aichat.xm.business.chat.view.input

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText

class SelectionDelegate : View.AccessibilityDelegate() {

    /**
     * Listeners run in the order they were added, and a listener added twice is called twice.
     */
    private val onSelectionChangeListenerList = ArrayList<OnSelectionChangeListener>()

    fun addOnSelectionChangeListener(listener: OnSelectionChangeListener) {
        onSelectionChangeListenerList.add(listener)
    }

    fun removeOnSelectionChangeListener(listener: OnSelectionChangeListener): Boolean {
        return onSelectionChangeListenerList.remove(listener)
    }

    /**
     * The super call comes first so normal accessibility dispatch still happens. Only
     * TYPE_VIEW_TEXT_SELECTION_CHANGED events from an EditText host reach the listeners, with that
     * field's current selectionStart and selectionEnd.
     */
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        super.sendAccessibilityEvent(host, eventType)
        if (eventType != AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
            return
        }
        if (host is EditText) {
            val selStart = host.selectionStart
            val selEnd = host.selectionEnd
            onSelectionChangeListenerList.forEach { it.onSelectionChanged(selStart, selEnd) }
        }
    }
}
