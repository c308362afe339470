package com.calterio.aichat.xm.common.view

import android.view.View
import app.util.KeyboardUtils

/**
 * Focuses this view and asks the input method to show the soft keyboard for it.
 */
fun View.showInputKeyboard() {
    KeyboardUtils.showSoftInput(context, this)
}

/**
 * Hides the soft keyboard if it is open for this view.
 */
fun View.hideInputKeyboard() {
    KeyboardUtils.hideSoftInput(context, this)
}

@JvmName("showInputKeyboardFor")
fun showInputKeyboard(view: View) = view.showInputKeyboard()

@JvmName("hideInputKeyboardFor")
fun hideInputKeyboard(view: View) = view.hideInputKeyboard()
