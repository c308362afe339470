/*
 * Shows a dialog pinned to the bottom of the screen with a wheel picker of the day tabs held by
 * the activity-scoped ItineraryDetailViewModel, so the user can choose a target day. The caller
 * sets startIndex and onConfirmClick before the view is created. onViewCreated then fills the
 * wheel with tabs whose index is zero or more and preselects the tab that matches startIndex.
 * Confirming reports the chosen tab's index and wheel label only when that index differs from
 * startIndex.
 */
package com.calterio.aichat.xm.business.itinerary

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.databinding.DialogItineraryMoveBinding

class ItineraryMoveDialogFragment : DialogFragment(R.layout.dialog_itinerary_move) {
    private val binding: DialogItineraryMoveBinding by FragmentViewBindingDelegate(DialogItineraryMoveBinding::class.java, this)
    private val activityVm: ItineraryDetailViewModel by activityViewModels()
    /**
     * Holds the tabs in the same order as the wheel's data, so a wheel position maps straight to a
     * tab.
     */
    private val tabList = arrayListOf<ItineraryDetailModel.TabModel>()

    /**
     * Defaults to a no-op and is never called when the user keeps the starting day.
     */
    var onConfirmClick: (index: Int, name: String) -> Unit = { _, _ -> }
    /**
     * Read in onViewCreated to preselect a row, so it must be assigned before the dialog is shown.
     */
    var startIndex: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let { window ->
                window.decorView.apply {
                    // Clears the decor view's horizontal padding and keeps its top and bottom
                    // padding, so the MATCH_PARENT sheet runs edge to edge.
                    setPadding(
                        0,
                        paddingTop,
                        0,
                        paddingBottom
                    )
                }

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmTv.setOnClickListener {
            val position = binding.wheelView.currentPosition
            val index = tabList.getOrNull(position)?.index
            // A position with no tab, such as on an empty wheel, closes the dialog without a
            // callback.
            if (index == null) {
                dismiss()
                return@setOnClickListener
            }
            if (startIndex != index) {
                onConfirmClick(index, binding.wheelView.data[position].toString())
            }
            dismiss()
        }

        // Tabs with a negative index are left out, and a null tabData gives an empty wheel.
        val allDays = activityVm.tabData.value?.filter {
            it.index >= 0
        } ?: listOf()

        tabList.addAll(allDays)
        binding.wheelView.setData(tabList.map { it.name })
        // For example, startIndex 2 with tab indices 0, 1, 2 selects position 2. A missing match
        // returns -1, which falls back to position 0.
        var defaultIndex = tabList.indexOfFirst {
            it.index == startIndex
        }
        if (defaultIndex < 0) {
            defaultIndex = 0
        }
        binding.wheelView.setDefaultPosition(defaultIndex)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }
}
