/*
 * Builds a search bar on a FrameLayout: an edit field with a clear button and a cancel action,
 * which report text changes and confirmations to a listener, plus soft keyboard control. The init
 * block wires the text watcher, the editor action and the click handlers, then requests focus,
 * which schedules the keyboard to appear after a delay. showSoftInput, hideSoftInput and lockInput
 * switch the window's soft input mode between resize and nothing. The selected-words list is
 * handed to the listener on each confirm, and the adapter's delete callback edits that same list.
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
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
import com.calterio.aichat.xm.databinding.InitViewSearchInputViewBinding
import com.calterio.aichat.xm.net.response.BaseMddModel

/**
 * 搜索输入框组件
 */
class InitSearchInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the fields that read it, because Kotlin property initializers run top to
     * bottom and clearSearchBtn and mTextInput use binding during construction.
     */
    val binding by ViewBindingDelegate(
        InitViewSearchInputViewBinding::class.java, this
    )

    /**
     * Created on first use only. The close callback hides this same instance, so one fragment is
     * reused across show and hide cycles.
     */
    private val searchResultFragment: SearchResultFragment by lazy {
        SearchResultFragment("from_search") {
            hideSearchResultFragment()
        }
    }

    /**
     * Does nothing unless the context is an AIChatXMBaseActivity. Reading searchResultFragment
     * here creates it if it does not exist yet.
     */
    private fun hideSearchResultFragment() {

        (context as? AIChatXMBaseActivity<*>)?.supportFragmentManager?.let { fm ->
            fm.beginTransaction()?.hide(searchResultFragment)?.commit()
        }
    }

    private val clearSearchBtn: View = binding.clearTextBtn

    private val mTextInput: EditText = binding.editSearch

    /**
     * Passed by reference to onConfirmClick, so the listener sees the current contents, including
     * later removals made by the delete callback.
     */
    private val mCurrentSelectedWords = arrayListOf<BaseMddModel>()

    private var mCurrentState: Int? = null

    private var mSelectedWordsAdapter: SearchSelectedWordsAdapter? = null
    var viewListener: InitSearchInputView.OnSearchInputViewListener? = null

    val inputText: Editable?
        get() = mTextInput.text

    init {
        clearSearchBtn.visibility = View.GONE
        mTextInput.addTextChangedListener(object : TextWatcher {
            // The listener receives the untrimmed text, but the clear button's visibility uses the
            // trimmed text. For example, input of three spaces is reported as-is and keeps the
            // button hidden.
            override fun afterTextChanged(s: Editable?) {
                val trim = s?.trim()
                viewListener?.onContentChange(s.toString())
                clearSearchBtn.visibility =
                    if (trim.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Any editor action, not only search or enter, confirms. Returning false lets the default
        // action handling run as well.
        mTextInput.setOnEditorActionListener { _, _, _ ->
            viewListener?.onConfirmClick(mCurrentSelectedWords)
            false
        }
        clearSearchBtn.fastClick {
            // Clearing the editable fires afterTextChanged, so the listener also receives an empty
            // string.
            mTextInput.editableText.clear()
            clearSearchBtn.visibility = GONE
        }

        binding.cancelTv.fastClick {
            viewListener?.onConfirmClick(mCurrentSelectedWords)
        }

        if (context is Activity) {
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and up, the view is padded at the bottom by the keyboard height so its
                // content sits above the keyboard. For example, a 900px IME inset gives 900px of
                // bottom padding, and 0 once the keyboard hides. The insets are returned
                // unconsumed.
                setOnApplyWindowInsetsListener { view, windowInsets ->
                    val imeInsets = windowInsets.getInsets(WindowInsets.Type.ime())
                    view.setPadding(
                        0, 0, 0, imeInsets.bottom
                    )
                    windowInsets.isVisible(WindowInsets.Type.ime())
                    windowInsets
                }
            } else {
                val contentParent = (context as Activity).findViewById<View>(
                    android.R.id.content
                )
                contentParent.viewTreeObserver.addOnGlobalLayoutListener {
                    val rect = Rect()
                    contentParent.getWindowVisibleDisplayFrame(rect)
                }
            }
        }
        // Construction ends by requesting focus, which schedules the keyboard through
        // showSoftInput.
        mCurrentSelectedWords.clear()
        requestSearchInputFocus()
    }

    private fun requestSearchInputFocus() {
        // The focusable flags are set first because requestFocus fails on a view that is not
        // focusable, and lockInput(true) turns these flags off.
        mTextInput.isFocusable = true
        mTextInput.isFocusableInTouchMode = true
        mTextInput.requestFocus()
        showSoftInput()
    }

    private fun showSearchResultFragment(keyword: String) {
        (context as? AIChatXMBaseActivity<*>)?.supportFragmentManager?.let { fm ->
            val beginTransaction = fm.beginTransaction()

            // Replace only when the container does not already hold the fragment (and show it, as a
            // hide committed before that marks it hidden). Otherwise re-show the instance hidden by
            // the close callback.
            if (fm.findFragmentById(R.id.searchResultFragmentContainer) !is SearchResultFragment) {
                beginTransaction.replace(
                    R.id.searchResultFragmentContainer,
                    searchResultFragment
                ).show(searchResultFragment)

            } else {
                beginTransaction.show(searchResultFragment)
            }

            beginTransaction.commit()
            // commit only schedules the transaction, so this assignment runs before the fragment
            // is actually shown.
            searchResultFragment.keyword = keyword
        }
    }

    private val flexLayoutManager: FlexboxMaxLineLayoutManager
        get() {
            // A new manager is built on each read. Items flow in rows, wrap onto new lines, and
            // are packed toward the start on both axes.
            return FlexboxMaxLineLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
            }
        }

    private fun updateSelectedWordsListUI(triggerModel: ClickTriggerModel) {
        // The adapter is created once and keeps the triggerModel from the first call, but the
        // delete callback below is reassigned on every call.
        if (mSelectedWordsAdapter == null) {
            context.let {
                mSelectedWordsAdapter = SearchSelectedWordsAdapter(it, triggerModel)
            }
            context.let { ctx ->
                val divider = FlexboxItemDecoration(ctx).apply {
                    setDrawable(
                        GradientDrawable().apply {
                            setSize(
                                DimenUtils.dp(4.0f), DimenUtils.dp(4.0f)
                            )
                            // The drawable is fully transparent, so the decoration only adds 4dp
                            // of spacing.
                            setColor(Color.parseColor("#00000000"))
                        })
                    setOrientation(FlexboxItemDecoration.HORIZONTAL)
                }

            }
        }

        mSelectedWordsAdapter?.delClickCallBack = { position, model ->

            mCurrentSelectedWords.let { list ->
                val filter = list.filter { bm ->
                    bm.name == model.name
                }
                filter.map { bm ->
                    list.remove(bm)
                }
            }
            mSelectedWordsAdapter?.swapData(mCurrentSelectedWords)
            mSelectedWordsAdapter?.notifyDataSetChanged()
        }
        mSelectedWordsAdapter?.swapData(mCurrentSelectedWords)
        mSelectedWordsAdapter?.notifyDataSetChanged()
    }

    fun hideSoftInput() {
        // On API 30 and up with an Activity context, the keyboard is hidden through the window
        // insets controller; otherwise the IME manager is used with the field's window token.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (Build.VERSION.SDK_INT >= 30) {
            if (context is Activity) {
                (context as Activity).window?.insetsController?.hide(
                    WindowInsets.Type.ime()
                )
            } else {
                imm.hideSoftInputFromWindow(mTextInput.windowToken, 0)
            }
        } else {
            imm.hideSoftInputFromWindow(mTextInput.windowToken, 0)
        }
        mTextInput.clearFocus()
        // Switching to adjust-nothing stops the window from resizing for the keyboard until
        // showSoftInput sets adjust-resize again.
        if (context is Activity) {
            (context as Activity).window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    fun isSoftInputShown(): Boolean {

        val decorView = (context as Activity).window.decorView
        val screenHeight = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        // Assumes the view sits in an Activity. For example, decor height 2400, visible bottom
        // 2280 and nav bar 120 give 0, so this returns false.
        return screenHeight - rect.bottom - navigateBarHeight > 0
    }

    private val navigateBarHeight: Int
        get() {
            // Takes the difference between the real display height and the usable height. For
            // example, 2400 real and 2280 usable give 120, and the result is 0 when the real
            // height is not larger.
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            val height = dm.heightPixels
            wm.defaultDisplay.getRealMetrics(dm)
            val mRealSizeHeight = dm.heightPixels
            return if (mRealSizeHeight > height) {
                mRealSizeHeight - height
            } else 0
        }

    fun lockInput(status: Boolean) {

        // Locking also empties the text, which fires the watcher, and hides the clear button.
        // Unlocking restores focusability but neither requests focus nor shows the keyboard.
        if (status) {
            isEnabled = false
            mTextInput.isFocusableInTouchMode = false
            mTextInput.isFocusable = false
            mTextInput.editableText.clear()
            clearSearchBtn.visibility = View.GONE
        } else {
            mTextInput.isFocusableInTouchMode = true
            mTextInput.isFocusable = true
            isEnabled = true
        }

        // In both branches, the keyboard is hidden only when the decor-height check reports it as
        // shown.
        if (isSoftInputShown()) {
            hideSoftInput()
        }
    }


    fun setInputText(content: String? = null, showInput: Boolean = false) {
        // setText fires the watcher, so the listener's onContentChange runs before this method
        // returns. With null content the text is empty and the cursor goes to 0.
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

    fun showSoftInput() {
        mCurrentState = STATE_SOFT_INPUT
        // Focus is taken at once. After 300 ms the window switches to adjust-resize and onSoftShow
        // fires, which is only for an Activity context. The keyboard request follows at 500 ms, so
        // the mode change comes before the keyboard appears.
        postDelayed({
            showInputKeyboard(mTextInput)
        }, 500)
        mTextInput.visibility = View.VISIBLE
        mTextInput.requestFocus()
        postDelayed({
            if (context is Activity) {
                (context as Activity).window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                viewListener?.onSoftShow()
            }
        }, 300)
    }

    fun updateSearchHint(hintValue: String?) {
        // Only null falls back to the default hint; an empty string is set as is.
        mTextInput.hint = hintValue ?: "请输入你想去的景点"
    }

    interface OnSearchInputViewListener {

        fun onSuggestionList(suggestions: ArrayList<BaseMddModel>)

        fun onContentChange(inputContent: String?)

        fun onConfirmClick(content: ArrayList<BaseMddModel>)

        fun onSoftShow()
    }

    companion object {

        const val STATE_NONE_INPUT = -1

        const val STATE_SOFT_INPUT = 0  // 软键盘弹出状态
        const val DEFAULT_MAX_SELECTED_WORD = 3
    }
}
