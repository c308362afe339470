/*
 * A full-screen dialog with two buttons, both wired through fastClick: the left button only
 * dismisses, and the right one calls replaceCallback on the callback and then dismisses.
 */
package com.calterio.aichat.xm.business.chat.view.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick

class ImageTripReplaceDialog(activity: Activity, callback: ReplaceCallBack) : Dialog(
    activity,
    R.style.FullScreenDialog
) {
    init {
        setContentView(R.layout.dialog_trip_replace)
        val buttonLeft = findViewById<TextView>(R.id.button_left)
        val buttonRight = findViewById<TextView>(R.id.button_right)
        buttonLeft.fastClick {
            dismiss()
        }
        buttonRight.fastClick {
            callback.replaceCallback()
            dismiss()
        }
    }
}
