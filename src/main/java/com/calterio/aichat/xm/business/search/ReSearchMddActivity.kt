/*
 * Runs a search screen that reads a prepared model from its launch intent, shows its related words
 * in a flexbox list capped at two lines with a "more" expander, and sends typed text to a view
 * model for suggestions. Tapped words, suggestions and view model selections all go into the
 * search input view. Confirming puts the chosen list on the intent, sets RESULT_OK and finishes.
 * onCreate fills the word lists before initView and initViewModel, because both read them.
 */
package com.calterio.aichat.xm.business.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.util.DimenUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.JustifyContent
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.FlexboxMaxLineLayoutManager
import com.calterio.aichat.xm.databinding.ActivitySearchIndexBinding
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.util.AndroidBug5497Workaround
import com.calterio.router.interfaces.annotation.RouterUri
import router.Router
import router.RouterRequest

@RouterUri(
    name = ["需求编辑页-搜索页"],
    path = ["/aichatxm/research/main/index"]
)
class ReSearchMddActivity : AIChatXMBaseActivity<ActivitySearchIndexBinding>() {

    /**
     * Lazily read on first access; null when the extra is missing or of another type, so every use
     * falls back to defaults such as a maximum of 3 or empty lists.
     */
    private val mSearchPrepareModel by lazy {
        intent.getSerializableExtra(BUNDLE_PARAM_SEARCH_RELATED_WORDS) as? SearchPrepareModel
    }

    private var mWordsFlexLabelAdapter: SearchRelatedWordsAdapter? = null
    private var mSearchRelatedWordList: ArrayList<BaseMddModel> = arrayListOf()
    /**
     * Unchanged copy of the related words: the "more" click reloads the full list from it, and
     * onSuggestionList checks it to decide whether the related section may reappear.
     */
    private val mOriginSearchRelatedWordList: ArrayList<BaseMddModel> = arrayListOf()
    private var mLastSearchWordList: ArrayList<BaseMddModel> = arrayListOf()

    private val searchViewModel: SearchViewModel by viewModels()

    override fun initContentView() {
    }

    override fun getPageName(): String {
        return "搜索首页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        // super receives null, so the saved instance state is not passed on to the base class.
        super.onCreate(null)
        // The keyboard opens on entry and the window is not resized; on API levels below 30 the
        // layout workaround below is applied as well.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
        if (Build.VERSION.SDK_INT < 30) {
            AndroidBug5497Workaround.assistActivity(this)
        }

        // Missing lists become empty lists, so the rest of the class never handles null here.
        mSearchRelatedWordList = mSearchPrepareModel?.relatedWords ?: arrayListOf()
        mLastSearchWordList = mSearchPrepareModel?.lastSearchWords ?: arrayListOf()
        // clear before addAll keeps the copy an exact mirror of the related words if onCreate runs
        // again.
        mOriginSearchRelatedWordList.clear()
        mOriginSearchRelatedWordList.addAll(mSearchRelatedWordList)

        initView()

        aiChatXMBinding.searchLayout.initSelectedWords(mLastSearchWordList, trigger, true)

        initViewModel()
    }

