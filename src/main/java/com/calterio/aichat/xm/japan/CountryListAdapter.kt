/*
 * RecyclerView adapter that lists CountryData rows. setData replaces the whole list and redraws
 * every row. Each holder shows the icon, the name and a check mark that appears only for selected
 * entries. Taps are throttled through fastClick and passed to clickListener with the item the
 * holder last bound.
 */
package com.calterio.aichat.xm.japan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.web.image.WebImageView

class CountryListAdapter(
    val context: Context,
    val clickListener : (CountryData) -> Unit = {},
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    // Holds its own copy of the items, so later changes to the list passed to setData do not
    // affect the adapter.
    private val countryList = mutableListOf<CountryData>()

    override fun getItemCount(): Int {
        return countryList.size
    }

    fun setData(list: List<CountryData>) {
        countryList.clear()
        countryList.addAll(list)
        // Every row is invalidated and rebound, because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.setData(countryList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_country, parent, false)
        // The adapter's listener goes to each holder, so clicks reach the caller without going
        // through the adapter.
        return CountryViewHolder(view, clickListener)
    }


    class CountryViewHolder(
        view: View,
        val clickListener : (CountryData) -> Unit = {},
    ) :
        RecyclerView.ViewHolder(view) {
        // Stays null until the first bind, so a tap before then does nothing.
        private var countryData: CountryData? = null
        private val itemCountryIcon: WebImageView = view.findViewById(R.id.itemCountryIcon)
        private val itemCountryName: TextView = view.findViewById(R.id.itemCountryName)
        private val itemCheckView: ImageView = view.findViewById(R.id.itemCheckView)

        init {
            // The handler is attached once, when the holder is created, and reads countryData at
            // tap time, so a recycled holder reports the item it currently shows.
            view.fastClick {
                countryData?.run(clickListener)
            }
        }

        fun setData(countryData: CountryData) {
            this.countryData = countryData
            itemCountryIcon.setImageUrl(countryData.icon)
            itemCountryName.text = countryData.mddName
            // GONE removes the check mark from the layout entirely for unselected rows, rather
            // than leaving empty space.
            itemCheckView.visibility = if (countryData.isSelected) View.VISIBLE else View.GONE
        }
    }
}
