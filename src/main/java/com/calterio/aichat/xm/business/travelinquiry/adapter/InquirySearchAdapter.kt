/*
 * Lists destination suggestions for a search, highlighting the search keyword inside each name and
 * showing the parent destination as a subtitle. setData replaces the rows and the keyword
 * together, and onBindViewHolder uses both. A tap passes the row's MddSuggestResult to
 * SearchResClickCallback.clickBack.
 */
package com.calterio.aichat.xm.business.travelinquiry.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.net.response.MddSuggestResult

class InquirySearchAdapter(val callback: SearchResClickCallback) :
    RecyclerView.Adapter<InquirySearchAdapter.SearchResViewHolder>() {

    private var datas: ArrayList<MddSuggestResult>? = null
    private var keyWord: String? = null

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<MddSuggestResult>, keyWord: String?) {
        // Copies into a new list, so later additions or removals in the caller's list do not reach
        // the adapter until setData runs again.
        datas = arrayListOf()
        this.keyWord = keyWord
        datas?.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SearchResViewHolder, position: Int) {
        var mddName = datas?.get(position)?.mddName ?: ""
        keyWord?.let {
            // Only the first match is coloured: the name "Xiamen Island" with the keyword "men"
            // gives start 3 and end 6.
            val start = mddName.indexOf(it)
            val end = start + it.length
            // A keyword that is not in the name leaves start at -1, so the name is shown without
            // colour.
            if (start < 0 || end > mddName.length) {
                holder.title.text = mddName
            } else {
                val span =
                    ForegroundColorSpan(holder.itemView.context.getColor(R.color.c_237BFB))
                val spanString = SpannableStringBuilder(mddName)
                spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.title.text = spanString
            }
        } ?: run {
            holder.title.text = mddName
        }
        val subTitle = holder.subTitle
        subTitle.text = datas?.get(position)?.parentMddNameStr
        // The row is read from datas when the click happens, using the position bound here.
        holder.itemView.setOnClickListener { callback.clickBack(datas?.get(position)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchResViewHolder(
            inflater.inflate(
                R.layout.item_inquiry_search_res,
                parent,
                false
            )
        )
    }

    class SearchResViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val title: TextView = root.findViewById(R.id.title_text)
        val subTitle: TextView = root.findViewById(R.id.sub_title_text)
    }

}
