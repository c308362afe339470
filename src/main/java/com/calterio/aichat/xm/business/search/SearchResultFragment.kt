/*
 * Shows search suggestions in one of two layouts chosen by searchType. The search entry uses a
 * plain suggestion adapter fed by resultLiveData, and the chat entry uses a destination-and-POI
 * adapter fed by MddAndPoiLiveData. Taps in either adapter go to the activity-scoped
 * SearchViewModel through selectResult, and tapping the root container or the close view calls
 * hideFragment. The keyword setter and onResume push the stored keyword and cached list into
 * whichever adapter matches the mode. A searchType other than the two constants gets no adapter
 * attached.
 */
package com.calterio.aichat.xm.business.search

import androidx.fragment.app.activityViewModels
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import com.calterio.aichat.thanos.core.ui.widget.recyclerview.DividerItemDecoration
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.search.widget.SearchFragmentIndicatorDecoration
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.view.setVerticalLinearLayoutManager
import com.calterio.aichat.xm.databinding.FragmentSearchLocationBinding
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.BaseSuggestResult
import com.calterio.aichat.xm.net.response.QueryMddAndPoiSuggestionsResponse
import color.ColorUtils

/**
 * 搜索结果弹框
 */
class SearchResultFragment(
    var searchType: String,
    var hideFragment: () -> Unit = {}
) : AIChatXMBaseFragment<FragmentSearchLocationBinding>() {

    // Built once in chat mode from the adapter's item count at that moment, then reused instead of
    // rebuilt when init runs again.
    private var searchDecoration: SearchFragmentIndicatorDecoration? = null

    companion object {
        const val TYPE_FROM_SEARCH = "from_search" // 来自搜索入口
        const val TYPE_FROM_CHAT = "from_chat" // 来自聊天入口

    }

    // Search-entry cache, kept so keyword changes and onResume can redraw without waiting for a
    // new emission.
    private val resultList = arrayListOf<BaseMddModel>()
    // Chat-entry cache, rebuilt on each emission with destination suggestions first and POI
    // suggestions after them.
    private var mddAndPoisList = arrayListOf<BaseSuggestResult>()

    // activityViewModels returns the instance owned by the host activity, so this fragment shares
    // it with anything else in that activity that uses it.
    private val searchViewModel: SearchViewModel by activityViewModels()

    // The lazy block calls requireContext, so first access must happen while the fragment is
    // attached.
    private val adapter: SearchSuggestionsAdapter by lazy {
        SearchSuggestionsAdapter(requireContext(), triggerModel = trigger)
    }

    private val mddAndPoisAdapter: SearchMddAndPoisSuggestionsAdapter by lazy {
        SearchMddAndPoisSuggestionsAdapter(requireContext(), triggerModel = trigger)
    }

    override fun init() {
        _AIChatXMFBinding.searchSuggestionsRv.setVerticalLinearLayoutManager()
        if (searchType == TYPE_FROM_SEARCH) {
            // Search mode uses a fixed 170dp list height with no side margins and a divider
            // between rows.
            _AIChatXMFBinding.searchSuggestionsRv.updateLayoutParams<FrameLayout.LayoutParams> {
                height = 170.getDp()
            }
            _AIChatXMFBinding.searchSuggestionLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 0.getDp()
                rightMargin = 0.getDp()
            }
            //从搜索页进入时的UI与从聊天进入时有区别，这里做一下区分
            _AIChatXMFBinding.rootContainer.background = null
            //设置分割线
            val decoration = DividerItemDecoration(1)
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.div_search_suggestion)
            // If the drawable lookup returns null, the decoration keeps its own default drawable.
            drawable?.let {
                decoration.setDrawable(it)
            }
            _AIChatXMFBinding.searchSuggestionsRv.addItemDecoration(decoration)
            _AIChatXMFBinding.close.visibility = View.GONE
            _AIChatXMFBinding.searchSuggestionsRv.adapter = adapter
        } else if (searchType == TYPE_FROM_CHAT) {
            _AIChatXMFBinding.rootContainer.setBackgroundColor(ColorUtils.parseColor("#A6000000"))
            _AIChatXMFBinding.searchSuggestionLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 15.getDp()
                rightMargin = 11.getDp()
            }
            _AIChatXMFBinding.close.visibility = View.VISIBLE
            _AIChatXMFBinding.searchSuggestionsRv.adapter = mddAndPoisAdapter
            // The item count passed here is whatever the adapter holds when init runs, not the
            // later result size.
            if (searchDecoration == null) {
                searchDecoration =
                    SearchFragmentIndicatorDecoration(mddAndPoisAdapter.itemCount)
            }
            _AIChatXMFBinding.searchSuggestionsRv.addItemDecoration(searchDecoration!!)
            _AIChatXMFBinding.searchSuggestionsRv.updateLayoutParams<FrameLayout.LayoutParams> {
                height = 254.getDp()
            }

        }
        // Both callbacks are set in every mode, but only the adapter attached to the list can
        // receive taps.
        adapter.addClickCallBack = { _, baseSuggestResult ->
            searchViewModel.selectResult(baseSuggestResult)
        }
        mddAndPoisAdapter.addClickCallBack = { _, baseSuggestResult ->
            searchViewModel.selectResult(baseSuggestResult)
        }
        _AIChatXMFBinding.rootContainer.fastClick {
            hideFragment()
        }
        _AIChatXMFBinding.close?.fastClick {
            hideFragment()
        }
        // Emissions are ignored in chat mode; in search mode each one fully replaces the cache.
        searchViewModel.resultLiveData.observe(this) {
            if (searchType == TYPE_FROM_SEARCH) {
                resultList.clear()
                resultList.addAll(it)
                adapter.swapData(resultList)
            }
        }

        // Destinations are added before POIs. For example, 2 destinations and 3 POIs give five
        // rows, with the destinations at positions 0 and 1.
        searchViewModel.MddAndPoiLiveData.observe(this) {
            if (searchType == TYPE_FROM_CHAT) {
                mddAndPoisList.clear()
                it.mddSuggestResultDTOList?.let { list ->
                    mddAndPoisList.addAll(list)
                }
                it.poiSuggestResultDTOS?.let { list ->
                    mddAndPoisList.addAll(list)
                }

                // When both lists are null or empty, the cleared list empties the adapter.
                mddAndPoisAdapter.swapData(mddAndPoisList)
            }
        }
    }

    // While the fragment is not visible, the setter only stores the value. onResume applies it to
    // the adapter later.
    var keyword = ""
        set(value) {
            field = value
            if (!isVisible) return
            if (searchType == TYPE_FROM_SEARCH) {
                adapter.updateInputKeyword(value)
                adapter.swapData(resultList)
            } else if (searchType == TYPE_FROM_CHAT) {
                mddAndPoisAdapter.updateInputKeyword(value)
                mddAndPoisAdapter.swapData(mddAndPoisList)
            }
        }

    // Reapplies the stored keyword and cached list, covering keyword changes made while the
    // fragment was hidden.
    override fun onResume() {
        super.onResume()
        if (searchType == TYPE_FROM_SEARCH) {
            adapter.updateInputKeyword(keyword)
            adapter.swapData(resultList)
        } else if (searchType == TYPE_FROM_CHAT) {
            mddAndPoisAdapter.updateInputKeyword(keyword)
            mddAndPoisAdapter.swapData(mddAndPoisList)
        }
    }

    override fun getPageName(): String = "搜索结果页面"

}
