/*
 * Binds a titled choice card whose options are shown by FormItemRvAdapter in a nested list. The
 * options appear either as one horizontal scrolling row or as a wrapping layout limited to two
 * lines, with a "more" control that lifts the limit. Selection is seeded from defaultChoiceList
 * the first time a model instance is bound. Later binds keep the user's picks, because each new
 * adapter reads the models' isSelected flags.
 */
package com.calterio.aichat.xm.business.message.message.card.choice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.view.FlexboxMaxLineLayoutManager
import com.calterio.aichat.xm.databinding.AiCardFormItemContainerBinding
import me.drakeet.multitype.ItemViewBinder
import java.util.Collections
import java.util.IdentityHashMap

/**
 * 带更多功能的radio/checkbox卡片
 */
class TextChoiceBinder : ItemViewBinder<TextChoiceModel, TextChoiceBinder.ViewHolder>() {
    /**
     * Keyed by identity, so equal but distinct models are each seeded. Entries are kept for the
     * life of this binder.
     */
    private val seededModels: MutableSet<TextChoiceModel> =
        Collections.newSetFromMap(IdentityHashMap<TextChoiceModel, Boolean>())

    override fun onBindViewHolder(
        vh: ViewHolder,
        t: TextChoiceModel
    ) {
        vh.binding.apply {
            cardNumberTitle.text = t.title
            // Hides the control, detaches the last-index listener so it cannot show it again, and
            // sets maxLines to -1 in place of the two-line limit. With a LinearLayoutManager the
            // cast yields null and only the hiding happens.
            moreLayout.setOnClickListener {
                moreLayout.visibility = View.GONE
                val layoutManager = listRv.layoutManager as? FlexboxMaxLineLayoutManager
                layoutManager?.lastIndexListener = null
                layoutManager?.maxLines = -1
                layoutManager?.requestLayout()
            }
            // Selection is seeded from defaultChoiceList once per model by matching content, so items
            // with equal content are selected together.
            if (seededModels.add(t)) {
                t.list.forEach { itemModel ->
                    itemModel.isSelected = t.defaultChoiceList.contains(itemModel.content)
                }
            }
            // Hidden on every bind. It reappears only if the new layout manager's listener reports
            // that items were cut off.
            moreLayout.visibility = View.GONE
            // A fresh layout manager is built on every bind, which also resets any earlier "more"
            // expansion to two lines.
            listRv.layoutManager = if (t.canScroll) LinearLayoutManager(vh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            else {
                FlexboxMaxLineLayoutManager(vh.itemView.context).apply {
                    maxLines = 2
                    // Example: with 8 items, a last shown index of 5 makes "more" visible, and an
                    // index of 7 hides it.
                    lastIndexListener = FlexboxMaxLineLayoutManager.OnLastIndexListener { index ->
                        if (index >= t.list.size -1) {
                            moreLayout.visibility = View.GONE
                        } else moreLayout.visibility = View.VISIBLE
                    }
                }
            }
            // A new adapter is made on each bind and reads the current isSelected values.
            vh.binding.listRv.adapter = FormItemRvAdapter(t.list, t.isSingleChoice)
        }
    }

    class ViewHolder(val binding: AiCardFormItemContainerBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            // Without an item animator, the adapter's notifyItemChanged calls rebind rows without
            // change animations.
            binding.listRv.itemAnimator = null
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = AiCardFormItemContainerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
