/*
 * Lists the days of a recognised itinerary with their points, lets the user pick points, and saves
 * the picked ones as an itinerary. The days come from the arguments and are flattened into
 * dayListWithGroup for the adapter. Selection lives in each LinkPoint's hasSelected flag. Those
 * objects are shared by dayList and dayListWithGroup, so a flag changed through either list is
 * seen by copyItinerary. After every selection change, checkBtnState enables the copy button and
 * reports the all-selected state to the activity-scoped view model.
 */
package com.calterio.aichat.xm.business.recognition.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.event.EventBizController
import com.calterio.aichat.xm.business.recognition.LinkRecognitionViewModel
import com.calterio.aichat.xm.business.recognition.adapter.LinkItineraryListAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.ItinerarySaveAllLinkRequest
import com.calterio.aichat.xm.net.request.LinkDays
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.response.ItinerarySaveAllLinkResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import modularbus.ModularBus

/**
 * The days and trigger are kept in the arguments, so a fragment that the system recreates shows
 * them again, without the click callback.
 */
class LinkItineraryFragment() : Fragment() {

    constructor(
        dayList: List<LinkDays>,
        clickCallBack: ((LinkPoint?) -> Unit)? = null,
        trigger: ClickTriggerModel?
    ) : this() {
        arguments = Bundle().apply {
            // putParcelableArrayList takes only an ArrayList, so the list is copied into one.
            putParcelableArrayList("dayList", ArrayList(dayList))
            putParcelable("trigger", trigger)
        }
        this.clickCallBack = clickCallBack
    }

    /**
     * Read once on first use; it is empty when the arguments or the key are missing.
     */
    private val dayList: List<LinkDays> by lazy {
        arguments?.getParcelableArrayList<LinkDays>("dayList").orEmpty()
    }
    var clickCallBack: ((LinkPoint?) -> Unit)? = null
        private set
    /**
     * Read from the arguments on each access rather than cached.
     */
    val trigger: ClickTriggerModel? get() = arguments?.getParcelable("trigger")
    private var adapter: LinkItineraryListAdapter? = null
    private var copyBtn: View? = null
    private var listView: RecyclerView? = null
    private val viewModel: LinkRecognitionViewModel by activityViewModels()
    // Day headers followed by their points, as shown in the list
    private var dayListWithGroup = ArrayList<Any>(10)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        copyBtn = view.findViewById(R.id.copyBtn)
        listView = view.findViewById(R.id.listView)
        listView?.layoutManager = LinearLayoutManager(context)
        adapter = LinkItineraryListAdapter().apply {
            // Inside apply the bare name is the adapter's own property, so the fragment's callback
            // needs the qualified this; the button state is rechecked after each click.
            clickCallBack = { point ->
                this@LinkItineraryFragment.clickCallBack?.invoke(point)
                checkBtnState()
            }
        }
        listView?.adapter = adapter

        // The fragment instance and this field can outlive its view, so the list is cleared before
        // rebuilding. Example: day 1 with points A and B, and day 2 with point C, give [day 1, A,
        // B, day 2, C].
        dayListWithGroup.clear()
        for (dayData in dayList) {
            dayListWithGroup.add(dayData)
            dayListWithGroup.addAll(dayData.points)
        }

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed.
        viewModel.itinerarySelectAllEvent.observe(viewLifecycleOwner, Observer {
            selectAll(it)
        })

        adapter?.setData(dayListWithGroup)
        checkBtnState()
        // Starts a save with no itinerary id and isClear false, which creates a new itinerary and
        // opens it on success.
        copyBtn?.fastClick {
            val ac = this@LinkItineraryFragment.activity
            if (ac is BaseEventActivity) {
                (ac as AIChatXMBaseActivity<*>).showLoadingAnimation()
                EventBizController.sendLinkEvent("底部按钮", "bottom_button", "copy_itinerary", "使用此行程", trigger)
                copyItinerary(false, "")
            }
        }
    }

    private fun checkBtnState() {
        copyBtn?.let {
            // The button is enabled as soon as any one point is selected.
            it.isEnabled = hasSelected()
        }

        viewModel.updateItinerarySelectStatus(allSelected())
    }

    private fun hasSelected(): Boolean {
        for (dayData in dayListWithGroup) {
            if (dayData is LinkPoint && dayData.hasSelected) {
                return true
            }
        }
        return false
    }

    fun allSelected(): Boolean {
        for (dayData in dayListWithGroup) {
            // Day headers are skipped; with no points at all this returns true.
            if (dayData is LinkPoint && !dayData.hasSelected) {
                return false
            }
        }
        return true
    }

    fun selectAll(select: Boolean) {
        for (dayData in dayListWithGroup) {
            if (dayData is LinkPoint) {
                dayData.hasSelected = select
            }
        }

        // Every row may have changed, so the whole list is redrawn.
        adapter?.notifyDataSetChanged()
        checkBtnState()
    }


    /**
     * Keeps only selected points and drops days left empty. Example: day 1 has A selected and B
     * not, and day 2 has C not selected, so up holds only day 1 with [A].
     */
    fun copyItinerary(isClear: Boolean, itineraryId: String) {
        val up: MutableList<LinkDays> = ArrayList()
        val mddID = PrefUtils.getString("key_home_mdd_id", "")

        for (day in dayList) {
            val pointsTmp: MutableList<LinkPoint> = ArrayList()
            for (point in day.points) {
                if(point.hasSelected){
                    pointsTmp.add(point)
                }
            }
            if (pointsTmp.isNotEmpty()) {
                up.add(LinkDays(day.dayDesc, pointsTmp))
            }
        }

    val activity = requireContext() as AIChatXMBaseActivity<*>
        ItinerarySaveAllLinkRequest(
            itineraryId,
            mddID,
            null,
            "",
            dayList.size,
            null,
            up,
            isClear
        )
            .executeRequest(object : SimpleCallBack<ItinerarySaveAllLinkResponse>() {
                override fun onError(exception: ApiException?) {
                    // On failure only the loading animation is dismissed, and the screen stays
                    // open.
                    activity.dismissLoadingAnimation()
                }

                override fun onSuccess(data: ItinerarySaveAllLinkResponse) {
                    activity.dismissLoadingAnimation()
                    var id = itineraryId
                    // With no id given, the new itinerary's id comes from the response and is
                    // posted on the change event before the detail screen opens.
                    if (itineraryId.isNullOrEmpty()) {
                        ModularBus.getInstance().of(ModularBusMsgAsMainBusTable::class.java)
                            .ITINERARY_CHANGE_EVENT().post(data.itineraryId)
                        id = data.itineraryId
                    }
                    JumpHelper.openItineraryDetail(activity, id,activity.trigger)
                    activity.finish()
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_link_recognize_detail_itinerary, container, false)
    }
}
