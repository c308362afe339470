/*
 * Binds an ImageChoiceModel into a card with a title, a pager of image options and a page
 * indicator. Each bind sets the pager's aspect ratio from the option count and installs a new
 * ImageSelectionPagerAdapter. It then attaches the indicator and loads the items and the
 * single-choice flag into the adapter. The indicator is shown only when the adapter reports more
 * than one page.
 */
package com.calterio.aichat.xm.business.message.message.card.choice.image

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.databinding.AiCardFormImageSelectionBinding

import me.drakeet.multitype.ItemViewBinder

class ImageSelectionBinder : ItemViewBinder<ImageChoiceModel, ImageSelectionBinder.ViewHolder>() {
    class ViewHolder(val binding: AiCardFormImageSelectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(vh: ViewHolder, t: ImageChoiceModel) {
        val binding = vh.binding
        binding.tvTitle.text = t.title
        val size = t.itemList.size
        binding.viewPager.layoutParams =
            (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Height follows width. Zero or one option uses 312:126, and two or more use the
                // taller 312:245.
                dimensionRatio = if (size < 2) {
                    "h,312:126"
                } else {
                    "h,312:245"
                }
            }
        /**
         * A new adapter on every bind means a recycled holder does not keep the previous model's
         * pages.
         */
        binding.viewPager.adapter = ImageSelectionPagerAdapter()
        binding.indicator.setViewPager(binding.viewPager, false)
        (binding.viewPager.adapter as? ImageSelectionPagerAdapter)?.apply {
            updateData(t.itemList, t.isSingleChoice)
            // The adapter's page count decides visibility. A count of 1 hides the indicator.
            val size = this.count
            val isVisible = if (size > 1) true else false
            binding.indicator.isVisible = isVisible
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // The view is not attached here, because RecyclerView attaches it itself.
        val binding = AiCardFormImageSelectionBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
