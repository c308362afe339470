/*
 * Adapts BaseSuggestResult items into rows showing the suggestion name, with each literal
 * occurrence of the stored input highlighted, plus a subtitle made of two place names. The input
 * is stored through updateInputKeyword and read at bind time. Clicks on a row's item view reach
 * itemClickListener, which picks a name and passes it to addClickCallBack as a new BaseMddModel
 * with the row position.
 */
package com.calterio.aichat.xm.business.search

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.adapter.MfwRecyclerAdapter
import com.calterio.aichat.xm.common.view.adapter.RecyclerItemHelper
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.BaseSuggestResult
import com.calterio.chihiro.MfwBaseViewHolder
import java.util.regex.Pattern

class SearchMddAndPoisSuggestionsAdapter(
    context: Context,
    triggerModel: ClickTriggerModel
) : MfwRecyclerAdapter<BaseSuggestResult>(context, triggerModel) {

    /**
     * Keyword highlighted in each bound row; when empty, the text gets no spans.
     */
    var mInputStr: String = ""
    var addClickCallBack: ((Int, BaseMddModel) -> Unit)? = null

    init {
        // Acts only when the clicked view's id is layoutContainer; name is replaced by mddName
        // when it is null or empty.
        itemClickListener = { _, view, position ->
            when (view.id) {
                R.id.layoutContainer -> {
                    val data = getItem(position)
                    val mddName = if (data.name.isNullOrEmpty()) {
                        data.mddName
                    } else {
                        data.name
                    }
                    addClickCallBack?.invoke(position, BaseMddModel(0, mddName))
                }
            }
        }

        mInputStr = ""
        addItemTypeBase(0, R.layout.vw_search_suggestions_mdd_poi_item)
    }

    private fun dealSuggestionText(suggestionWord: String, keyword: String): Spannable {
        val spanContent: Spannable = SpannableString(suggestionWord)
        if (keyword.isEmpty()) {
            return spanContent
        }

        // Quoting makes the keyword match literally and case-sensitively; each find() gives the
        // next non-overlapping hit, e.g. keyword "ab" in "abcab" colours ranges 0–2 and 3–5.
        val p = Pattern.compile(Pattern.quote("" + keyword))
        val m = p.matcher(suggestionWord)
        val highlightColor = Color.parseColor("#FF237BFB")
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            spanContent.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spanContent
    }

    /**
     * Only stores the keyword; rows pick it up the next time they are bound.
     */
    fun updateInputKeyword(inputStr: String) {
        mInputStr = inputStr
    }

    override fun onBindViewHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemHelper = RecyclerItemHelper(holder)
        val itemData = getItem(position)
        itemHelper.getView<TextView>(R.id.searchWordSuggestionTv)?.let {
            // Unlike the click handler, only a null name falls back here, first to mddName and
            // then to an empty string.
            it.text = dealSuggestionText(
                itemData.name ?: itemData.mddName ?: "", mInputStr
            )
        }

        itemHelper.getView<TextView>(R.id.searchWordSuggestionSubTv)?.let {
            // Rows without a poiid show parent and mdd names; rows with one show main and poi mdd
            // names.
            val subStr = if (itemData.poiid.isNullOrEmpty()) {
                "${itemData.parentMddName}-${itemData.mddName}"
            } else {
                "${itemData.mainMddName}-${itemData.poiMddName}"
            }
            it.text = subStr
        }

        itemHelper.getView<View>(R.id.splitLine)?.let {
            // Hides the divider on the last row only, e.g. with 3 items positions 0 and 1 show it
            // and 2 does not.
            it.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
        }

        // The position is captured at bind time and passed to the listener unchanged.
        itemHelper.addOnClickListener(holder.itemView) {
            itemClickListener?.invoke(holder, it, position)
        }
    }
}
