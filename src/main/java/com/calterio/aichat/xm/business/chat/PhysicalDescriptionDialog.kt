/*
 * Shows the physical description layout as a bottom sheet that can be cancelled by touching
 * outside it, can be dragged, opens fully expanded and animates away when dismissed. The close
 * icon and the link recognition button each only dismiss the sheet.
 */
package com.calterio.aichat.xm.business.chat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick

class PhysicalDescriptionDialog(context: Context) : BottomSheetDialog(context, R.style.FeedbackDialog) {
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_physical_description)
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setDismissWithAnimation(true)
    }

    private var close: ImageView? = null
    private var title: TextView? = null
    private var linkRecognitionButton: View? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so these lookups
     * come after setContentView; the safe calls skip ids the layout lacks.
     */
    init {
        close = findViewById(R.id.close)
        title = findViewById(R.id.dialogTitle)
        linkRecognitionButton = findViewById(R.id.linkRecognitionButton)
        close?.fastClick {
            dismiss()
        }
        linkRecognitionButton?.fastClick {
            dismiss()
        }
    }
}
