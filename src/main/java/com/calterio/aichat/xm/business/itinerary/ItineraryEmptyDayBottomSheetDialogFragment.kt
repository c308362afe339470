/*
 * Lets the user re-pick a trip's timing on a two-page pager, then saves the choice as the
 * itinerary's base info. onViewCreated wires the tabs and pager and calls loadData. loadData
 * either uses the inquiry data passed in or fetches it for the activity view model's itineraryId.
 * setViewData stores that data, attaches the adapter and picks the opening page. The adapter's
 * callback either dismisses the sheet or calls save, which edits the stored data in place and
 * sends a flattened copy to TripSettingViewModel. Both view models are activity-scoped, so their
 * state is shared with the host screen.
 */
package com.calterio.aichat.xm.business.itinerary

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryTimeFragment
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.FragmentViewBindingDelegate
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.dp
import com.calterio.aichat.xm.databinding.DialogItineraryEmptyDaySelectBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import font.FontUtils

/**
 * fromMddId goes unchanged into every saved model. isShowRightBt controls both whether rightTv is
 * shown and whether save closes the sheet. A non-null inquiryData skips the network fetch.
 */
class ItineraryEmptyDayBottomSheetDialogFragment(val fromMddId: String = "",val isShowRightBt:Boolean = true,val inquiryData:AiTravelInquiryData?=null) : BottomSheetDialogFragment(R.layout.dialog_itinerary_empty_day_select) {

    private val activityVm: ItineraryDetailViewModel by activityViewModels()
    private val viewModel:TripSettingViewModel by activityViewModels()

    private val binding by FragmentViewBindingDelegate(DialogItineraryEmptyDaySelectBinding::class.java, this)

    /**
     * Built on first access in setViewData, so it receives the data object assigned just before;
     * later setViewData calls reuse this adapter. The callback dismisses when isDismiss is true
     * and otherwise saves with the page's timeRangeType.
     */
    private val adapter: InquiryTimeFragment.TimePagerAdapter by lazy {
        InquiryTimeFragment.TimePagerAdapter(data, childFragmentManager,false) { needSave,isDismiss, timeRangeType ->
            if(isDismiss){
                dismiss()
            }else {
                save(timeRangeType)
            }
        }
    }
    /**
     * Stays an empty instance until setViewData replaces it, and save mutates whatever object is
     * held here.
     */
    private var data:AiTravelInquiryData = AiTravelInquiryData()

    init {
        isCancelable = true
        setStyle(STYLE_NO_FRAME, R.style.CommonBottomSheetStyle)
    }

    private fun loadData(inquiryData: AiTravelInquiryData?){
        if (inquiryData != null){
            setViewData(inquiryData)
        }else{
            // The host is kept, so its loader is dismissed even if the sheet has closed meanwhile.
            val host = activity as? AIChatXMBaseActivity<*>
            host?.showLoadingBlockAnimation()
            viewModel.getTripSettingData(activityVm.itineraryId,object :SimpleCallBack<AiTravelInquiryData>(){
                override fun onError(e: ApiException) {
                    // parentFragmentManager throws once the fragment is detached, so dismiss is
                    // only attempted while still added.
                    if (isAdded) dismiss()
                    host?.dismissLoadingAnimation()
                }

                // A sheet closed before the answer has no view left to show it in.
                override fun onSuccess(result: AiTravelInquiryData?) {
                    host?.dismissLoadingAnimation()
                    if (view != null) setViewData(result)
                }

            })
        }
    }

