/*
 * Lists suggestion words and colours every literal occurrence of the latest input inside each
 * word. updateInputKeyword stores the input, and onBindViewHolder passes it to dealSuggestionText.
 * The input must therefore be set before rows are bound or rebound for the highlight to match. A
 * tap on a row goes through the child-click listener to addClickCallBack with the position and
 * model.
 */
package com.calterio.aichat.xm.business.search

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.adapter.MfwRecyclerAdapter
import com.calterio.aichat.xm.common.view.adapter.RecyclerItemHelper
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.chihiro.MfwBaseViewHolder
import java.util.regex.Matcher
import java.util.regex.Pattern

//搜索联想 adapter
class SearchSuggestionsAdapter(context: Context, triggerModel: ClickTriggerModel) :
    MfwRecyclerAdapter<BaseMddModel>(context, triggerModel) {
    var addClickCallBack: ((position: Int, model: BaseMddModel) -> Unit)? = null
    var mInputStr: String = ""

    init {
        itemChildClickListener = { _, view, position ->
            when (view.id) {
                R.id.suggestionRootLayout -> {
                    val model = getItem(position)
                    addClickCallBack?.invoke(position, model)
                }
            }
        }
        mInputStr = ""
        addItemTypeBase(0, R.layout.vw_search_suggestions_tip_word)
    }

    /**
     * Wraps the whole word in a Spannable. An empty keyword returns it unstyled; otherwise each
     * non-overlapping match gets a colour span. For example, the word "Paris Paris" with keyword
     * "Par" gets spans over 0..3 and 6..9.
     */
    private fun dealSuggestionText(suggestionWord: String, keyword: String): Spannable {
        val spannable: Spannable = SpannableString(suggestionWord)
        if (keyword.isEmpty()) {
            return spannable
        } else {
            val patternStr = "" + keyword
            // Pattern.quote makes characters such as "." or "(" in user input match literally
            // instead of as regex syntax, and matching stays case-sensitive.
            val pattern: Pattern = Pattern.compile(Pattern.quote(patternStr))
            val matcher: Matcher = pattern.matcher(suggestionWord)

            while (matcher.find()) {
                val start: Int = matcher.start()
                val end: Int = matcher.end()
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF237BFB")),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Only stores the text; rows already on screen keep their old highlighting until they are
     * rebound.
     */
    fun updateInputKeyword(inputStr: String) {
        this.mInputStr = inputStr
    }

    override fun onBindViewHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val helper = RecyclerItemHelper(holder)
        val entity = getItem(position)
        helper.getView<TextView>(R.id.searchWordSuggestionTv)?.let { tv ->
            tv.text = dealSuggestionText(entity.name ?: "", mInputStr)
        }
        helper.getView<ImageView>(R.id.searchWordAdd)
        // The listener is attached to the whole row view, and the init block reacts only when that
        // view's id is suggestionRootLayout.
        helper.addOnClickListener(holder.itemView) {
            itemChildClickListener?.invoke(holder, it, position)
        }
    }
}
