/*
 * Shows the user's itineraries in a bottom sheet so one can be picked and handed back through
 * callBack. At construction, init observes the view model's itinerary data and requests a first
 * page of 100. Each emission either fills the adapter and shows the confirm button, or hides the
 * list and button and shows the empty image. The adapter's check callback stores the pick in
 * mItineraryItem. Both buttons pass that pick to callBack, with false for confirm and true for
 * add-new, then dismiss.
 */
package com.calterio.aichat.xm.business.recognition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.my.MyItineraryViewModel
import com.calterio.aichat.xm.business.itinerary.my.net.ItineraryItem
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView

class Add2ItineraryDialog(val fragment: Fragment, val callBack: (ItineraryItem?, Boolean) -> Unit) :
    BottomSheetDialogFragment() {

    /**
     * The checked itinerary, or null when nothing is checked, so callBack must accept null.
     */
    private var mItineraryItem: ItineraryItem? = null

    // The view model is shared with the host fragment
    private val mViewModel: MyItineraryViewModel by fragment.viewModels()

    private var myItineraryList: RefreshRecycleView? = null

    private var okBt: TextView? = null

    private var addNewItinerary: TextView? = null

    private var myItineraryEmptyIV: ImageView? = null

    private val add2ItineraryAdapter =
        Add2ItineraryAdapter { data, clickPos, isChecked ->
            mItineraryItem = if (isChecked) {
                // getOrNull leaves no selection for an out-of-range position instead of throwing,
                // e.g. position 5 in a 3-item list gives null.
                data.getOrNull(clickPos)
            } else {
                // Any uncheck clears the selection, whichever row it came from.
                null
            }
        }

    init {

        // The observer is tied to this dialog's lifecycle, so it is removed when the dialog is
        // destroyed. It delivers only once the dialog is started, after onCreateView; the safe
        // calls still guard the view fields.
        mViewModel.myItineraryViewData.observe(this) {
            // Both flags must be true; if either is false the list stays hidden even when it.list
            // has items.
            if (it.hasData && it.hasNet) {

                okBt?.visibility = View.VISIBLE

                myItineraryEmptyIV?.visibility = View.GONE
                myItineraryList?.visibility = View.VISIBLE
                add2ItineraryAdapter.setData(it.list, it.isRefresh)
                // Load-more is enabled only while hasMore is true, overriding the false set when
                // the view was built.
                myItineraryList?.setPullLoadEnable(it.hasMore)
            } else {

                // Hiding okBt leaves add-new as the only action while nothing can be picked.
                okBt?.visibility = View.GONE
                myItineraryList?.visibility = View.GONE
                myItineraryEmptyIV?.visibility = View.VISIBLE
            }
        }

        // The first page (true) is requested before any view exists; the observer applies the
        // result once the dialog starts.
        mViewModel.getList(true, defaultPageSize = 100)

        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it goes here rather than in
        // onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.CommonBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDialog: View = inflater.inflate(R.layout.dialog_add2_itinerary, container, false)

        myItineraryList = viewDialog.findViewById(R.id.myItineraryList)
        okBt = viewDialog.findViewById(R.id.okBt)
        addNewItinerary = viewDialog.findViewById(R.id.addNewItinerary)
        myItineraryEmptyIV = viewDialog.findViewById(R.id.myItineraryEmptyIV)

        okBt?.fastClick {
            // false marks a confirm; the item is null if no row was checked.
            callBack.invoke(mItineraryItem, false)
            dismiss()
        }

        addNewItinerary?.fastClick {
            // true marks add-new, and any current selection is passed along as well.
            callBack.invoke(mItineraryItem, true)
            dismiss()
        }

        myItineraryList?.setPullRefreshEnable(false)
        // Starts disabled; the observer turns it on when more pages exist.
        myItineraryList?.setPullLoadEnable(false)

        myItineraryList?.setLayoutManager(LinearLayoutManager(context))
        myItineraryList?.setAdapter(add2ItineraryAdapter)
        myItineraryList?.setOnRefreshAndLoadMoreListener(object :
            RefreshRecycleView.OnRefreshAndLoadMoreListener {
            override fun onRefresh() {
                //下拉刷新
            }

            override fun onLoadMore() {
                // false asks for the next page, with the same size of 100 as the first load.
                mViewModel.getList(false, defaultPageSize = 100)
            }
        })
        myItineraryList?.autoRefresh(true)
        return viewDialog
    }


    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