    /**
     * Type 2 clears the month fields but leaves the stored timeRangeType as it was, while type 1
     * records the type and clears both dates; any other value changes nothing. Null fields then
     * fall back to 0 or "", so after a type 1 save departureDate and returnDate reach the model as
     * "". Each mddId is converted with toInt.
     */
    internal fun save(timeRangeType:Int){
        when(timeRangeType){
            2->{
                data.chatNeedsDTO?.departureMonth = null
                data.chatNeedsDTO?.departureMonthStr = null
            }
            1->{
                data.chatNeedsDTO?.timeRangeType = timeRangeType
                data.chatNeedsDTO?.departureDate = null
                data.chatNeedsDTO?.returnDate = null
            }
        }
        val itineraryName = data.chatNeedsDTO?.itineraryName
        val mddIds = data.chatNeedsDTO?.mddIds
        val mddIdsInt = mddIds?.let { list->
            list.map { it.toInt() }
        } ?: emptyList()
        val playDays = data.chatNeedsDTO?.playDays?:0
        val departureMonth = data.chatNeedsDTO?.departureMonth?:0
        val departureDate = data.chatNeedsDTO?.departureDate?:""
        val returnDate = data.chatNeedsDTO?.returnDate?:""
        viewModel.saveTripBaseInfo(
            ItineraryBaseInfoModel(
                activityVm.itineraryId,
                fromMddId,
                itineraryName,
                mddIdsInt,
                playDays,
                departureMonth,
                departureDate,
                returnDate
            )
        )
        // With the right button shown, the sheet stays open after saving.
        if(!isShowRightBt){
            dismiss()
        }
    }

    private fun setSelected(text: TextView?) {
        text?.setTextColor(Color.parseColor("#1C1E21"))
        text?.setBackgroundResource(R.drawable.bg_travel_time_reedit_selected_shape)
        FontUtils.applySelectedFont(text)
    }

    private fun setUnSelected(text: TextView?) {
        text?.setTextColor(Color.parseColor("#AFB1BC"))
        text?.background = null
        FontUtils.applyUnselectedFont(text)
    }

    private fun setupMaxHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that BottomSheetBehavior is attached to;
        // if it is missing or not a FrameLayout, the default sizing stays.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet is FrameLayout) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val height = 632.dp
            // The same 632.dp value serves as peek and max height, so the sheet opens at its full
            // allowed height.
            behavior.peekHeight = height
            behavior.maxHeight = height
            behavior.isDraggable = true
        }
    }

    override fun dismiss() {
        // Once the state is saved a normal dismiss would throw IllegalStateException
        if (parentFragmentManager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behaviour is configured on show because the sheet container exists by then.
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            setupMaxHeight(bottomSheetDialog)
            bottomSheetDialog.setDismissWithAnimation(true)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.drawable.bg_top_radius15_ffffff)
        if (isShowRightBt){
            binding.rightTv.visibility = View.VISIBLE
            binding.rightTv.fastClick { activityVm.arrangeAll() }
        }else{
            binding.rightTv.visibility = View.GONE
        }
        // Keeps the tab styling in step when the user swipes; tab clicks style the tabs themselves
        // and then move the pager, which fires this listener with the same result.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int,positionOffset: Float,positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        setSelected(binding.tabDays)
                        setUnSelected(binding.tabData)
                    }
                    1 -> {
                        setSelected(binding.tabData)
                        setUnSelected(binding.tabDays)
                    }
                }
            }
        })

        binding.tabDays.setOnClickListener {
            setSelected(binding.tabDays)
            setUnSelected(binding.tabData)
            binding.viewPager.setCurrentItem(0, true)
        }

        binding.tabData.setOnClickListener {
            setSelected(binding.tabData)
            setUnSelected(binding.tabDays)
            binding.viewPager.setCurrentItem(1, true)
        }
        loadData(inquiryData)
    }

    /**
     * A null argument is ignored, leaving the pager without an adapter. A timeRangeType of 1 opens
     * page 0, and every other value, null included, opens page 1.
     */
    fun setViewData(data:AiTravelInquiryData?){
        if (data!=null){
            this.data = data
            val viewPager = binding.viewPager
            viewPager.adapter = adapter
            when (data.chatNeedsDTO?.timeRangeType) {
                1 -> {
                    viewPager.setCurrentItem(0, true)
                }
                2 -> {
                    viewPager.setCurrentItem(1, true)
                }
                else -> viewPager.setCurrentItem(1, true)
            }
        }
    }

}