    /**
     * Two lines is the collapsed view; the expand click passes Int.MAX_VALUE to remove the limit.
     */
    private fun getFlexLayoutManager(maxLine: Int = 2): FlexboxMaxLineLayoutManager {
        return FlexboxMaxLineLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
            justifyContent = JustifyContent.FLEX_START
            maxLines = maxLine
        }
    }

    private fun initSearchRelatedWord(relatedWords: ArrayList<BaseMddModel>?) {
        if (relatedWords.isNullOrEmpty()) {
            aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
            return
        }
        aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE

        val relatedSearchRv = aiChatXMBinding.relatedSearchRv
        val flexboxLayoutManager = getFlexLayoutManager(2)
        // Show the "more" entry only when some words did not fit into the visible lines
        flexboxLayoutManager.lastIndexListener = FlexboxMaxLineLayoutManager.OnLastIndexListener { lastIndex ->
            relatedSearchRv.post {
                // Example: with 10 words and lastIndex 5, 10 > 6 shows "more"; with lastIndex 9,
                // 10 > 10 is false and it is hidden. post runs this later on the UI thread rather
                // than inside the layout callback.
                aiChatXMBinding.moreLayout.visibility =
                    if (relatedWords.size > lastIndex + 1) View.VISIBLE else View.GONE
            }
        }
        relatedSearchRv.layoutManager = flexboxLayoutManager
        // The adapter and spacing decoration are made only once, so calling this again does not
        // stack a second decoration on the list.
        if (mWordsFlexLabelAdapter == null) {
            mWordsFlexLabelAdapter = SearchRelatedWordsAdapter(this, trigger)
            val dividerItemDecoration = FlexboxItemDecoration(this)
            dividerItemDecoration.setDrawable(GradientDrawable().apply {
                setSize(DimenUtils.toPx(4f), DimenUtils.toPx(4f))
                // A fully transparent drawable, so the decoration only adds a gap of
                // DimenUtils.toPx(4f) between items in both directions.
                setColor(Color.parseColor("#00000000"))
            })
            dividerItemDecoration.setOrientation(FlexboxItemDecoration.BOTH)
            relatedSearchRv.addItemDecoration(dividerItemDecoration)
        }
        relatedSearchRv.adapter = mWordsFlexLabelAdapter
        // Tapping a related word adds it to the search input's selected words.
        mWordsFlexLabelAdapter?.clickCallBack = { _, word ->
            aiChatXMBinding.searchLayout.updateSelectedWords(word, trigger)
        }
        mWordsFlexLabelAdapter?.swapData(relatedWords)

        // Expanding swaps in an unlimited-line layout manager, reloads the whole original list and
        // hides the expander.
        aiChatXMBinding.moreLayout.fastClick {
            relatedSearchRv.layoutManager = getFlexLayoutManager(Int.MAX_VALUE)
            mWordsFlexLabelAdapter?.clearData()
            mWordsFlexLabelAdapter?.swapData(mOriginSearchRelatedWordList)
            aiChatXMBinding.moreLayout.visibility = View.GONE
        }
    }

    private fun initView() {
        aiChatXMBinding.searchLayout.updateSearchHint(mSearchPrepareModel?.searchHintDefault)
        aiChatXMBinding.searchLayout.viewListener = object :
            SearchInputView.OnSearchInputViewListener {
            override fun onConfirmClick(content: ArrayList<BaseMddModel>) {
                // The activity's own intent carries the result back; callers read it under
                // BUNDLE_PARAM_SEARCH_RESULT_LIST.
                intent.putExtra(BUNDLE_PARAM_SEARCH_RESULT_LIST, content)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onContentChange(inputContent: String?) {
                // Empty text brings back the related section and clears the suggestions, passing
                // an empty query.
                if (inputContent.isNullOrEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                    aiChatXMBinding.searchLayout.updateSearchSuggestions(arrayListOf(), "")
                }
                if (inputContent != null && inputContent.isNotEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                    // The callback passes along the same inputContent that started the query, so
                    // the suggestions are shown with the text they were fetched for.
                    searchViewModel.searchKeyWord(
                        mSearchPrepareModel?.assistantId.orEmpty(),
                        inputContent
                    ) { options: ArrayList<BaseMddModel>? ->
                        aiChatXMBinding.searchLayout.updateSearchSuggestions(
                            options,
                            inputContent
                        )
                    }
                }
            }

            // The related section is visible only when there are no suggestions and the original
            // related list is not empty.
            override fun onSuggestionList(suggestions: ArrayList<BaseMddModel>) {
                if (suggestions.isNotEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                } else {
                    if (mOriginSearchRelatedWordList.isEmpty()) {
                        aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                    } else {
                        aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSoftShow() {
            }

        }
        // Defaults to 3 when no prepared model arrived.
        aiChatXMBinding.searchLayout.setSearchMaxSelectedCount(mSearchPrepareModel?.max ?: 3)
        initSearchRelatedWord(mSearchRelatedWordList)
        // Tapping the root area acts like pressing the submit button, which goes down the same
        // path as confirming.
        aiChatXMBinding.searchRootLayout.fastClick {
            aiChatXMBinding.searchLayout.binding.submitTv.performClick()
        }
        aiChatXMBinding.relatedSearchTv.text = mSearchPrepareModel?.suggestTips ?: "猜你喜欢"
    }

    private fun initViewModel() {
        // Each non-null selection is cleared before it is applied, so a value already handled is
        // not applied again later.
        searchViewModel.selectLiveData.observe(this) { selectWord ->
            if (selectWord != null) {
                searchViewModel.clearSelect()
                aiChatXMBinding.searchLayout.updateSelectedWords(selectWord, trigger)
            }
        }
    }

    companion object {

        private const val BUNDLE_PARAM_SEARCH_RELATED_WORDS = "search_related_words"

        const val BUNDLE_PARAM_SEARCH_RESULT_LIST = "search_result_list"

        const val SEARCH_RESULT_LIST_REQUEST_CODE = 0x10002

        fun open(
            context: Context,
            prepareModel: SearchPrepareModel,
            trigger: ClickTriggerModel
        ) {
            val request = RouterRequest(context, "/aichatxm/research/main/index").apply {
                setStartFlags(2)
                putSerializableExtra(BUNDLE_PARAM_SEARCH_RELATED_WORDS, prepareModel)
                overridePendingTransition(0, 0)
                putParcelableExtra("click_trigger_model", trigger.clone())
                setRequestCode(SEARCH_RESULT_LIST_REQUEST_CODE)
            }
            Router.start(request)
        }


    }

}
