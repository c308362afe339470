/*
 * Callback with a single no-argument method to signal a replacement.
 */
package com.calterio.aichat.xm.business.chat.view.dialog

interface ReplaceCallBack {
    fun replaceCallback()
}
