/*
 * A bottom sheet that loads wish-list points through PoiWishListRequest, shows them in a
 * selectable list under a row of destination tabs, and passes the chosen entries to the activity's
 * SearchLocationViewModel as LinkPoint objects. The init block builds the views and sends the
 * first request. Each successful response replaces poiList, refills the adapter and switches
 * between the list and the empty view. Tabs are built from the first response only, and tapping a
 * tab sends a new request for that tab's mddId. poiList is the shared state that hasSelected,
 * updateView and the add button all read.
 */
package com.calterio.aichat.xm.business.itinerary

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

class ItineraryCollectionPoiListDialog(private val activity: AppCompatActivity) : BottomSheetDialog(activity, R.style.FeedbackDialog), View.OnClickListener {
    // Activity-scoped view model, shared with the screen that receives the selected points
    private val viewModel by lazy { activity.viewModels<SearchLocationViewModel>() }
    private var root: View? = null
    private var addBtn: View? = null
    private var emptyView: View? = null
    private var titleLayout: View? = null
    private var title: TextView? = null
    private var close: ImageView? = null
    private var poiListView: RecyclerView? = null
    private var adapter: WishPoiListAdapter? = null
    private var tabLayout: LinearLayout? = null
    /**
     * This is both the position in mddList and the child index in tabLayout of the highlighted
     * tab. It starts at 0, the same tab that addMddTabLayout marks as selected.
     */
    private var selectMddIndex: Int = 0
    /**
     * This is filled from the first successful response. While it is non-empty, later responses do
     * not rebuild the tabs.
     */
    private var mddList: List<WishMddInfo> = emptyList()
    private var poiList: List<WishPoiInfo> = emptyList()

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_collection_poi_list_place)
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setDismissWithAnimation(true)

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

        // The add button stays enabled only while some entry in poiList is marked as selected.
        adapter?.clickCallBack = {
            addBtn?.isEnabled = hasSelected()
        }

        close?.fastClick {
            dismiss()
        }

        // poiList is still empty at this point, so the button starts disabled.
        addBtn?.isEnabled = hasSelected()

        addBtn?.fastClick {
            val selectIds = poiList.filter { it.hasSelected }
            if (selectIds.isNotEmpty()) {
                viewModel.value.setResult(selectIds.map {
                    // For type "poi", compared without case, the name is poiName; for any other
                    // type it is the destination's name. A null name becomes "".
                    LinkPoint(it.id, if(it.type.equals("poi", true)) it.poiName ?: "" else it.mdd.name?: "" , it.type, it.cover.image, it.address ?: "", it.lat, it.lng)
                })
                dismiss()
            }
            dismiss()
        }

        // This first request passes no destination id.
        getPoiList(null)
    }


    private fun addMddTabLayout(mddTab: List<WishMddInfo>) {
        mddList = mddTab
        val inflater = LayoutInflater.from(context)
        mddTab.forEachIndexed { index, wishMddInfo ->
            val tab = inflater.inflate(R.layout.mdd_tag_item_text, null)
            // The tag stores the tab's position so that onClick can read it back as the index.
            tab?.tag = index
            tab?.setOnClickListener(this)
            tab?.findViewById<TextView>(R.id.mddTag)!!.text = wishMddInfo.mddName
            tab?.isSelected = index == 0
            tabLayout?.addView(tab)
        }
        tabLayout?.getChildAt(selectMddIndex)?.isSelected = true
    }

    private fun getPoiList(mddId: Long?) {
        PoiWishListRequest(mddId).executePoiWishList(object :
            SimpleCallBack<CollectionPoiResponse>() {
            // On error, poiList keeps its previous contents, so updateView shows either the old
            // list or the empty view.
            override fun onError(e: ApiException?) {
                updateView()
            }

            override fun onSuccess(t: CollectionPoiResponse?) {
                // A null response changes nothing: the list, the tabs and the visibility all stay
                // as they were.
                if (t != null) {
                    poiList = t.data
                    adapter?.setData(t.data.toMutableList())
                    if (mddList.isEmpty()) {
                        addMddTabLayout(t.mddTab)
                    }
                    updateView()
                }
            }

        })
    }

    private fun hasSelected(): Boolean {
        return poiList.any {
            it.hasSelected
        }
    }

    /**
     * Tapping the tab that is already highlighted does nothing. Tapping another tab moves the
     * highlight and reloads the list. For example, tapping the third tab sets selectMddIndex to 2
     * and requests mddList[2].mddId.
     */
    override fun onClick(v: View?) {
        val index = v?.tag as Int
        if (index != selectMddIndex) {
            tabLayout?.getChildAt(selectMddIndex)?.isSelected = false
            selectMddIndex = index
            tabLayout?.getChildAt(index)?.isSelected = true
            getPoiList(mddList[selectMddIndex].mddId)
        }
    }

    /**
     * When poiList is empty, this hides the add button and the list and shows the empty view;
     * otherwise it does the reverse.
     */
    fun updateView() {
        if (poiList.isEmpty() ) {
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
