/*
 * Shows a list of recognized places that the user can select, then sends the selected ones to an
 * itinerary, to a wish list or, in add mode, out as a bus event. onViewCreated wires the adapter,
 * the bottom buttons and a select-all observer on the activity-scoped LinkRecognitionViewModel.
 * Each selection change runs checkBtnState, which refreshes the buttons and reports back to the
 * view model whether every place is selected. Adding to an itinerary goes through
 * Add2ItineraryDialog and then addToDay, which on success opens the itinerary detail and finishes
 * the host activity.
 */
package com.calterio.aichat.xm.business.recognition.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import modularbus.ModularBus

import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.event.EventBizController
import com.calterio.aichat.xm.business.recognition.Add2ItineraryDialog
import com.calterio.aichat.xm.business.recognition.LinkRecognitionViewModel
import com.calterio.aichat.xm.business.recognition.adapter.PlaceListAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.UserSelectPlaceEvent
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.AddToWishListRequest
import com.calterio.aichat.xm.net.request.ItineraryAppendToDayRequest
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.response.ItineraryAppendToDayResponse
import com.calterio.aichat.xm.view.AICustomDialog

import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * Selection state lives on each LinkPoint's hasSelected flag. This fragment and the adapter change
 * those shared objects in place. The places, mode and trigger are kept in the arguments, so a
 * fragment that the system recreates shows them again, without the click callback.
 */
