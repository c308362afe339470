/*
 * Shows a full-width confirmation dialog with a transparent window and reports which of its two
 * buttons was tapped through onClickResult. onCreateDialog adds 20dp of horizontal padding to the
 * decor view, and onViewCreated adds 20dp side margins to the root. Closing the dialog by any
 * other route never calls onClickResult.
 */
package com.calterio.aichat.xm.business.itinerary

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.databinding.DialogItineraryReturnConfirmBinding

class ItineraryReturnConfirmDialogFragment : DialogFragment(R.layout.dialog_itinerary_return_confirm) {
    private val binding: DialogItineraryReturnConfirmBinding by FragmentViewBindingDelegate(DialogItineraryReturnConfirmBinding::class.java, this)

    /**
     * Receives true for confirm and false for decline, and defaults to a no-op.
     */
    var onClickResult: (Boolean) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let { window ->
                window.decorView.apply {
                    // Adds 20dp of inset on each side so the MATCH_PARENT window does not touch
                    // the screen edges.
                    setPadding(
                        getDp(20),
                        paddingTop,
                        getDp(20),
                        paddingBottom
                    )
                }

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the root's layout params to be MarginLayoutParams. Only the left and
        // right margins change.
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                getDp(20),
                this.topMargin,
                getDp(20),
                this.bottomMargin
            )
        }

        binding.confirmTv.setOnClickListener {
            // The result is delivered first and the dialog is dismissed afterwards, and both
            // buttons follow this order.
            onClickResult(true)

            dismiss()
        }

        binding.declineTv.setOnClickListener {
            onClickResult(false)

            dismiss()
        }
    }
}
