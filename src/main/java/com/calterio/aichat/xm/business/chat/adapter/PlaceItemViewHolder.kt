/*
 * Binds one place-suggestion row. The address goes into the description, and the name goes into
 * the title with each literal occurrence of the search keyword coloured. A tap on the row hands
 * the bound PoiInfo to the callback the adapter supplied.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PoiSuggestItemViewBinding
import com.calterio.aichat.xm.net.request.PoiInfo
import java.util.regex.Pattern

class PlaceItemViewHolder(
    val binding: PoiSuggestItemViewBinding,
    val clickCallBack: ((poiInfo: PoiInfo) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the most recently bound item, so the row listener reports the row's current data after
     * recycling.
     */
    private var msg: PoiInfo? = null

    fun bindData(contentModel: PoiInfo,keyword:String?) {
        msg = contentModel

        binding.placeDesc.setText(contentModel.address)

        val spannable = SpannableString(contentModel.name)
        // Highlight every literal occurrence of the keyword in the name
        if (!keyword.isNullOrEmpty() && keyword.isNotEmpty()) {
            // Quoting makes regex characters in the keyword match literally, so a keyword of "a.b"
            // matches only that exact text.
            val quoted = Pattern.quote("" + keyword)
            val pattern = Pattern.compile(quoted)
            val matcher = pattern.matcher(contentModel.name)
            // find() walks non-overlapping matches from left to right; for keyword "an" in
            // "Banana" it colours 1..3 and then 3..5.
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#237BFB")),
                   start,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        binding.placeTitle.setText(spannable)

        binding.root.setOnClickListener {
            msg?.let {
                clickCallBack?.invoke(it)
            }
        }
    }

}
