/*
 * Shows a bottom sheet where the user searches for places within a chosen destination from the
 * itinerary's destination list, and also offers routes to add places from saved items, from the
 * unscheduled list or from a link. Each text change stores the text in searchKey and sends a
 * suggestion request; the callback switches between the entry buttons, an empty state and the
 * result list. Choosing a result passes it as a single LinkPoint to the activity's
 * SearchLocationViewModel and closes the sheet. Changing the destination in the title popup runs
 * the search again for the current text.
 */
package com.calterio.aichat.xm.business.itinerary

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.adapter.PoiSuggestListAdapter
import com.calterio.aichat.xm.business.chat.view.MddChoosePopupWin
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.request.PoiInfo
import com.calterio.aichat.xm.net.request.PoiSuggestRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * mddList supplies the destinations for the title popup; its first entry is the destination
 * selected at start.
 */
class ItineraryAddPlaceDialog(
    private val activity: BaseEventActivity,
    val itineraryId: String,
    val mddList: List<ItineraryDetailModel.MddModel>,
    val isUnscheduledListVisible: Boolean = true,
) :
    BottomSheetDialog(activity, R.style.FeedbackDialog) {
    /**
     * Holds the latest input text, so onSuccess can drop responses for older queries.
     */
    private var searchKey: String? = null
    private var root: View? = null
    private var clearIcon: View? = null
    private var close: ImageView? = null
    private var inputText: EditText? = null
    private var buttonLayout: View? = null
    private var suggestListLayout: View? = null
    private var emptyView: View? = null
    private var titleLayout: View? = null
    private var title: TextView? = null
    private var poiList: RecyclerView? = null
    private var addFromCollected: View? = null
    private var addFromUnplanned: View? = null
    private var addFromLink: View? = null
    private var adapter: PoiSuggestListAdapter? = null
    /**
     * viewModels returns a Lazy tied to the activity, so .value is needed at each use, and the
     * result is stored where the activity and anything else sharing that ViewModel can read it.
     */
    private val viewModel by lazy { activity.viewModels<SearchLocationViewModel>() }
    private var selectedMdd: ItineraryDetailModel.MddModel? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_add_place)
        // 设置 BottomSheetBehavior 参数
        behavior.apply {
            isDraggable = true
            // Opens fully expanded rather than peeking, so the input and the list are visible at
            // once.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        dismissWithAnimation = true

        // 绑定视图
        root = findViewById(R.id.searchRootLayout)
        clearIcon = findViewById(R.id.clearIcon)
        close = findViewById(R.id.close)
        inputText = findViewById(R.id.inputText)
        buttonLayout = findViewById(R.id.buttonLayout)
        suggestListLayout = findViewById(R.id.suggestListLayout)
        this.emptyView = findViewById(R.id.emptyView)
        titleLayout = findViewById(R.id.titleMddLayout)
        title = findViewById(R.id.dialogTitle)
        poiList = findViewById(R.id.poiList)

        addFromCollected = findViewById(R.id.addFromCollected)
        addFromUnplanned = findViewById(R.id.addFromUnplanned)
        addFromUnplanned?.visibility = if (isUnscheduledListVisible) View.VISIBLE else View.GONE
        addFromLink = findViewById(R.id.addFromLink)

        // 配置 RecyclerView
        poiList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = PoiSuggestListAdapter()
        poiList?.adapter = adapter
        // A null item is ignored; a real one becomes a one-element list of type "poi" with an
        // empty fourth field.
        adapter?.clickCallBack = { poiInfo ->
            poiInfo?.let {
                viewModel.value.setResult(
                    listOf(
                        LinkPoint(it.id, it.name, "poi", "", it.address, it.lat, it.lng)
                    )
                )
                dismiss()
            }
        }

        // 设置监听器
        close?.fastClick {
            this.dismiss()
        }

        clearIcon?.fastClick {
            inputText?.editableText?.clear()
        }
        addFromCollected?.fastClick {
            dismiss()
            ItineraryCollectionPoiListDialog(activity).takeUnless { it.isShowing }?.show()
        }

        addFromUnplanned?.fastClick {
            dismiss()
            NeedPlanPoiListDialog(activity, itineraryId).takeUnless { it.isShowing }?.show()
        }
        addFromLink?.fastClick {
            // Each of these entry points closes this sheet first, then opens its own flow from the
            // activity.
            dismiss()
            JumpHelper.openLinkRecognitionProcess(activity, activity.trigger, true)
        }
        titleLayout?.fastClick {
            val mddChoosePopupWin = MddChoosePopupWin(context)
            mddChoosePopupWin.init(mddList)
            // Picking the destination that is already selected does nothing. Picking a different
            // one updates the title and searches again only if there is text, because an empty
            // field shows the entry buttons instead of results.
            mddChoosePopupWin.setOnItemChooseListener { pos, _ ->
                if (selectedMdd != mddList[pos]) {
                    selectedMdd = mddList[pos]
                    title?.text = selectedMdd?.name
                    if (inputText?.text?.isNotEmpty() == true) {
                        onSearch(inputText?.text?.toString() ?: "")
                    }
                }
            }
            val location = IntArray(2)
            // The popup is placed at the title's window coordinates, 6 pixels higher, relative to
            // the root layout.
            title!!.getLocationInWindow(location)
            mddChoosePopupWin.showAtLocation(root, Gravity.LEFT or Gravity.TOP, location[0], location[1] - 6)
        }
        // 输入框文本变化监听
        inputText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Stored before the empty check, so clearing the field sets searchKey to empty and
                // any response still pending is then ignored by onSuccess.
                searchKey = s.toString()
                if (s?.isNotEmpty() == true) {
                    clearIcon?.visibility = View.VISIBLE
                    onSearch(s.toString())
                } else {
                    clearIcon?.visibility = View.GONE
                    buttonLayout?.visibility = View.VISIBLE
                    suggestListLayout?.visibility = View.GONE
                }
            }
        })

        // 点击关闭按钮关闭弹窗
        close?.fastClick {
            this.dismiss()
        }

        // 输入框获取焦点
        inputText?.requestFocus()
        // With an empty mddList, selectedMdd stays null, the title shows the fallback label, and
        // searches send a null mddId.
        val firstMdd = mddList.getOrNull(0)
        selectedMdd = firstMdd
        title?.text = firstMdd?.name ?: "全球"
    }

    private fun onSearch(input: String) {
        // Each call sends its own request, so several may be in flight while typing; each callback
        // keeps its own input for comparison.
        PoiSuggestRequest(input, selectedMdd?.mddId).executeQuickPlanning(object :
            SimpleCallBack<ArrayList<PoiInfo>>() {
            override fun onError(e: ApiException?) {
                // On failure the empty state is shown whenever the field still has text, whatever
                // query failed.
                if (inputText?.text?.length?.let { it > 0 } == true) {
                    buttonLayout?.visibility = View.GONE
                    suggestListLayout?.visibility = View.VISIBLE
                    emptyView?.visibility = View.VISIBLE
                    poiList?.visibility = View.GONE
                }
            }

            override fun onSuccess(data: ArrayList<PoiInfo>?) {
                // Only the response whose input equals the latest searchKey updates the views. For
                // example, typing "ab" then "abc" sends two requests; if "ab" returns last, it is
                // skipped.
                if (!searchKey.isNullOrEmpty() && input == searchKey) {
                    // A null or empty result shows the empty state and hides the list.
                    if (data.isNullOrEmpty()) {
                        buttonLayout?.visibility = View.GONE
                        suggestListLayout?.visibility = View.VISIBLE
                        emptyView?.visibility = View.VISIBLE
                        poiList?.visibility = View.GONE
                        return
                    }
                    // The query is passed along with the data, so the adapter receives the text
                    // the results belong to.
                    adapter?.setData(data, input)
                    buttonLayout?.visibility = View.GONE
                    suggestListLayout?.visibility = View.VISIBLE
                    poiList?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
            }
        })
    }

}
