/*
 * Shows a bottom sheet that loads a wish list of places, lists them under a row of destination
 * tabs, and passes the ones the user ticked to the activity-scoped SearchLocationViewModel.
 * Construction inflates the layout, wires the adapter and buttons, and sends the first request
 * with no destination id. Each successful response replaces poiList and the adapter data, builds
 * the tabs only once, then switches between the list and the empty view. Tapping a tab requests
 * that destination's items. The add button is enabled only while some loaded item is ticked.
 */
package com.calterio.aichat.xm.business.chat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.adapter.WishPoiListAdapter
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.request.CollectionPoiResponse
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.request.PoiWishListRequest
import com.calterio.aichat.xm.net.request.WishMddInfo
import com.calterio.aichat.xm.net.request.WishPoiInfo
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class CollectionPoiListDialog(private val activity: AppCompatActivity) :
    BottomSheetDialog(activity, R.style.FeedbackDialog), View.OnClickListener {


    // Activity-scoped view model, shared with the screen that opened this dialog
    private val viewModel by lazy { activity.viewModels<SearchLocationViewModel>() }

    private var root: View? = null

    private var addBtn: View? = null

    private var emptyView: View? = null

    private var titleLayout: View? = null

    private var title: TextView? = null

    private var close: ImageView? = null

    private var poiListView: RecyclerView? = null

    private var tabLayout: LinearLayout? = null

    private var adapter: WishPoiListAdapter? = null

    /**
     * Filled only by the first successful response, and once it is non-empty later responses no
     * longer rebuild the tabs.
     */
    private var mddList: List<WishMddInfo> = emptyList()

    /**
     * Items of the latest successful response. The adapter gets a new list holding these same item
     * objects, so hasSelected read here reflects ticks made in the list.
     */
    private var poiList: List<WishPoiInfo> = emptyList()

    /**
     * Indexes both mddList and tabLayout's children, which line up because tabs are added in list
     * order.
     */
    private var selectMddIndex = 0

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_collection_poi_list_place)
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dismissWithAnimation = true
        root = findViewById(R.id.searchRootLayout)
        addBtn = findViewById(R.id.addBtn)
        emptyView = findViewById(R.id.emptyView)
        titleLayout = findViewById(R.id.titleMddLayout)
        title = findViewById(R.id.dialogTitle)
        close = findViewById(R.id.close)
        poiListView = findViewById(R.id.poiList)
        tabLayout = findViewById(R.id.tabLayout)
        poiListView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = WishPoiListAdapter()
        poiListView?.adapter = adapter
        // Re-checked on every item click so the add button tracks the current selection.
        adapter?.clickCallBack = {
            addBtn?.isEnabled = hasSelected()
        }
        close?.fastClick {
            dismiss()
        }
        addBtn?.let {
            it.isEnabled = hasSelected()
        }
        addBtn?.fastClick(clickAction = {
            val selectedList = mutableListOf<WishPoiInfo>()
            poiList.forEach {
                if (it.hasSelected) {
                    selectedList.add(it)
                }
            }
            if (selectedList.isNotEmpty()) {
                // Each ticked item becomes a LinkPoint. For type "poi" in any case the name is
                // poiName, otherwise it is the destination name, and a null name or address
                // becomes an empty string.
                viewModel.value.setResult(
                    selectedList.map { poi ->
                        LinkPoint(
                            id = poi.id,
                            name = if (poi.type.equals("poi", true)) poi.poiName ?: "" else poi.mdd.name ?: "",
                            type = poi.type,
                            coverImage = poi.cover.image,
                            brief = poi.address ?: "",
                            lat = poi.lat,
                            lng = poi.lng,

                            )
                    })
                dismiss()
            }
            dismiss()
        })
        // The first load passes null for the destination, and its response supplies the tabs.
        getPoiList(null)
    }

    private fun addMddTabLayout(mddTab: List<WishMddInfo>) {
        mddList = mddTab
        val inflater = LayoutInflater.from(context)
        mddTab.forEachIndexed { index, wishMddInfo ->
            val tagView = inflater.inflate(R.layout.mdd_tag_item_text, null)
            // The tag stores the list position so onClick can map a tapped tab back to mddList.
            tagView?.tag = index
            tagView.setOnClickListener(this@CollectionPoiListDialog)
            val mddTag = tagView.findViewById<TextView>(R.id.mddTag)
            mddTag.text = wishMddInfo.mddName
            tagView.isSelected = index == 0
            tabLayout?.addView(tagView)
        }
        tabLayout?.getChildAt(selectMddIndex)?.isSelected = true
    }

    private fun getPoiList(mddId: Long?) {
        PoiWishListRequest(mddId).executePoiWishList(
            object : SimpleCallBack<CollectionPoiResponse>() {
                override fun onError(exception: ApiException?) {
                    // On failure poiList keeps its previous contents, so the dialog keeps showing
                    // earlier items, or the empty view if nothing was loaded yet.
                    updateView()
                }

                override fun onSuccess(response: CollectionPoiResponse?) {
                    // A null response changes nothing, not even the visibility of the views.
                    if (response != null) {
                        poiList = response.data
                        adapter?.setData(response.data.toMutableList())
                        if (mddList.isEmpty()) {
                            addMddTabLayout(response.mddTab)
                        }
                        updateView()
                    }
                }
            }
        )
    }

    /**
     * Returns true at the first ticked item, and false when the list is empty.
     */
    private fun hasSelected(): Boolean {
        poiList.forEach {
            if (it.hasSelected) {
                return true
            }
        }
        return false
    }

    override fun onClick(v: View?) {
        // The cast expects every clicked view to be a tab whose tag was set to an Int index.
        val index = v?.tag as Int
        // Tapping the tab that is already selected does nothing, so it sends no repeat request.
        if (index != selectMddIndex) {
            tabLayout?.getChildAt(selectMddIndex)?.isSelected = false
            selectMddIndex = index
            tabLayout?.getChildAt(index)?.isSelected = true
            // For example, tapping tab 2 while tab 0 is selected deselects tab 0, selects tab 2
            // and requests mddList[2].mddId.
            getPoiList(mddList[selectMddIndex].mddId)
        }
    }

    /**
     * The add button and the list are shown together only when there are items; otherwise the
     * empty view replaces both.
     */
    fun updateView() {
        if (poiList.isEmpty()) {
            addBtn?.visibility = View.GONE
            poiListView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            addBtn?.visibility = View.VISIBLE
            poiListView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }
}
