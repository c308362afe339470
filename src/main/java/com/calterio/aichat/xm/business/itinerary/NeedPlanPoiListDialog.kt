/*
 * Shows a bottom sheet that loads an itinerary's detail by id, lists its locations through
 * NeedPlanPoiListAdapter, and lets the user move the chosen ones with the activity-scoped
 * SearchLocationViewModel. The init block wires up the views and starts the request. A successful
 * response fills resp and locationList, which updateView, hasSelected and the add action all read.
 * The add button's enabled state follows the hasSelected flags on the loaded items, and it is
 * recomputed after each adapter click.
 */
package com.calterio.aichat.xm.business.itinerary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.adapter.NeedPlanPoiListAdapter
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMoveLocationReq
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.request.ItineraryDetailQueryRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class NeedPlanPoiListDialog(private val activity: AppCompatActivity, val itineraryId: String) :
    BottomSheetDialog(activity, R.style.FeedbackDialog) {
    /**
     * The ViewModel comes from the host activity's store, so the move request goes to the instance
     * the activity observes. viewModels returns a Lazy, hence the later .value.
     */
    private val viewModel by lazy { activity.viewModels<SearchLocationViewModel>() }
    /**
     * Null until the detail request succeeds; it and the adapter's data both come from
     * response.locationList.
     */
    private var locationList: List<ItineraryDetailModel.LocationModel>? = null
    private var resp: ItineraryDetailModel? = null

    private var root: View? = null
    private var addBtn: View? = null
    private var titleLayout: View? = null
    private var close: ImageView? = null
    private var title: TextView? = null
    private var emptyView: View? = null
    private var poiList: RecyclerView? = null
    private var tabLayout: View? = null
    private var adapter: NeedPlanPoiListAdapter? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_collection_poi_list_place)
        behavior.isDraggable = true
        // Opens fully expanded instead of at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dismissWithAnimation = true
        root = findViewById(R.id.searchRootLayout)
        addBtn = findViewById(R.id.addBtn)
        titleLayout = findViewById(R.id.titleMddLayout)
        close = findViewById(R.id.close)
        title = findViewById(R.id.dialogTitle)
        title?.text = "未规划"
        emptyView = findViewById(R.id.emptyView)
        poiList = findViewById(R.id.poiList)
        tabLayout = findViewById(R.id.tab_layout)
        // The shared layout's tab row is not used by this dialog.
        tabLayout?.visibility = View.GONE
        poiList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapter = NeedPlanPoiListAdapter()
        poiList?.adapter = adapter
        // Each adapter click re-evaluates the selection flags to enable or disable the add button.
        adapter?.clickCallBack = {
            addBtn?.isEnabled = hasSelected()
        }
        close?.fastClick(clickAction = {
            dismiss()
        })

        addBtn?.isEnabled = hasSelected()
        // Collects the selected locations and sends their index values, with section count and
        // selected index both 0 and the destination idxId. The dialog then closes without waiting
        // for the result.
        addBtn?.fastClick(clickAction = {
            val sectionCount = 0
            val selectedIndex = 0
            val selectPoi = locationList?.filter { it.hasSelected }?.let {
                ArrayList(it)
            }
            if (selectPoi.isNullOrEmpty()) {
                // With nothing selected or nothing loaded, no request is sent and the dialog stays
                // open.
                return@fastClick
            }
            val destMoreIdx = resp?.tabList?.firstOrNull { it.index == 0 }?.idxId ?: 0
            viewModel.value.moveFromUnscheduledItineraryList(
                ItineraryMoveLocationReq(itineraryId, null, selectPoi.map { it.index }, sectionCount, selectedIndex, destMoreIdx, 0)
            )
            dismiss()
        })
        // The button starts disabled, and only the adapter click callback enables it again.
        addBtn?.isEnabled = false
        getPoiList()
    }


    private fun getPoiList() {
        ItineraryDetailQueryRequest(0, itineraryId).executeRequest(object :
            SimpleCallBack<ItineraryDetailModel>() {
            // Only a non-null exception leads to updateView, which shows the empty view because
            // locationList is still null.
            override fun onError(e: ApiException?) {
                e?.apply {
                    updateView()
                }
            }

            override fun onSuccess(response: ItineraryDetailModel?) {
                resp = response
                locationList = response?.locationList
                // Falls back to an empty list when the response or its list is null.
                adapter?.setData(response?.locationList ?: emptyList())
                updateView()
            }
        })
    }

    private fun hasSelected(): Boolean {
        // False while nothing has been loaded.
        return locationList?.any { it.hasSelected } ?: false
    }

    /**
     * A null or empty list hides the add button and the list and shows the empty view; otherwise
     * the reverse.
     */
    fun updateView() {
        val isEmpty = locationList.isNullOrEmpty()
        if (!isEmpty) {
            addBtn?.visibility = View.VISIBLE
            poiList?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        } else {
            addBtn?.visibility = View.GONE
            poiList?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }
}
