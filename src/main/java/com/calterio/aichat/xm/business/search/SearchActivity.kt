/*
 * Shows a search screen that suggests words, collects the user's chosen words and hands them back
 * to the screen that opened it. open() routes here with a SearchPrepareModel and a request code.
 * onCreate copies the model's related and last-search words into lists, then initView wires the
 * input view's listener and the related-words flex list. Typed text goes to
 * searchViewModel.search, and its results return through resultLiveData to the input view as
 * suggestions. Confirming puts the selected words into the result intent and finishes the
 * activity.
 */
package com.calterio.aichat.xm.business.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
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
import app.util.DimenUtils
import router.Router
import router.RouterRequest
import java.util.ArrayList

/**
 * 功能
    1. 提示
    2. 收集输入内容
    3. 进行具体搜索请求
 *
 */

@RouterUri(
    path = ["/aichatxm/search/main/index"],
    name = ["搜索首页"]
)
class SearchActivity : AIChatXMBaseActivity<ActivitySearchIndexBinding>() {
    private var mWordsFlexLabelAdapter: SearchRelatedWordsAdapter? = null

    /**
     * Read lazily on first use. It is null when the extra is absent or is not a
     * SearchPrepareModel, and every reader falls back to a default in that case.
     */
    private val mSearchPrepareModel: SearchPrepareModel? by lazy {
        intent.getSerializableExtra("search_related_words") as? SearchPrepareModel
    }


    private var mSearchRelatedWordList = ArrayList<BaseMddModel>()
    /**
     * Kept as a separate copy of the related words, filled in onCreate. The "more" button reloads
     * from it, and onSuggestionList checks whether it is empty.
     */
    private var mOriginSearchRelatedWordList = ArrayList<BaseMddModel>()
    private var mLastSearchWordList = ArrayList<BaseMddModel>()

    // 获取ViewModel
    private val searchViewModel: SearchViewModel by viewModels()

    companion object {
        const val BUNDLE_PARAM_SEARCH_RESULT_LIST = "search_result_list"
        // Set as the request code in open(), so the caller's result handler can match this
        // screen's RESULT_OK intent against it.
        const val SEARCH_RESULT_LIST_REQUEST_CODE = 0x00010001

        // Uses router flags 2 and zero enter and exit transitions. It passes a clone of the
        // trigger, not the caller's instance.
        fun open(context: Context, prepareModel: SearchPrepareModel, trigger: ClickTriggerModel) {
            val builder = RouterRequest(context, "/aichatxm/search/main/index").apply {
                setFlags(2)
                putSerializable("search_related_words", prepareModel)
                setTransition(0, 0)
                putExtra("click_trigger_model", trigger.clone())
                setRequestCode(SEARCH_RESULT_LIST_REQUEST_CODE)
            }
            Router.open(builder)
        }
    }

    override fun getPageName() = "搜索首页"

    override fun initContentView() {
    }

    /**
     * The related words wrap left to right, top-aligned, and are cut off after maxLine rows. The
     * default is 2 rows.
     */
    private fun getFlexLayoutManager(maxLine: Int = 2) = FlexboxMaxLineLayoutManager(this).apply {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        alignItems = AlignItems.FLEX_START
        justifyContent = JustifyContent.FLEX_START
        maxLines = maxLine
    }

    /**
     * A null or empty list hides the whole related section and returns before any adapter or
     * layout manager is set up.
     */
    private fun initSearchRelatedWord(relatedWords: ArrayList<BaseMddModel>?) {
        if (relatedWords.isNullOrEmpty()) {
            aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
            return
        }
        aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE

        val relatedSearchRv = aiChatXMBinding.relatedSearchRv

        val flexLayoutManager = getFlexLayoutManager(2).apply {
            // The listener fires when the two-row cap cuts off items. Showing the "more" button is
            // posted to the RecyclerView's queue, so it runs after the layout pass rather than
            // during it.
            lastIndexListener = FlexboxMaxLineLayoutManager.OnLastIndexListener {
                relatedSearchRv.post {
                    aiChatXMBinding.moreLayout.visibility = View.VISIBLE
                }
            }
        }
        relatedSearchRv.layoutManager = flexLayoutManager
        // The adapter and the item decoration are created together only on the first call. This
        // keeps repeat calls from stacking extra decorations.
        if (mWordsFlexLabelAdapter == null) {
            mWordsFlexLabelAdapter = SearchRelatedWordsAdapter(this, trigger)
            relatedSearchRv.addItemDecoration(FlexboxItemDecoration(this).apply {
                setDrawable(GradientDrawable().also {
                    // The drawable is a transparent 4×4 dp shape, used only as horizontal spacing
                    // between word chips.
                    it.setSize(DimenUtils.toPx(4f), DimenUtils.toPx(4f))
                    it.setColor(Color.parseColor("#00000000"))
                })
                setOrientation(FlexboxItemDecoration.HORIZONTAL)
            })
        }
        relatedSearchRv.adapter = mWordsFlexLabelAdapter
        // Tapping a related word adds it to the input view's selected words.
        mWordsFlexLabelAdapter?.clickCallBack = { i, item ->
            aiChatXMBinding.searchLayout.updateSelectedWords(item, trigger)
        }
        mWordsFlexLabelAdapter?.swapData(relatedWords)

        // Expanding swaps in a layout manager with no row limit and reloads the full original
        // list. It then hides the button, so expansion happens once.
        aiChatXMBinding.moreLayout.fastClick {
            val flexboxMaxLineLayoutManager = getFlexLayoutManager(maxLine = Int.MAX_VALUE)
            relatedSearchRv.layoutManager = flexboxMaxLineLayoutManager
            mWordsFlexLabelAdapter?.clearData()
            mWordsFlexLabelAdapter?.swapData(mOriginSearchRelatedWordList)
            aiChatXMBinding.moreLayout.visibility = View.GONE
        }
    }

