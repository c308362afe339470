/*
 * Adds a place from a bottom sheet. Typing a query sends a POI suggestion request scoped to the
 * chosen destination, and the reply fills a result list or shows an empty state. Tapping a
 * suggestion publishes it as a single LinkPoint through the activity-scoped
 * SearchLocationViewModel and closes the sheet. The three entry buttons each close this sheet
 * before opening a different dialog. Replies are checked against the latest searchKey, so an
 * answer to an older query does not overwrite the list.
 */
package com.calterio.aichat.xm.business.chat

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.adapter.PoiSuggestListAdapter
import com.calterio.aichat.xm.business.chat.view.MddChoosePopupWin
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel
import com.calterio.aichat.xm.business.itinerary.NeedPlanPoiListDialog
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.request.PoiInfo
import com.calterio.aichat.xm.net.request.PoiSuggestRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

/**
 * Description:添加目的地
 *
 **/
class AddPlaceDialog constructor(
    private val activity: AppCompatActivity,
    val conversationId: String,
    val mddList: List<ItineraryDetailModel.MddModel>,
    val isUnscheduledListVisible: Boolean = true,
) : BottomSheetDialog(activity, R.style.FeedbackDialog) {

    /**
     * activity.viewModels already returns a Lazy, so this lazy wraps another Lazy and callers must
     * read viewModel.value. The instance is scoped to the activity, so whatever this dialog sets
     * stays readable after the dialog is gone.
     */
    private val viewModel by lazy { activity.viewModels<SearchLocationViewModel>() }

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
    /**
     * Latest input text, written before each request is sent so onSuccess can tell whether its
     * reply is still current.
     */
    private var searchKey: String? = null

    /**
     * Stays null until a destination is picked from the popup, so early searches send a null
     * mddId.
     */
    private var selectedMdd: ItineraryDetailModel.MddModel? = null

    private var adapter: PoiSuggestListAdapter? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_add_place)
        // Opening in the expanded state shows the whole sheet at once instead of a peeking
        // portion.
        behavior.apply {
            isDraggable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        dismissWithAnimation = true
        root = findViewById(R.id.searchRootLayout)
        clearIcon = findViewById(R.id.clearIcon)
        close = findViewById(R.id.close)
        inputText = findViewById(R.id.inputText)
        buttonLayout = findViewById(R.id.buttonLayout)
        suggestListLayout = findViewById(R.id.suggestListLayout)
        emptyView = findViewById(R.id.emptyView)
        titleLayout = findViewById(R.id.titleMddLayout)
        title = findViewById(R.id.dialogTitle)
        poiList= findViewById(R.id.poiList)
        addFromCollected = findViewById(R.id.addFromCollected)
        addFromUnplanned = findViewById(R.id.addFromUnplanned)
        addFromUnplanned?.isVisible=isUnscheduledListVisible
        addFromLink = findViewById(R.id.addFromLink)
        poiList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = PoiSuggestListAdapter()
        poiList?.adapter = adapter
        // Null items are ignored; otherwise the chosen suggestion is wrapped as a one-element list
        // with type "poi" before the sheet closes.
        adapter?.clickCallBack = {
            if(it!=null){
                viewModel.value.setResult(listOf(LinkPoint(
                    it.id,
                    it.name,
                    "poi",
                    "",
                    it.address,
                    it.lat,
                    it.lng
                    )
                ))
                this@AddPlaceDialog.dismiss()
            }
        }

        close?.fastClick { dismiss() }
        clearIcon?.fastClick {
            inputText?.editableText?.clear()
        }

        // Each alternate entry dismisses this sheet first, so only the newly opened dialog remains
        // on screen.
        addFromCollected?.fastClick {
            this@AddPlaceDialog.dismiss()
            CollectionPoiListDialog(activity).apply {
                if (!isShowing) show()
            }
        }

        addFromUnplanned?.fastClick {
            this@AddPlaceDialog.dismiss()
            NeedPlanPoiListDialog(activity,conversationId).apply {
                if (!isShowing) show()
            }
        }

        addFromLink?.fastClick {
            this@AddPlaceDialog.dismiss()
            val dialog = LinkRecognitionDialog(
                activity,
                null,
                conversationId,
                true,
                null
            )
            // This dialog is shown through the activity's fragment manager under a tag, unlike the
            // two dialogs above, which show themselves directly.
            dialog.show(activity.supportFragmentManager,"LinkRecognitionDialog")
        }

        // Opens a destination chooser anchored to the title's window position, lifted 6 px; a
        // title at (40, 300) puts the popup at (40, 294).
        titleLayout?.fastClick {
            val popup = MddChoosePopupWin(context).apply {
                init(mddList)
                setOnItemChooseListener { index, content ->
                    if(selectedMdd != mddList[index]){
                        selectedMdd = mddList[index]
                        title?.apply{
                            setText(selectedMdd?.name)
                        }
                        // A new destination reruns the current query so the results match the new
                        // scope; with empty input only the title changes.
                        if((inputText?.text?.length ?: 0) > 0){
                            onSearch(inputText?.text?.toString()?: "")
                        }
                    }
                }
            }
            val location = IntArray(2)
            // The non-null assertion throws if the layout has no dialogTitle view.
            title!!.getLocationInWindow(location)
            popup.showAtLocation(root, Gravity.TOP or Gravity.LEFT,
                location[0] , location[1] - 6)
        }
        inputText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit sends a request, with no debounce. Clearing the text sends nothing and
            // brings back the entry buttons in place of the suggestion area.
            override fun afterTextChanged(s: Editable?) {
                searchKey = s.toString()
                if(s != null && s.isNotEmpty()){
                    clearIcon?.isVisible = true
                    onSearch(s.toString())
                } else {
                    clearIcon?.isVisible = false
                    buttonLayout?.isVisible = true
                    suggestListLayout?.isVisible = false
                }
            }
        })
        close?.fastClick {
            dismiss()
        }

        // Focus starts in the input so typing can begin right away.
        inputText?.requestFocus()
    }

    /**
     * Sends the query and the selected destination id, then switches between the list, the empty
     * view and the entry buttons according to the reply.
     */
    private fun onSearch(input: String) {
        PoiSuggestRequest(
            input,
            selectedMdd?.mddId
        ).executeQuickPlanning(object: SimpleCallBack<ArrayList<PoiInfo>>(){
            override fun onSuccess(data: ArrayList<PoiInfo>?) {
                // Stale-reply guard: typing "ca" then "cat" sends two requests; if the "ca" reply
                // arrives last, "ca" != searchKey "cat", so it is dropped.
                if((searchKey?.isNotEmpty() == true) && input == searchKey){
                    if(data != null && data.isNotEmpty()){
                        adapter?.setData(data, input)
                        buttonLayout?.isVisible = false
                        suggestListLayout?.isVisible = true
                        poiList?.isVisible = true
                        emptyView?.isVisible = false
                    } else {
                        buttonLayout?.isVisible = false
                        suggestListLayout?.isVisible = true
                        emptyView?.isVisible = true
                        poiList?.isVisible = false
                    }
                }
            }

            override fun onError(e: ApiException?) {
                // Errors skip the searchKey comparison and only check that the input is non-empty,
                // then show the empty state the same way.
                if(inputText?.text?.isNotEmpty() == true) {
                    buttonLayout?.isVisible = false
                    suggestListLayout?.isVisible = true
                    emptyView?.isVisible = true
                    poiList?.isVisible = false
                }
            }

        })
    }
}
