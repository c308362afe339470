/*
 * Feeds a RecyclerView with travel recommendations, showing each as a clickable title followed by
 * a change row marked by id "-1". setData rebuilds the list and appends the change row, and
 * getItemViewType tells the rows apart by that id so onCreateViewHolder can inflate the matching
 * layout. Title clicks pass the recommendation to InitMddCallback.mddClick, while the change row
 * clears the list and calls mddChange so the callback can supply a new batch.
 */
package com.calterio.aichat.xm.business.travelinquiry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.callback.InitMddCallback
import com.calterio.aichat.xm.net.request.TravelRecommend

class InitMddAdapter(private val callback: InitMddCallback) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Null until setData runs; until then getItemCount reports 0.
     */
    private var recommendList: ArrayList<TravelRecommend>? = null

    override fun getItemCount(): Int {
        return recommendList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val travelRecommend: TravelRecommend? = recommendList?.get(position)
        val typeText = travelRecommend?.id
        // Only the id is checked, so any recommendation whose id is "-1" is drawn as a change row.
        return if (typeText == "-1") TYPE_CHANGE_TEXT else TYPE_TEXT_VIEW
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is InitMddViewHolder -> {
                holder.itemTitle?.text = recommendList?.get(position)?.name
                holder.itemView.requestLayout()
                holder.itemTitle?.setOnClickListener {
                    // The list is read when the click happens, using the position captured at bind
                    // time.
                    recommendList?.get(position)?.let { it1 ->
                        callback.mddClick(
                            it1
                        )
                    }
                }
            }

            is ChangeViewHolder -> {
                holder.itemChange?.setOnClickListener {
                    // Clearing first leaves an empty list until the callback supplies new data.
                    setData(null)
                    callback.mddChange()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == TYPE_TEXT_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mdd, parent, false)
            holder = InitMddViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_change, parent, false)
            holder = ChangeViewHolder(view)
        }
        return holder
    }

    /**
     * Removes every change row and reinserts one at position, which must lie between 0 and the
     * list size after removal; it does not notify the RecyclerView, so the caller has to.
     */
    fun replaceChange(position: Int) {
        recommendList?.removeAll { it.id == "-1" }
        recommendList?.add(position, TravelRecommend("-1", "换一换"))
    }

    fun setData(it: List<TravelRecommend>?) {
        recommendList = arrayListOf()
        // A null argument leaves an empty list with no change row, while three recommendations
        // give four rows.
        if (it != null) {
            recommendList?.addAll(it)
            recommendList?.add(TravelRecommend("-1", "换一换"))
        }
        notifyDataSetChanged()
    }

    class InitMddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTitle: TextView? = itemView.findViewById(R.id.item_title)
        var background: ConstraintLayout? = itemView.findViewById(R.id.container)
    }

    class ChangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemChange: LinearLayout? = itemView.findViewById(R.id.change_container)
    }

    companion object {
        const val TYPE_TEXT_VIEW = 1
        const val TYPE_CHANGE_TEXT = 2
    }
}