    private fun initView() {
        aiChatXMBinding.searchLayout.updateSearchHint(mSearchPrepareModel?.searchHintDefault)
        aiChatXMBinding.searchLayout.viewListener = object : SearchInputView.OnSearchInputViewListener{
            override fun onConfirmClick(content: ArrayList<BaseMddModel>) {
                // The result is written into this activity's own launch intent, which is then
                // returned with RESULT_OK.
                intent.putParcelableArrayListExtra(BUNDLE_PARAM_SEARCH_RESULT_LIST, content)
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onContentChange(inputContent: String?) {
                // Clearing the text brings back the related words and empties the suggestion list
                // with a blank query.
                if (inputContent.isNullOrEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                    aiChatXMBinding.searchLayout.updateSearchSuggestions(arrayListOf(),"")
                }

                // Non-empty text hides the related words and starts a view-model search. Its
                // results arrive through resultLiveData.
                if (!inputContent.isNullOrEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                    searchViewModel.search(inputContent)
                }
            }

            override fun onSuggestionList(suggestions: ArrayList<BaseMddModel>) {
                // The related section shows only when there are no suggestions and the original
                // related list has at least one word.
                if (suggestions.isNotEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                } else if (mOriginSearchRelatedWordList.isEmpty()) {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.GONE
                } else {
                    aiChatXMBinding.relatedSearchLayout.visibility = View.VISIBLE
                }
            }

            override fun onSoftShow() {
            }

        }






        // Falls back to 3 when the model or its max is null.
        aiChatXMBinding.searchLayout.setSearchMaxSelectedCount(mSearchPrepareModel?.max?:3)
        initSearchRelatedWord(mSearchRelatedWordList)
        // A tap on the root layout clicks the submit button, so it goes through the same confirm
        // path.
        aiChatXMBinding.searchRootLayout.fastClick {
            aiChatXMBinding.searchLayout.binding.submitTv.performClick()
        }
        aiChatXMBinding.relatedSearchTv.text = mSearchPrepareModel?.suggestTips ?: "猜你喜欢"
    }

    private fun initViewModel() {
        // Suggestions are pushed with the input's current text alongside them.
        searchViewModel.resultLiveData.observe(this) {
            aiChatXMBinding.searchLayout.updateSearchSuggestions(it, aiChatXMBinding.searchLayout.inputText.toString())
        }
        searchViewModel.selectLiveData.observe(this) {
            // Null values are skipped. Otherwise the view model's selection is cleared before the
            // word is added to the input view.
            if (it == null) {
                return@observe
            }
            searchViewModel.clearSelect()
            aiChatXMBinding.searchLayout.updateSelectedWords(it, trigger)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        // Passing null rather than savedInstanceState means the activity starts without restoring
        // saved state.
        super.onCreate(null)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.fakeStatusBar)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
        // The keyboard-resize workaround is applied only below Android R, meaning API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AndroidBug5497Workaround.assistActivity(this)
        }
        // These lists must be filled before initView, which reads both the related list and its
        // original copy.
        mSearchRelatedWordList = mSearchPrepareModel?.relatedWords ?: arrayListOf()
        mLastSearchWordList = mSearchPrepareModel?.lastSearchWords ?: arrayListOf()
        mOriginSearchRelatedWordList.clear()
        mOriginSearchRelatedWordList.addAll(mSearchRelatedWordList)
        initView()
        // Previously searched words become the initial selection only after the input view's
        // listener and max count are set.
        aiChatXMBinding.searchLayout.initSelectedWords(mLastSearchWordList, trigger)
        // 设置ViewModel
        searchViewModel.mSearchPrepareModel = mSearchPrepareModel
        initViewModel()
    }
}
