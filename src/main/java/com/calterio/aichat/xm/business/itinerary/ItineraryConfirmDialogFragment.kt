/*
 * Shows a confirmation dialog whose title, content, button labels, click handlers and
 * cancelability are set by the caller through public properties before it is shown. onCreateDialog
 * reads isClickCancelable and applies it to both the dialog and the fragment. onViewCreated then
 * copies the texts into the bound views and wires each button to run its handler and then dismiss.
 */
package com.calterio.aichat.xm.business.itinerary

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.DialogItineraryConfirmBinding

class ItineraryConfirmDialogFragment : DialogFragment(R.layout.dialog_itinerary_confirm) {

    private val binding by FragmentViewBindingDelegate(DialogItineraryConfirmBinding::class.java, this)

    /**
     * These defaults are used unless the caller assigns other values before the fragment creates
     * its dialog and view.
     */
    var title: String = "提示"
    var content: String = ""
    var confirmText: String = "确认"
    var cancelText: String = "取消"
    var onConfirmClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}
    var isClickCancelable: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            setCanceledOnTouchOutside(isClickCancelable)
            setCancelable(isClickCancelable)
            // The fragment flag is set too, because DialogFragment applies its own isCancelable to
            // the dialog after onCreateDialog and would otherwise undo the two calls above.
            this@ItineraryConfirmDialogFragment.isCancelable = isClickCancelable
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleTv.text = title
        binding.contentTv.text = content
        // An empty content string hides the content view entirely rather than showing a blank
        // line.
        binding.contentTv.isVisible = content.isNotEmpty()

        binding.confirmTv.text = confirmText
        binding.confirmTv.setOnClickListener {
            // The handler runs while the dialog is still showing, and the dialog is dismissed only
            // after the handler returns.
            onConfirmClick()
            dismiss()
        }

        binding.cancelTv.text = cancelText
        binding.cancelTv.setOnClickListener {
            onCancelClick()
            dismiss()
        }
    }
}
