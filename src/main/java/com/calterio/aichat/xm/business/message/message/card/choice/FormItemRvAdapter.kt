/*
 * Adapter that shows each FormRadioItemModel as a TextView option in single-choice or multi-choice
 * mode. Selection is tracked by position: selectedPos for single choice and selectedSet for
 * multiple, both seeded from the models' isSelected at construction. A click goes through
 * updateSelectState. That method updates the tracked positions, restyles the clicked view through
 * a callback, and writes the resulting state back into every model's isSelected.
 */
package com.calterio.aichat.xm.business.message.message.card.choice

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.FormRadioItemModel

class FormItemRvAdapter(
    private val itemList: List<FormRadioItemModel>,
    private val isSingleChoice: Boolean
) : RecyclerView.Adapter<FormItemRvAdapter.FormItemRvViewHolder>() {

    // 记录单选模式下的选中位置（初始化选中第一个，或无选中）
    private var selectedPos = itemList.indexOfFirst { it.isSelected }

    /**
     * Insertion-ordered positions used only in multi-choice mode. isSelected consults just one
     * structure depending on the mode, so the other is ignored.
     */
    private val selectedSet = itemList.withIndex()
        .filter { it.value.isSelected }
        .mapTo(LinkedHashSet()) { it.index }
    private fun isSelected(position: Int): Boolean {
        return if (isSingleChoice) selectedPos == position else selectedSet.contains(position)
    }

    // 更新选择状态的通用方法
    private fun updateSelectState(position: Int, onUiChange: (isCurSelected: Boolean) -> Unit) {
        if (isSingleChoice) {
            // 单选逻辑：取消之前选中，选中当前
            val prevPos = selectedPos
            // Clicking the selected item again deselects it. For example, with prev 2, a click on
            // 2 gives -1, while a click on 4 gives 4 and rows 2 and 4 are rebound.
            selectedPos = if (position == prevPos) -1 else position // -1 表示无选中（可选）
            onUiChange.invoke(isSelected(position)) // 更新当前item的选中状态
            itemList.forEachIndexed { index, model ->
                model.isSelected = isSelected(index)
            }
            // 刷新旧选中和新选中item的UI
            if (prevPos != -1) notifyItemChanged(prevPos)
            // The clicked row is restyled directly and also rebound. The previously selected row
            // is refreshed only through notifyItemChanged.
            if (selectedPos != -1) notifyItemChanged(selectedPos)
        } else {
            // Multi-choice toggles membership without any notify call, so only the clicked view is
            // restyled, by the callback.
            if (selectedSet.contains(position)) {
                selectedSet.remove(position)
                onUiChange.invoke(false)
            } else {
                selectedSet.add(position)
                onUiChange.invoke(true)
            }
            itemList.forEachIndexed { index, model ->
                model.isSelected = isSelected(index)
            }
        }
    }
    class FormItemRvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: FormItemRvViewHolder, position: Int) {
        val model = itemList[position]
        // 绑定数据到 TextView
        (holder.itemView as? TextView)?.let { textView ->
            textView.text = model.content
            updateTextView(textView, isSelected(position))
            // The handler captures this bind's position. The adapter never changes its list, so
            // the position stays valid.
            textView.setOnClickListener {
                updateSelectState(position) {isSelected ->
                    textView.isSelected = isSelected
                    updateTextView(textView, isSelected)
                }
            }
        }
    }

    /**
     * Text size is set last so that neither text appearance style overrides the 14dp size.
     */
    fun updateTextView(textView: TextView, isSelected: Boolean) {
        textView.isSelected = isSelected
        // 设置文字样式
        if (isSelected) {
            textView.setTextAppearance(R.style.TextAppearance_Pingfang_Bold)
            textView.setTextColor(textView.context.getColor(R.color.c_237BFB))
        } else {
            textView.setTextAppearance(R.style.TextAppearance_Pingfang_Regular)
            textView.setTextColor(textView.context.getColor(R.color.c_222222))
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }

    /**
     * Inflates ai_card_form_item_vh. onBindViewHolder fills the row only when the root view is a
     * TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormItemRvViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ai_card_form_item_vh, parent, false)
        return FormItemRvViewHolder(view)
    }
}
