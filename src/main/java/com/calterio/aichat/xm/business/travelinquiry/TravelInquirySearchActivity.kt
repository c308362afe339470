/*
 * A destination search screen reached through a router path that requires a "data" parameter,
 * which is injected into aiTravelInquiryData. initContentView registers the LiveData observers
 * first and then wires the views. If the inquiry already names a destination, the first name is
 * put in the search box and searched at once. Each text change goes through searchByContent to
 * SearchViewModel, and the searchLiveData observer either fills InquirySearchAdapter or shows the
 * empty state. Tapping a suggestion replaces the inquiry's destination names and ids with that
 * single choice, returns them as the activity result and finishes.
 */
package com.calterio.aichat.xm.business.travelinquiry

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.viewmodel.TravelInquiryViewModel
import com.calterio.aichat.xm.business.search.InitSearchInputView
import com.calterio.aichat.xm.business.search.SearchViewModel
import com.calterio.aichat.xm.business.travelinquiry.adapter.InquirySearchAdapter
import com.calterio.aichat.xm.business.travelinquiry.adapter.SearchResClickCallback
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.FlexboxMaxLineLayoutManager
import com.calterio.aichat.xm.databinding.ActivityInquirySearchBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.MddSuggestResult
import com.calterio.aichat.xm.util.AndroidBug5497Workaround
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(name = ["询问目的地页-搜索"], path = ["/aichatxm/inquiry/search"], required = ["data"])
class TravelInquirySearchActivity: AIChatXMBaseActivity<ActivityInquirySearchBinding>() {

    override fun getPageName(): String = "询问目的地页-搜索"

    private val searchViewModel by viewModels<SearchViewModel>()

    private val initViewModel: TravelInquiryViewModel by viewModels()

    /**
     * Filled from the "data" page parameter. It is also replaced whenever inquiryLiveData emits,
     * so searchByContent and clickBack read the latest value.
     */
    @PageParams("data")
    var aiTravelInquiryData: AiTravelInquiryData? = null

    var adapter: InquirySearchAdapter? = null

    override fun initContentView() {
        registerViewModel()
        initView()
    }

    private fun getFlexLayoutManager(maxLine: Int = 2): FlexboxMaxLineLayoutManager {
        val flexboxLayoutManager = FlexboxMaxLineLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManager.maxLines = maxLine
        return flexboxLayoutManager
    }

    private fun initView() {
        aiChatXMBinding.searchLayout.updateSearchHint("")
        // If data, chatNeedsDTO or mddNames is null, or the list is empty, nothing is prefilled
        // and no search starts.
        val firstMddName = aiTravelInquiryData?.chatNeedsDTO?.mddNames?.firstOrNull()
        if (firstMddName != null) {
            aiChatXMBinding.searchLayout.setInputText(firstMddName)
            searchByContent(aiChatXMBinding.searchLayout.inputText?.toString())
        }

        // Tapping the backdrop closes the screen without setting a result.
        aiChatXMBinding.searchRootLayout.setOnClickListener { finish() }
        aiChatXMBinding.relatedSearchRvClose.fastClick {
            finish()
        }
        aiChatXMBinding.relatedSearchRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = InquirySearchAdapter(object : SearchResClickCallback {
            override fun clickBack(data: MddSuggestResult?) {
                // Each list always holds exactly one entry. A null suggestion gives [""] rather
                // than an empty list.
                val mddNamesList = arrayListOf<String>()
                val mddName = data?.mddName?:""
                mddNamesList.add(mddName)
                aiTravelInquiryData?.chatNeedsDTO?.mddNames = mddNamesList

                val mddIds = arrayListOf<String>()
                // The id is passed as a string, so an mddId of 12 becomes "12".
                val mddId = data?.mddId?.toString()?:""
                mddIds.add(mddId)
                aiTravelInquiryData?.chatNeedsDTO?.mddIds = mddIds
                // The caller reads selectMddIds and selectMddNames as parallel one-element lists.
                val intent = Intent()
                intent.putStringArrayListExtra("selectMddIds", mddIds)
                intent.putStringArrayListExtra("selectMddNames", mddNamesList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })
        aiChatXMBinding.relatedSearchRv.adapter = adapter
        aiChatXMBinding.searchLayout.viewListener = object: InitSearchInputView.OnSearchInputViewListener{
            override fun onSoftShow() {
            }

            // Confirming only closes the screen; no result is set here.
            override fun onConfirmClick(content: ArrayList<BaseMddModel>) {
                   finish()
            }

            override fun onSuggestionList(suggestions: java.util.ArrayList<BaseMddModel>) {
            }

            override fun onContentChange(inputContent: String?) {
                searchByContent(inputContent)
            }

        }
    }

    private fun registerViewModel() {

        searchViewModel.searchLiveData.observe(this) {
            // A non-empty list shows the results. A null or empty list clears the adapter with the
            // same keyword and shows the empty view, while the panel stays visible.
            if(it.mddSuggestResultDTOList != null && it.mddSuggestResultDTOList.isNotEmpty()) {
                aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                aiChatXMBinding.relatedSearchRv.visibility = View.VISIBLE
                aiChatXMBinding.relatedSearchEmpty.visibility = View.GONE
                adapter?.setData(it.mddSuggestResultDTOList, it.keyWord)
            } else if (it.mddSuggestResultDTOList.isNullOrEmpty()) {
                adapter?.setData(arrayListOf(), it.keyWord)
                aiChatXMBinding.relatedSearchRv.visibility = View.GONE
                aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                aiChatXMBinding.relatedSearchEmpty.visibility = View.VISIBLE
            }
        }
        initViewModel.inquiryLiveData.observe(this) {
            aiTravelInquiryData = it
        }
    }

    private fun searchByContent(inputContent: String?) {
        // Null or empty input hides the whole suggestion panel and sends no query.
        if (inputContent != null && inputContent.isNotEmpty()) {
            val assistantId = aiTravelInquiryData?.chatNeedsDTO?.assistantId ?: ""
            // firstVisitAPP defaults to true when data is missing, so the assistant id is sent
            // only when the data says false. For example, false with id "a1" calls
            // searchKeyWord("a1", text), while true sends "".
            val firstVisitAPP = aiTravelInquiryData?.firstVisitAPP ?: true
            searchViewModel.searchKeyWord(if (!firstVisitAPP) assistantId else "", inputContent)
        } else
            aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
    }


    override fun onBackPressed() {
        // finish() runs before the default back handling.
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the activity opens with no transition animation.
        overridePendingTransition(0, 0)
        // Passing null instead of savedInstanceState means no saved view or fragment state is
        // restored after recreation.
        super.onCreate(null)
        // The keyboard opens on entry, and the window is not resized or panned when it appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)

        // AndroidBug5497Workaround is applied only below API 30.
        if (Build.VERSION.SDK_INT < 30) {

            AndroidBug5497Workaround.assistActivity(this)
        }
    }
}
