/*
 * setTravelTypeData cuts the tags into pages and rebuilds every page of the ViewPager. Each page
 * is a RecyclerView grid with its own Tags adapter over that page's slice. Taps are only reported,
 * not applied: the listener has to change the tags and call setTravelTypeData again for the marks
 * to change.
 */
package com.calterio.aichat.xm.business.travelinquiry.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.calterio.aichat.xm.databinding.ActivityInquiryTravelTypeItemBinding
import com.calterio.aichat.xm.databinding.ItemInquiryTravelTypeReeditLayoutBinding
import com.calterio.aichat.xm.net.response.LineTag

/**
 * The travel tags of the needs edit page, in pages of eight (four a row) that swipe sideways, with
 * dots under them; a tap on a tag goes to the ItemClickListener with its page and place.
 */
class TravelTypeHorizontalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ItemInquiryTravelTypeReeditLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var pages: List<List<LineTag>> = emptyList()
    private var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(model: LineTag?, pageNum: Int, position: Int)
    }

    init {
        binding.viewPager.adapter = Pages()
        binding.indicator.setViewPager(binding.viewPager, false)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setTravelTypeData(tags: List<LineTag>?) {
        // Null becomes no pages; 19 tags give pages of 8, 8 and 3.
        pages = (tags ?: emptyList()).chunked(PAGE_SIZE)
        binding.viewPager.adapter?.notifyDataSetChanged()
        // Asks the dots to redraw for the new pages.
        binding.indicator.invalidate()
    }

    inner class Pages : PagerAdapter() {
        override fun getCount() = pages.size

        /**
         * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
         * so new data never shows up in old pages.
         */
        override fun getItemPosition(item: Any) = POSITION_NONE

        /**
         * The page object is the RecyclerView added in instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, pageNum: Int): Any {
            val page = RecyclerView(container.context)
            // PAGE_SIZE / 2 gives 4 columns, so a full page has two rows.
            page.layoutManager = GridLayoutManager(container.context, PAGE_SIZE / 2)
            page.adapter = Tags(pages[pageNum], pageNum)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, pageNum: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /**
     * Holds one page's slice and its page number, both fixed when the page is built.
     */
    inner class Tags(private val tags: List<LineTag>, private val pageNum: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                ActivityInquiryTravelTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = ActivityInquiryTravelTypeItemBinding.bind(holder.itemView)
            val tag = tags[position]
            item.type.text = tag.optionName
            item.thumbnail.setImageUrl(tag.imgUrl)
            // The mark is shown only for a selected tag.
            item.select.visibility = if (tag.isSelected) View.VISIBLE else View.GONE
            item.select.isSelected = tag.isSelected
            // position counts within the page. The index in the full list is pageNum * 8 +
            // position, so page 1, position 2 is tag 10.
            holder.itemView.setOnClickListener { itemClickListener?.onItemClick(tag, pageNum, position) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 8
    }
}
