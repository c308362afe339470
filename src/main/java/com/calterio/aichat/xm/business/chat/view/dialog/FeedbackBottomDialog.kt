/*
 * A bottom sheet collects feedback as up to five selectable word labels plus free text, and hands
 * them to an OnSubmitClickListener. It cannot be cancelled by back or an outside touch, cannot be
 * dragged, and opens expanded. The setters only store values, so updateWidget must be called
 * afterwards to push them into the views and build the label row. Each label's selection lives
 * only in its view tag, and both label taps and text edits set the submit button's state from the
 * selection and the text together. showSoftInput and hideSoftInput switch the host Activity's soft
 * input mode between resize and nothing.
 */
package com.calterio.aichat.xm.business.chat.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.MaxHeightLayout
import com.calterio.aichat.xm.common.view.hideInputKeyboard
import com.calterio.aichat.xm.common.view.showInputKeyboard
import com.calterio.aichat.xm.net.response.FeedbackOptions

import app.util.DimenUtils
import app.util.ViewInflater

class FeedbackBottomDialog(
    context: Context,
    private val isFromAgree: Boolean
) : BottomSheetDialog(context, R.style.FeedbackDialog) {

    companion object {
        /**
         * A label counts as selected only when its tag equals this string; deselecting sets the
         * tag to "", so any other tag means unselected.
         */
        const val TAG_LABEL_SELECTED = "isSelected"
    }

    private var mainContainer: MaxHeightLayout? = null
    private var mTitleView: TextView? = null
    private var mWordsLayout: LinearLayout? = null
    private var mMessagePageText:TextView? = null
    private var mMessageView: EditText? = null
    private var mSubmitBtn: TextView? = null
    private var mTitle: CharSequence? = null

    private var titleSize = 0

    private var mMessageHint: CharSequence? = null
    /**
     * This default limit reaches the input filter and the counter only when updateWidget runs.
     */
    private var mMessageMaxLength: Int = 200

    private var mSubmitButtonText: CharSequence? = null
    private var mSubmitButtonListener: OnSubmitClickListener? = null
    private var mFeedbackWords: List<FeedbackOptions>? = null

    init {
        // Dialog无法通过返回键或者点击浮层消失
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // set dialog contentView
        setContentView(R.layout.dialog_view_chat_feedback)
        // 设置BottomSheetDialog Behavior
        // 不允许拖动
        behavior.isDraggable = false
        // 默认展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // 关闭时使用动画
        setDismissWithAnimation(true)

        updateSubmitEnable(false)

        // initialize layout widget
        mainContainer = findViewById(R.id.mainContainer)
        mTitleView = findViewById(R.id.titleView)
        mWordsLayout = findViewById(R.id.wordsLayout)
        mMessageView = findViewById(R.id.messageView)
        // Each edit redraws the counter with the new length and enables submit if there is text or
        // at least one selected label; for example, clearing the text while one label is selected
        // keeps submit enabled.
        mMessageView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updateSizeNumberStr(s.length)
                updateSubmitEnable(s.isNotEmpty() || getSelectedWords().isNotEmpty())
            }
        })
        // With the default limit the counter starts as "0/200".
        updateSizeNumberStr(0)
        mSubmitBtn = findViewById<TextView?>(R.id.positiveBtn)
        updateSubmitEnable(false)
        // The keyboard is hidden before the callback gets the selected label ids and the text (""
        // when empty); this handler does not dismiss the dialog itself.
        mSubmitBtn?.setOnClickListener {
            hideSoftInput()
            mSubmitButtonListener?.onSubmitClick(
                this@FeedbackBottomDialog,
                getSelectedWords(),
                getMessageText()
            )
        }
        val closeView = findViewById<ImageView>(R.id.dialogClose)
        // Close calls hide() rather than dismiss(), so the dialog is hidden, not dismissed.
        closeView?.setOnClickListener {
            hideSoftInput()
            hide()
        }
        // 根据软键盘高度设置容器底部内边距
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, and only when an Activity is found, the container's bottom
            // padding follows the IME inset height so the input stays above the keyboard; the
            // insets are returned unchanged.
            mainContainer?.setOnApplyWindowInsetsListener { v, insets ->
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                v.setPadding(0, 0, 0, imeInsets.bottom)
                insets
            }
        }
    }

    /**
     * 功能描述：获取 Dialog 绑定的 Activity
     * 返回值：Activity，无法获取时为 null
     */
    private fun getActivity(): Activity? {
        // Unwraps only one level of ContextWrapper. Deeper wrapping returns null, which disables
        // the soft input mode changes.
        if (context is Activity) {
            return context as Activity
        }
        if (context is ContextWrapper) {
            val flowContext = (context as ContextWrapper).baseContext
            if (flowContext is Activity) {
                return flowContext
            }
        }
        return null
    }

    /**
     * Returns "" when the view is missing or empty, so the listener never receives null from here.
     */
    private fun getMessageText(): String {
        return when {
            mMessageView?.text?.isNotEmpty() == true -> mMessageView?.text.toString()
            else -> ""
        }
    }

    /**
     * Gathers the ids of the selected label children in child order; ids come from
     * FeedbackOptions.id, or 0 when that is null, so several id-less labels yield repeated 0
     * entries.
     */
    private fun getSelectedWords(): ArrayList<Int> {
        val flows = arrayListOf<Int>()
        val wordsLayout = mWordsLayout
        if (wordsLayout != null) {
            for (index in 0 until wordsLayout.childCount) {
                val child = wordsLayout.getChildAt(index)
                if (child is TextView) {
                    if (isLabelSelected(child)) {
                        flows.add(child.id)
                    }
                }
            }
        }
        return flows
    }

    private fun isLabelSelected(labelText: TextView): Boolean {
        return labelText.tag is String && labelText.tag == TAG_LABEL_SELECTED
    }

    /**
     * The tag and the look change together; getSelectedWords reads only the tag, so changing the
     * style alone would not change what is submitted.
     */
    private fun updateFeedbackWord(isSelected: Boolean, wordText: TextView?) {
        if (wordText == null) {
            return
        }
        when {
            isSelected -> {
                wordText.tag = TAG_LABEL_SELECTED
                wordText.setBackgroundResource(R.drawable.bg_chat_feedback_word_selected)
                wordText.setTextColor(Color.parseColor("#FF237EFB"))
            }

            else -> {
                wordText.tag = ""
                wordText.setBackgroundResource(R.drawable.bg_chat_feedback_word_unselected)
                wordText.setTextColor(Color.parseColor("#FF575A60"))
            }
        }
    }

    private fun updateSubmitEnable(isEnable: Boolean) {
        mSubmitBtn?.isEnabled = isEnable
    }

    /**
     * Inflates one label per stored word, gives every label after the first an 8dp start margin,
     * and vertically centres it; existing children are not removed before the new labels are
     * added.
     */
    private fun updateWordLayout() {
        if (mWordsLayout == null) {
            mWordsLayout = findViewById(R.id.wordsLayout)
        }
        mWordsLayout?.run {
            val words = mFeedbackWords
            if (words?.isNotEmpty() == true) {
                visibility = View.VISIBLE
                words.forEachIndexed { index, feedbackWord ->
                    val wordText = ViewInflater.inflateView(
                        this@FeedbackBottomDialog.context,
                        R.layout.vw_chat_feedback_word,
                        null
                    ) as TextView
                    wordText.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        if (index > 0) {
                            marginStart = DimenUtils.toPx(8f)
                        }
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    wordText.id = feedbackWord.id ?: 0
                    wordText.text = feedbackWord.name
                    wordText.setOnClickListener {
                        updateFeedbackWord(!isLabelSelected(wordText), wordText)
                        // Label taps and typing both set submit state from the selection and
                        // the text together.
                        updateSubmitEnable(getSelectedWords().isNotEmpty() || getMessageText().isNotEmpty())
                    }
                    addView(wordText)
                }
            }
            // Covers both a null list and an empty one; setFeedbackWords never stores an empty
            // list, so in practice this means no words were set.
            if (words.isNullOrEmpty()) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Switching the window to SOFT_INPUT_ADJUST_NOTHING stops the page from resizing once the
     * keyboard closes; the window step is skipped when no Activity is found.
     */
    fun hideSoftInput() {
        mMessageView?.let { view ->
            hideInputKeyboard(view)
        }
        mMessageView?.clearFocus()
        // adjustResize ----> adjustNothing
        getActivity()?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    fun setDialogTitle(title: CharSequence?) {
        mTitle = title
    }

    /**
     * An empty list is ignored, so any earlier words stay; a longer list is cut to its first five
     * (7 words become the first 5, copied), while a list of up to five is kept as given.
     */
    fun setFeedbackWords(words: ArrayList<FeedbackOptions>) {
        if (words.isEmpty()) return
        mFeedbackWords = when (words.size > 5) {
            true -> words.subList(0, 5).toList()
            else -> words
        }
    }

    fun setMessageHint(messageHint: CharSequence?) {
        mMessageHint = messageHint
    }

    /**
     * Takes effect only at the next updateWidget, which installs the LengthFilter and redraws the
     * counter.
     */
    fun setMessageMaxLength(maxLength: Int) {
        mMessageMaxLength = maxLength
    }

    fun setSubmitButton(btnText: CharSequence, listener: OnSubmitClickListener) {
        mSubmitButtonText = btnText
        mSubmitButtonListener = listener
    }

    fun setTitleSize(size: Int) {
        titleSize = size
    }

    fun showSoftInput() {
        mMessageView?.let { view ->
            showInputKeyboard(view)
        }
        // The focus request and the switch to SOFT_INPUT_ADJUST_RESIZE run 300 ms after the
        // keyboard is asked for, not at once.
        mainContainer?.postDelayed({
            mMessageView?.requestFocus()
            getActivity()?.window?.apply {
                // adjustResize 会挤压界面
                // adjustPan 不会挤压
                setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }, 300)
    }

    /**
     * Builds "current/max" with the count in darker grey and "/max" in lighter grey; for example
     * 12 characters with a limit of 200 give "12/200", and a negative count is shown as "0".
     */
    fun updateSizeNumberStr(currentFontSize: Int) {
        if(mMessagePageText == null) {
            mMessagePageText = findViewById(R.id.messageSizeText)
        }
        SpannableStringBuilder().run {
            when (currentFontSize) {
                in 0..Int.MAX_VALUE -> {
                    append("${currentFontSize.toString()}")
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF838383")),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                else -> {
                    append("0")
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF838383")),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            val startIndex = length
            append("/$mMessageMaxLength")
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FFB8B8B8")),
                startIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mMessagePageText?.text = this
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun updateWidget() {
        // The title shows only when it is non-empty, and the size is applied in dip only when it
        // is non-zero, so the layout's default size stays otherwise.
        if (mTitle?.isNotEmpty() == true) {
            mTitleView?.visibility = View.VISIBLE
            mTitleView?.text = mTitle
        } else {
            mTitleView?.visibility = View.GONE
        }
        if (titleSize != 0) {
            mTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize.toFloat())
        }

        if (mMessageHint?.isNotEmpty() == true) {
            mMessageView?.hint = mMessageHint
        }

        // Without button text the submit button is hidden, so setSubmitButton must run before
        // updateWidget for the button to appear.
        if(mSubmitButtonText?.isNotEmpty() == true) {
            mSubmitBtn?.visibility = View.VISIBLE
            mSubmitBtn?.text = mSubmitButtonText
        } else {
            mSubmitBtn?.visibility = View.GONE
        }

        // set message input filter
        mMessageView?.filters = arrayOf(InputFilter.LengthFilter(mMessageMaxLength))
        // The filter is installed first, so the counter shows the current length against the new
        // limit.
        updateSizeNumberStr(mMessageView?.text?.length ?: 0)

        updateWordLayout()
    }

    /**
     * words holds the label view ids of the current selection; this dialog always passes a
     * non-null message, "" when nothing was typed.
     */
    fun interface OnSubmitClickListener {
        /**
         * 提交按钮点击回调
         * @param dialog the dialog
         * @param words ids of the selected words
         * @param message input text String
         */
        fun onSubmitClick(dialog: DialogInterface, words: ArrayList<Int>, message: String?)
    }
}
