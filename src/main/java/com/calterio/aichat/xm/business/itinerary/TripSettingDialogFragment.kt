/*
 * The trip id, trigger and save mode are kept in the arguments. The loaded inquiry and the
 * destination lists are kept in fields. mddIds and mddNames stay the same length and order, since
 * index i of one belongs to index i of the other. Each change to them goes through
 * addMddFromSearch or deleteMdd, and each of these then redraws all chips. The view model belongs
 * to the activity, so saveState may already hold an earlier result; the saving flag ties a
 * reaction to a save sent from this sheet. A failed load closes the sheet.
 */
package com.calterio.aichat.xm.business.itinerary

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.route.widget.TripSettingMddView
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.databinding.AiDialogTripSettingBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * The trip's base-info sheet: its name, its destinations (a chip each, removable; adding opens the
 * destination search, whose picks come back through addMddFromSearch) and its time. In save mode
 * (setIsSaveStatus(true), the detail page's edit-info) the button saves them through the
 * activity's TripSettingViewModel, whose saveState the page reloads on, and the sheet closes once
 * saved. The trip id, the trigger and the save mode are kept in the arguments, so a sheet that the
 * system recreates shows the same trip.
 */
class TripSettingDialogFragment() : BottomSheetDialogFragment(R.layout.ai_dialog_trip_setting), TripSettingCallback {

    /**
     * Only this constructor creates the arguments Bundle, so setIsSaveStatus has to be called
     * after it.
     */
    constructor(hostActivity: AppCompatActivity?, itineraryId: String, trigger: ClickTriggerModel?) : this() {
        arguments = bundleOf("itineraryId" to itineraryId, "trigger" to trigger)
    }

    /**
     * Looked up on each use; null when the sheet is detached or the activity is not an
     * AppCompatActivity.
     */
    private val hostActivity: AppCompatActivity? get() = activity as? AppCompatActivity
    /**
     * A missing id reads as "".
     */
    private val itineraryId: String get() = arguments?.getString("itineraryId").orEmpty()
    private val trigger: ClickTriggerModel? get() = arguments?.getParcelable("trigger")
    private val binding by FragmentViewBindingDelegate(AiDialogTripSettingBinding::class.java, this)
    /**
     * Taken from the activity, so its state outlives this sheet.
     */
    private val viewModel: TripSettingViewModel by activityViewModels()
    /**
     * A missing key reads false, so by default the sheet has no save button.
     */
    private val isSaveStatus: Boolean get() = arguments?.getBoolean("isSaveStatus") == true
    /** Whether this sheet sent the save that saveState reports (it may hold an earlier one). */
    private var saving = false
    /**
     * Null until the load succeeds; addMore passes it on, and save reads its time fields.
     */
    private var data: AiTravelInquiryData? = null
    /**
     * Kept parallel with mddNames by index.
     */
    private val mddIds = ArrayList<String>()
    private val mddNames = ArrayList<String>()

    fun setIsSaveStatus(isSave: Boolean) {
        // Does nothing when arguments are null.
        arguments?.putBoolean("isSaveStatus", isSave)
    }

    /**
     * Adds the destinations picked in the search (names and ids in the same order) that the trip
     * does not have yet.
     */
    fun addMddFromSearch(names: List<String>?, ids: List<String>?) {
        names?.forEachIndexed { index, name ->
            val id = ids?.getOrNull(index) ?: return@forEachIndexed
            // An id already present is ignored, so picking a destination again keeps the first
            // name and adds nothing.
            if (!mddIds.contains(id)) {
                mddIds.add(id)
                mddNames.add(name)
            }
        }
        showMdds()
    }

    override fun deleteMdd(title: String?, id: String?) {
        // An unknown or null id gives -1; nothing is removed, and the chips are redrawn anyway.
        val index = mddIds.indexOf(id)
        if (index >= 0) {
            mddIds.removeAt(index)
            mddNames.removeAt(index)
        }
        showMdds()
    }

    override fun addMore() {
        // Does nothing while detached or without a trigger.
        JumpHelper.openInquirySearch(hostActivity ?: return, data, trigger ?: return)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.bg_top_radius15_ffffff)
        binding.dialogTitle.text = "行程信息"
        binding.createRoute.text = "保存"
        // The save button row shows only in save mode.
        binding.createRouteContainer.isVisible = isSaveStatus
        binding.nextStepContainer.isVisible = false
        binding.close.fastClick { dismiss() }
        binding.tripDestinationContainer.fastClick { addMore() }
        binding.createRoute.fastClick { save() }
        // The view model's last state is delivered again to a new observer, which is why the
        // saving flag gates the dismiss.
        viewModel.saveState.observe(viewLifecycleOwner) {
            binding.loadingContainer.isVisible = it == NetState.Loading
            // Any state other than Loading ends this sheet's save; only Success closes it, so
            // after a failure the entries stay for another try.
            if (it != NetState.Loading && saving) {
                saving = false
                // Allowing state loss lets the sheet close even when the result comes after the
                // activity saved its state.
                if (it == NetState.Success) dismissAllowingStateLoss()
            }
        }
        // The spinner shows until the load's callback.
        binding.loadingContainer.isVisible = true
        viewModel.getTripSettingData(itineraryId, object : SimpleCallBack<AiTravelInquiryData>() {
            override fun onError(e: ApiException) {
                binding.loadingContainer.isVisible = false
                dismissAllowingStateLoss()
            }

            override fun onSuccess(result: AiTravelInquiryData?) {
                binding.loadingContainer.isVisible = false
                data = result
                val needs = result?.chatNeedsDTO
                binding.tripName.setText(needs?.itineraryName ?: "")
                // Cleared before refilling, so a second load does not duplicate chips; the
                // server's list goes through the same pairing and de-duplication as search picks.
                mddIds.clear()
                mddNames.clear()
                addMddFromSearch(needs?.mddNames, needs?.mddIds)
                // Calendar mode shows "departure - return"; otherwise departureMonth 5 with
                // playDays 3 gives "5月 3天", and a month of null or 0 gives "3天".
                binding.tripTime.text = when {
                    needs == null -> ""
                    needs.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER -> "${needs.departureDate} - ${needs.returnDate}"
                    (needs.departureMonth ?: 0) > 0 -> "${needs.departureMonth}月 ${needs.playDays ?: 0}天"
                    else -> "${needs.playDays ?: 0}天"
                }
            }
        })
    }

    private fun showMdds() {
        // With no view, the chips are not drawn, though the lists have still changed.
        if (view == null) return
        // The chips are rebuilt from scratch, and each gets this sheet as its callback so its
        // delete reaches deleteMdd.
        binding.tripDestination.removeAllViews()
        mddNames.forEachIndexed { index, name ->
            binding.tripDestination.addView(TripSettingMddView(requireContext(), this).apply {
                setTitle(name, mddIds[index])
            })
        }
    }

    private fun save() {
        // Outside save mode the button only closes the sheet.
        if (!isSaveStatus) {
            dismiss()
            return
        }
        val needs = data?.chatNeedsDTO
        // Set before the call so the Loading and result states that follow count as this sheet's
        // save.
        saving = true
        // Ids that are not numbers are dropped: ["12", "x"] is sent as [12]. Dates are sent only
        // in calendar mode and are "" otherwise.
        viewModel.saveTripBaseInfo(
            ItineraryBaseInfoModel(
                itineraryId,
                "",
                binding.tripName.text.toString().trim(),
                mddIds.mapNotNull { it.toIntOrNull() },
                needs?.playDays,
                needs?.departureMonth,
                if (needs?.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER) needs.departureDate else "",
                if (needs?.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER) needs.returnDate else ""
            )
        )
    }
}
