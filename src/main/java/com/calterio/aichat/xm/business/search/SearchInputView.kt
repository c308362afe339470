/*
 * A search bar view that holds a text field, a clear button, a submit button and a wrapping list
 * of chosen destinations with a maximum count. Typed text goes out through
 * OnSearchInputViewListener.onContentChange, and the host feeds suggestions back through
 * updateSearchSuggestions, which shows or hides SearchResultFragment in the host activity's
 * fragment container. Picking a suggestion goes through updateSelectedWords, which clears the
 * query, rejects duplicates and overflow, and refreshes the chip list. The submit button and the
 * IME Done action hand mCurrentSelectedWords to onConfirmClick, and showing or hiding the keyboard
 * also switches the window's soft input mode between resize and nothing.
 */
package com.calterio.aichat.xm.business.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.JustifyContent
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.ViewBindingDelegate
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.FlexboxMaxLineLayoutManager
import com.calterio.aichat.xm.common.view.showInputKeyboard
import com.calterio.aichat.xm.databinding.ViewSearchInputViewBinding
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.base.toast.MfwToast

internal class SearchInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val STATE_NONE_INPUT = -1

        const val STATE_SOFT_INPUT = 0

        /**
         * Starting value of mMaxSelectedWord, and the cap initSelectedWords uses when trimming a
         * preset list; for example, a five-item list keeps items 0 to 2.
         */
        const val DEFAULT_MAX_SELECTED_WORD = 3
    }

    /**
     * onSuggestionList receives either suggestions or an empty list meaning "clear them".
     * onSoftShow fires about 300 ms after showSoftInput. onConfirmClick receives the backing
     * selection list itself, so later edits made here are visible to the receiver.
     */
    interface OnSearchInputViewListener {
        fun onSuggestionList(suggestions: ArrayList<BaseMddModel>)
        fun onContentChange(inputContent: String?)

        fun onSoftShow()

        fun onConfirmClick(content: ArrayList<BaseMddModel>)
    }

    val binding: ViewSearchInputViewBinding by ViewBindingDelegate(ViewSearchInputViewBinding::class.java, this)

    /**
     * Created on first use and then reused for every show and hide, so the fragment manager always
     * handles the same instance; the lambda passed in hides it again.
     */
    private val searchResultFragment: SearchResultFragment by lazy {
        SearchResultFragment("from_search") {
            hideSearchResultFragment()
        }
    }

    // 输入框
    private val mTextInput: EditText = binding.editSearch

    // 清空输入框的“x”按钮
    private val clearSearchBtn: View = binding.clearTextBtn

    // 已选择的目的地panel
    private val mSelectedWordsRV: RecyclerView = binding.selectedWords

    // 分割线(仅输入框与已选择目的地panel之间显示)
    private val mDividerLine: View = binding.dividerLine

    // 已选目的地适配器
    private var mSelectedWordsAdapter: SearchSelectedWordsAdapter? = null

    /**
     * Backing list for the chips. The adapter gets this same list through swapData, and entries
     * are kept unique by name in updateSelectedWords.
     */
    private val mCurrentSelectedWords: ArrayList<BaseMddModel> = ArrayList()

    /**
     * Upper bound checked by updateSelectedWords; the host can change it through
     * setSearchMaxSelectedCount.
     */
    private var mMaxSelectedWord: Int = DEFAULT_MAX_SELECTED_WORD

    // 输入框事件回调
    var viewListener: OnSearchInputViewListener? = null
    private var mCurrentState: Int? = null

    /**
     * When true, the IME Done action refuses an empty selection with a toast; the submit button
     * refuses an empty selection regardless of this flag.
     */
    private var needShowToast = false;

    val inputText: Editable?
        get() = mTextInput.text

    init {
        clearSearchBtn.visibility = View.GONE

        mTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Visibility uses the trimmed text, so whitespace-only input such as "  " keeps the
            // clear button hidden, while the listener still gets the raw text.
            override fun afterTextChanged(s: Editable?) {
                val inputText = s?.trim()
                viewListener?.onContentChange(s.toString())
                clearSearchBtn.visibility =
                    if (inputText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // Only IME_ACTION_DONE is consumed; returning false for other actions leaves them to the
        // EditText's default handling.
        mTextInput.setOnEditorActionListener { v, actionId, _ ->

            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {

                    if(mCurrentSelectedWords.isEmpty() && needShowToast){
                        MfwToast.showMessage("至少挑选一个，让我带你去旅行")

                        return@setOnEditorActionListener true
                    }

                    // Unlike the submit button, this path leaves the typed query in the field.
                    viewListener?.onConfirmClick(
                        mCurrentSelectedWords
                    )

                    if (isSoftInputShown()) {
                        hideSoftInput()
                    }

                    return@setOnEditorActionListener true
                }

                else -> {
                    false
                }
            }
        }

        clearSearchBtn.fastClick {
            mTextInput.editableText.clear()
            clearSearchBtn.setVisibility(View.GONE)
        }

        // Hides the keyboard and clears the query before notifying; when the query had text, the
        // TextWatcher therefore reports empty content ahead of onConfirmClick.
        binding.submitTv.fastClick {
            if (mCurrentSelectedWords.isEmpty()) {
                MfwToast.showMessage("至少挑选一个，让我带你去旅行")

                return@fastClick
            }


            if (isSoftInputShown()) {
               hideSoftInput()
            }

            mTextInput.editableText.clear()
            clearSearchBtn.setVisibility(View.GONE)

            viewListener?.onConfirmClick(mCurrentSelectedWords)
        }

        if (context is Activity) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // On API 30 and above, the bottom padding follows the IME inset so the content
                // sits above the keyboard. The insets are returned unconsumed.
                setOnApplyWindowInsetsListener { v, insets ->

                    val imeInset = insets.getInsets(WindowInsets.Type.ime())

                    v.setPadding(0, 0, 0, imeInset.bottom)

                    insets.isVisible(WindowInsets.Type.ime())
                    insets
                }
            } else {
                val decorView = context.findViewById<View>(android.R.id.content)

                decorView.viewTreeObserver.addOnGlobalLayoutListener {

                    val rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                }
            }
        }

        mCurrentSelectedWords.clear()

        // Focus and the keyboard are requested while the view is still being constructed; the
        // keyboard call itself runs later through showSoftInput's delayed post.
        requestSearchInputFocus()
    }

    private fun clearSearchSuggestions() {
        mTextInput.text.clear()
        hideSearchResultFragment()
        viewListener?.onSuggestionList(arrayListOf())
    }

    /**
     * A fresh manager is built on each refresh: items run left to right, wrap onto new lines and
     * align to the start.
     */
    private fun getFlexLayoutManager(): FlexboxMaxLineLayoutManager {
        val flexboxLayoutManager = FlexboxMaxLineLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        return flexboxLayoutManager
    }

    // 获得导航栏高度
    private fun getNavigateBarHeight(): Int {
        // Returns the real display height minus the usable app height. For example, a real height
        // of 2400 px and a usable height of 2270 px gives 130; it returns 0 when the usable height
        // is not smaller.
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels

        windowManager.defaultDisplay.getRealMetrics(dm)
        if (dm.heightPixels > height) {
            return dm.heightPixels - height
        }
        return 0
    }

    /**
     * Does nothing unless the view is hosted by an AIChatXMBaseActivity.
     */
    internal fun hideSearchResultFragment() {
        (context as? AIChatXMBaseActivity<*>)?.run {
            supportFragmentManager
                .beginTransaction()
                .hide(searchResultFragment)
                .commit()
        }
    }

    private fun requestSearchInputFocus() {
        mTextInput.isFocusable = true
        mTextInput.isFocusableInTouchMode = true
        mTextInput.requestFocus()

        showSoftInput()
    }

    private fun showSearchResultFragment(keyword: String) {
         (context as? AIChatXMBaseActivity<*>)?.run {
            // The container's current occupant decides the path; anything that is not a
            // SearchResultFragment is replaced.
            val searchFragment = supportFragmentManager.findFragmentById(R.id.searchResultFragmentContainer)
            val transaction = supportFragmentManager.beginTransaction()
            // The fragment is attached with replace the first time (and shown, as a hide committed
            // before that marks it hidden). After that the hidden instance is shown again. The
            // keyword is set after commit, which runs asynchronously.
            if (searchFragment !is SearchResultFragment) {
                transaction.replace(R.id.searchResultFragmentContainer, searchResultFragment).show(searchResultFragment)
            } else {
                transaction.show(searchResultFragment)
            }

            transaction.commit()
            searchResultFragment.keyword = keyword
        }
    }

    /**
     * 刷新已选目的地列表
     */
    private fun updateSelectedWordsListUI(fromPageId: ClickTriggerModel) {

        // 设置“已选”和“输入框”之间的分割线可见性
        mDividerLine.visibility = View.VISIBLE

        val flexboxLayoutManager = getFlexLayoutManager()

        // 设置mSelectedWordsRV布局
        mSelectedWordsRV.layoutManager = flexboxLayoutManager

        // The adapter and its spacing decoration are created only once, because decorations added
        // with addItemDecoration stack their offsets on every call.
        if (mSelectedWordsAdapter == null) {
            mSelectedWordsAdapter = SearchSelectedWordsAdapter(context, fromPageId)
            val flexboxItemDecoration = FlexboxItemDecoration(context)

            // A transparent 4 dp drawable, so the decoration adds gaps between chips without
            // drawing anything visible.
            val itemDecoration = GradientDrawable().apply {
                setSize(DimenUtils.dpToPx(4.0f), DimenUtils.dpToPx(4.0f))
                setColor(Color.parseColor("#00000000"))
            }
            flexboxItemDecoration.setDrawable(itemDecoration)
            flexboxItemDecoration.setOrientation(FlexboxItemDecoration.HORIZONTAL)

            // 给mSelectedWordsRV每个item设置Decoration
            mSelectedWordsRV.addItemDecoration(flexboxItemDecoration)
        }

        // 给mSelectedWordsRV设置Adapter
        mSelectedWordsRV.adapter = mSelectedWordsAdapter

        // 设置mSelectedWordsAdapter某item的"x"点击回调
        mSelectedWordsAdapter?.delClickCallBack = { _, data ->
            val list = mCurrentSelectedWords.filter {
                // Removal matches by name, the same key used by the duplicate check in
                // updateSelectedWords. Matches are collected first and removed afterwards, so the
                // list is not modified while it is being iterated.
                it.name == data.name
            }

            // 利用collection删除该目的地数据
            val result = list.map {
                mCurrentSelectedWords.remove(it)
            }

            // 更新已选列表
            mSelectedWordsAdapter?.apply {
                // This callback is reassigned on every refresh, replacing the earlier one; the
                // divider is hidden once the last chip is removed.
                swapData(mCurrentSelectedWords)
                notifyDataSetChanged()
            }
            if (mCurrentSelectedWords.isEmpty()) {
                mDividerLine.visibility = View.GONE
            } else {
                mDividerLine.visibility = View.VISIBLE
            }
        }

        mSelectedWordsAdapter?.apply {
            swapData(mCurrentSelectedWords)
            notifyDataSetChanged()
        }
    }

    // ================================================================================================

    /**
     * 隐藏所有已选的目的地
     */
    fun hideSelectedWords() {
        mSelectedWordsRV.visibility = View.GONE
        binding.submitTv.visibility = View.GONE
    }

    /**
     * 隐藏输入框键盘
     */
    fun hideSoftInput() {
        // On API 30 and above with an Activity context, the window's insets controller hides the
        // IME; otherwise the InputMethodManager is asked using the field's window token.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = context
            if (activity is Activity) {
                activity.window?.let { window ->
                    window.insetsController?.hide(WindowInsets.Type.ime())
                }
            } else {
                imm.hideSoftInputFromWindow(mTextInput.windowToken, 0)
            }
        } else {
            imm.hideSoftInputFromWindow(mTextInput.windowToken, 0)
        }
        // Focus is dropped, and the adjust-nothing mode undoes the adjust-resize that
        // showSoftInput applies.
        mTextInput.clearFocus()

        if (context is Activity) {
            (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * The toast flag is stored even for an empty list, but an empty list leaves the current
     * selection and UI untouched. A non-empty list replaces the selection wholesale.
     */
    fun initSelectedWords(currentSelWords: ArrayList<BaseMddModel>, triggerModel: ClickTriggerModel, needShowToastWhenEmpty: Boolean = false) {
        this.needShowToast = needShowToastWhenEmpty
        if (currentSelWords.isEmpty()) {
            return
        }
        // 最多保留前DEFAULT_MAX_SELECTED_WORD个
        val words = if (currentSelWords.size > DEFAULT_MAX_SELECTED_WORD) {
            // The sublist is copied into a new ArrayList, so the kept three items no longer depend
            // on the caller's list.
            ArrayList(currentSelWords.subList(0, DEFAULT_MAX_SELECTED_WORD))
        } else {
            currentSelWords
        }
        mCurrentSelectedWords.clear()
        mCurrentSelectedWords.addAll(words)
        updateSelectedWordsListUI(triggerModel)
    }

    /**
     * 询问输入框键盘是否弹出
     */
    fun isSoftInputShown(): Boolean {
        // Requires an Activity context, because the cast is unchecked. The keyboard counts as
        // shown when the gap below the visible frame exceeds the navigation bar height; for
        // example, decor height 2400, visible bottom 1500 and bar 130 give 770, which is greater
        // than 0.
        val decorView = (context as Activity).window.decorView
        val screenHeight = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return screenHeight - rect.bottom - getNavigateBarHeight() > 0
    }

    /**
     * 锁定输入框
     * @param status： true为锁定，false为解锁
     */
    fun lockInput(status: Boolean) {
        // Locking disables the view, makes the field unfocusable and empties it. Unlocking
        // restores focusability but neither requests focus nor shows the keyboard. In both cases
        // an open keyboard is hidden.
        if (status) {
            isEnabled = false
            mTextInput.setFocusableInTouchMode(false)
            mTextInput.setFocusable(false)

            mTextInput.editableText.clear()
            clearSearchBtn.visibility = View.GONE
        } else {
            mTextInput.setFocusableInTouchMode(true)
            mTextInput.setFocusable(true)

            isEnabled = true
        }
        if (isSoftInputShown()) {
            hideSoftInput()
        }
    }

    /**
     * 手动设置输入框的值
     * @param content: 传入的字符串
     * @param showInput: true 弹起键盘，false 不弹出键盘
     */
    fun setInputText(content: String? = null, showInput: Boolean = false) {
        // setText also runs the TextWatcher, so onContentChange fires for programmatic text too.
        // The visibility set below uses the untrimmed content, so whitespace-only text shows the
        // clear button.
        mTextInput.setText(content)
        mTextInput.setSelection(mTextInput.text.length)
        if (content.isNullOrEmpty()) {
            clearSearchBtn.visibility = View.GONE
        } else {
            clearSearchBtn.visibility = View.VISIBLE
        }
        if (showInput) {
            showSoftInput()
        }
    }

    fun setSearchMaxSelectedCount(maxCount: Int) {
        mMaxSelectedWord = maxCount
    }

    /**
     * 弹出输入框软键盘
     */
    fun showSoftInput() {
        // The field is made visible and focused at once. After 300 ms the window switches to
        // adjust-resize and onSoftShow fires, and only for an Activity context; after 500 ms the
        // keyboard is requested.
        mCurrentState = STATE_SOFT_INPUT

        postDelayed({
            mTextInput.showInputKeyboard()
        }, 500L)



        mTextInput.visibility = View.VISIBLE
        mTextInput.requestFocus()

        postDelayed({
            if (context is Activity) {
                (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                viewListener?.onSoftShow()
            }
        }, 300L)
    }


    fun updateSearchHint(hintValue: String?) {
        // A null hint falls back to the default prompt text.
        mTextInput.hint = hintValue ?: "请输入你想去的景点"
    }

    /**
     * 更新搜索提示列表
     */
    fun updateSearchSuggestions(suggestions: ArrayList<BaseMddModel>?, inputStr: String) {
        // Empty suggestions or an empty query hide the result panel without notifying the
        // listener.
        if (suggestions.isNullOrEmpty() || inputStr.isEmpty()) {
            hideSearchResultFragment()
            return
        }

        viewListener?.onSuggestionList(suggestions)
        showSearchResultFragment(inputStr)

        // inputStr can be non-empty while the field itself is already empty; in that case the
        // panel just shown is hidden again and the listener receives an empty list.
        if (mTextInput.text.isNullOrEmpty()) {
            hideSearchResultFragment()
            // 在输入框被清空后，停止展示搜索列表。
            viewListener?.onSuggestionList(arrayListOf())
        }
    }

    /**
     * 更新已选的目的地等景点数据信息
     * @param selectedWord： 点击选中的目的地等对象
     */
    fun updateSelectedWords(selectedWord: BaseMddModel, triggerModel: ClickTriggerModel) {
        // The query and suggestions are cleared first, so even a rejected pick resets the search.
        // A null name passes the emptiness check below, while an empty name is dropped silently.
        clearSearchSuggestions()
        context ?: return
        if (selectedWord.name?.isEmpty() == true) {
            return
        }

        // 判断该数据是否已被添加到mCurrentSelectedWords
        val item = mCurrentSelectedWords.find {
            it.name == selectedWord.name
        }
        if (item != null) {
            MfwToast.showMessage("添加过啦～")
            return
        }
        // 判断mCurrentSelectedWords数据是否已达到上限，如果达到则弹出Toast
        if (mCurrentSelectedWords.size >= mMaxSelectedWord) {
            MfwToast.showMessage("您已选择了${mMaxSelectedWord}个景点，达到上限啦")
            return
        }
        mCurrentSelectedWords.add(selectedWord)
        updateSelectedWordsListUI(triggerModel)
    }

}