class LinkPlaceFragment() :
    Fragment() {

    /**
     * Builds the fragment in code. The callback is held only in the field, while the rest goes
     * into the arguments that the no-argument constructor relies on.
     */
    constructor(
        placeList: List<LinkPoint>,
        addMode: Boolean,
        clickCallBack: ((p: LinkPoint?) -> Unit)? = null,
        trigger: ClickTriggerModel?,
    ) : this() {
        // The arguments bundle keys must match those read by placeList, addMode and trigger below.
        arguments = Bundle().apply {
            putParcelableArrayList("placeList", ArrayList(placeList))
            putBoolean("addMode", addMode)
            putParcelable("trigger", trigger)
        }
        this.clickCallBack = clickCallBack
    }

    /**
     * Read once, so every later use shares the same LinkPoint objects whose hasSelected flags
     * drive the buttons. Missing arguments give an empty list.
     */
    private val placeList: List<LinkPoint> by lazy {
        arguments?.getParcelableArrayList<LinkPoint>("placeList").orEmpty()
    }
    /**
     * Read from the arguments on each access, and false when there are none.
     */
    val addMode: Boolean get() = arguments?.getBoolean("addMode") ?: false
    var clickCallBack: ((p: LinkPoint?) -> Unit)? = null
        private set
    val trigger: ClickTriggerModel? get() = arguments?.getParcelable("trigger")

    /**
     * Scoped to the host activity, so select-all requests and the all-selected status travel
     * between this fragment and other users of the same activity.
     */
    private val viewModel by activityViewModels<LinkRecognitionViewModel>()

    /**
     * View references are assigned in onViewCreated and are null before it, so every use goes
     * through a safe call.
     */
    private var adapter: PlaceListAdapter? = null
    private var listView: RecyclerView? = null
    private var addToItineraryButton: TextView? = null
    private var addToItinerary: View? = null
    private var addToWishlist: View? = null
    private var addItineraryIcon: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_link_recognize_detail_place, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.listView)
        addToItinerary = view.findViewById(R.id.addToItinerary)
        addToWishlist = view.findViewById(R.id.addToWishlist)
        addToItineraryButton = view.findViewById(R.id.add_to_itinerary_button)
        addItineraryIcon = view.findViewById(R.id.addItineraryIcon)
        listView?.layoutManager = LinearLayoutManager(context)
        // The adapter's click first goes to this fragment's callback and then recomputes the
        // buttons, because the adapter changes hasSelected directly on the shared points.
        adapter = PlaceListAdapter().apply {
            clickCallBack = {
                this@LinkPlaceFragment.clickCallBack?.invoke(it)
                checkBtnState()
            }
            listView?.adapter = this
            setData(placeList)
        }
        // Add mode hides the wish-list button and the itinerary icon and relabels the add button,
        // since the selection is handed on over the bus instead.
        if (addMode) {
            addToWishlist?.visibility = View.GONE
            addToItineraryButton?.text = "添加"
            addItineraryIcon?.visibility = View.GONE
        }
        // Bound to the view lifecycle, so the observer is dropped with the view. Each posted value
        // selects or clears every place.
        viewModel.placeSelectAllEvent.observe(viewLifecycleOwner) {
            selectAll(it)
        }
        // Sets the first button state from flags already on the points.
        checkBtnState()
        addToItinerary?.fastClick {
            // The event is logged on every click, but the action itself only runs when at least
            // one place is selected.
            EventBizController.sendLinkEvent("底部按钮","bottom_button","add_positions_to_itinerary","添加地点至行程",trigger)
            val list = placeList.filter { it.hasSelected }
            if (list.isNotEmpty()) {
                if (addMode) {
                    // In add mode the selected points are posted in a UserSelectPlaceEvent, and
                    // nothing else happens here.
                    ModularBus.getInstance().provide(ModularBusMsgAsMainBusTable::class.java)
                    .ITINERARY_USER_ADD_PLACE_EVENT().post(UserSelectPlaceEvent().apply {
                        points = ArrayList(list)
                    })
                } else {
                    Add2ItineraryDialog(this) { item, newItinerary ->
                        if (newItinerary) {
                            // For a new itinerary with exactly one place, the place is appended at
                            // once with an empty id, which addToDay treats as a new itinerary.
                            // With two or more places, quick planning is offered first.
                            if (list.size == 1) {
                                addToDay("", list)  //只选择了一个地点时直接添加
                            } else {
                                AICustomDialog.Builder(requireContext())
                                    .setBanner(R.drawable.ai_logo)
                                    .setMessageLinked(true)
                                    .setTitle("需要小蚂帮你一键规划行程吗？")
                                    .setMessage("小蚂可根据全网旅行者经验，为你安排每日游览计划")
                                    .setCancelable(true)
                                    .setPositiveButton("一键规划") { dialog, _ ->
                                        dialog.dismiss()
                                        val selectList = arrayListOf<LinkPoint>().apply {
                                            addAll(list)
                                        }
                                        JumpHelper.openQuickPlanning(
                                            requireContext(),
                                            selectList,
                                            null,
                                            "",
                                            null,
                                            null,
                                            false,
                                            (requireContext() as BaseEventActivity).trigger
                                        )
                                    }
                                    .setNegativeButton("暂不") { dialog, _ ->
                                        dialog.dismiss()
                                        // Declining quick planning falls back to the same direct
                                        // append with an empty id.
                                        addToDay("", list)
                                    }.create().show()
                            }
                        } else {
                            //添加行程ID为空
                            if (item?.itineraryId.isNullOrEmpty()) {
                                // Without an id nothing is sent, so an existing-itinerary choice
                                // never reaches addToDay as an empty id, which would mean a new
                                // itinerary.
                                return@Add2ItineraryDialog
                            }
                            item?.itineraryId?.let { addToDay(it, list) }
                        }
                    }.show(
                        (activity as BaseEventActivity).supportFragmentManager,
                        "LinkPlaceFragment"
                    )
                }
            }

        }
        // Shows loading and sends the selected points. On success the host activity is finished;
        // on error it stays open and shows the server message or a default text.
        addToWishlist?.setOnClickListener {
            EventBizController.sendLinkEvent("底部按钮","bottom_button","collect","收藏",trigger)
            val list = placeList.filter { it.hasSelected }
            if (list.isNotEmpty()) {
                (requireContext() as AIChatXMBaseActivity<*>).showLoadingAnimation()
                AddToWishListRequest(list).executeAddToWishList(object :
                    SimpleCallBack<Any>() {
                    override fun onSuccess(data: Any?) {
                        // Safe casts are used because the response may arrive after the fragment
                        // is detached, when activity is null and nothing is dismissed.
                        val host = activity as? AIChatXMBaseActivity<*>
                        host?.dismissLoadingAnimation()
                        MfwToast.showMessage("已收藏")
                        (host as? Activity)?.finish()
                    }

                    override fun onError(e: ApiException?) {
                        (activity as? AIChatXMBaseActivity<*>)?.dismissLoadingAnimation()
                        MfwToast.showMessage(e?.message ?: "收藏失败")
                    }
                })
            }
        }
    }

    /**
     * Appends the points with day fixed at "0". An empty itineraryId means a new itinerary, and
     * the response id is then broadcast and used. Example: addToDay("", [a, b]) returns id X, so X
     * is posted on the change event, detail X is opened and the host finishes.
     */
    internal fun addToDay(itineraryId: String, selectedPoints: List<LinkPoint>) {
        ItineraryAppendToDayRequest(
            itineraryId = itineraryId,
            day = "0",
            list = selectedPoints
        ).executeRequest(object : SimpleCallBack<ItineraryAppendToDayResponse>() {
            override fun onError(e: ApiException?) {
                // Only errors with code 1001 show their message.
                if (e?.code == 1001) {
                    MfwToast.showMessage(e.message)
                }
            }

            override fun onSuccess(data: ItineraryAppendToDayResponse) {
                var newItineraryId = itineraryId
                if (itineraryId.isNullOrEmpty()) {//新建行程
                    ModularBus.getInstance().provide(ModularBusMsgAsMainBusTable::class.java)
                        .ITINERARY_CHANGE_EVENT().post(data.itineraryId)
                    newItineraryId = data.itineraryId
                }
                (activity as? AIChatXMBaseActivity<*>)?.run {
                    JumpHelper.openItineraryDetail(
                        this,
                        newItineraryId,//新建/传入的行程id
                        this.trigger,
                        0
                    )
                    finish()
                }
            }
        })
    }

    /**
     * The wish-list button is only dimmed, not disabled, so its handler's own emptiness check
     * matters. The last call keeps the view model's select-all state in step.
     */
    private fun checkBtnState() {
        addToWishlist?.alpha = if (hasSelected()) 1f else 0.4f
        addToItinerary?.isEnabled = hasSelected()
        viewModel.updatePlaceSelectStatus(allSelected())
    }

    /**
     * Stops at the first selected point, and returns false for an empty list.
     */
    private fun hasSelected(): Boolean {
        placeList.forEach {
            if (it.hasSelected) return true
        }
        return false
    }

    /**
     * Returns true for an empty list, since no point fails the check.
     */
    fun allSelected(): Boolean {
        placeList.forEach {
            if (!it.hasSelected) return false
        }
        return true
    }

    /**
     * Writes the flag on every shared point, then redraws the whole list because any row may have
     * changed. checkBtnState then reports the new status back to the view model.
     */
    fun selectAll(select: Boolean) {
        placeList.forEach {
            it.hasSelected = select
        }
        adapter?.notifyDataSetChanged()
        checkBtnState()
    }
}
