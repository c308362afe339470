/*
 * Turns the items of an image choice card into ViewPager pages. updateData swaps in the items and
 * the choice mode. A tap flips the selection flags on the items themselves, so the caller's list
 * objects hold the choice. notifyDataSetChanged then rebuilds every page from those flags.
 */
package com.calterio.aichat.xm.business.message.message.card.choice.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.calterio.aichat.xm.databinding.AiCardFormImageSelectionViewpagerItemBinding

/**
 * Pages of an image choice card: one picture with its option text each. A tap selects the option
 * (single choice: only that one; multiple choice: toggles it).
 */
class ImageSelectionPagerAdapter : PagerAdapter() {
    private var items: List<ImageChoiceModel.ItemModel> = emptyList()
    private var singleChoice = true

    fun updateData(list: List<ImageChoiceModel.ItemModel>, isSingleChoice: Boolean) {
        items = list
        singleChoice = isSingleChoice
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    /**
     * instantiateItem returns the page's root view as its key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * POSITION_NONE makes each notifyDataSetChanged destroy and recreate every page, which is how
     * a tap redraws the selection.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = AiCardFormImageSelectionViewpagerItemBinding.inflate(
            LayoutInflater.from(container.context), container, false
        )
        val item = items[position]
        binding.tvContent.text = item.content
        binding.root.isSelected = item.isSelected
        if (item.imgUrl.isNotEmpty()) Glide.with(binding.imageView).load(item.imgUrl).into(binding.imageView)
        binding.root.setOnClickListener {
            // Single choice: a tap on the second of three pages leaves only that one selected, and
            // tapping a selected page keeps it selected. Multiple choice: only the tapped item
            // flips.
            if (singleChoice) items.forEach { it.isSelected = it === item } else item.isSelected = !item.isSelected
            notifyDataSetChanged()
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
