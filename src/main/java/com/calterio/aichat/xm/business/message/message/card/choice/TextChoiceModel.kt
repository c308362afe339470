/*
 * Turns a FormItem into a text choice model that lists its text options and reports which ones are
 * selected. from() wraps each option text in a FormRadioItemModel, copies the default values,
 * single-choice flag, scrolling flag and question, then stores the new model back on the FormItem.
 * name and resultMap are recomputed from the item and the options on every read.
 */
package com.calterio.aichat.xm.business.message.message.card.choice

import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.FormRadioItemModel
import com.calterio.aichat.xm.business.message.model.message.IFormModel

data class TextChoiceModel(
    val list: List<FormRadioItemModel>,
    val defaultChoiceList: List<String>,
    val isSingleChoice: Boolean,
    val canScroll: Boolean,
    val title: String,
    private val item: FormItem,
) : IFormModel {
    override val name: String get() {
        return item.name
    }

    override val resultMap: Map<String, List<Pair<String, String>>> get() {
        // Maps the item's name to one pair per selected option, with an empty second value. For
        // options A, B and C with only B selected, this gives {name: [("B", "")]}. With nothing
        // selected, the list is empty.
        return mapOf(name to list.filter { it.isSelected }.map { it.content to "" })
    }

    companion object {
        fun from(item: FormItem): TextChoiceModel {
            val list = item.optionTextList.map { FormRadioItemModel(it) }
            val defaultChoiceList = item.defaultValue
            val isSingleChoice = item.isSingleChoice
            val canScroll = item.scrollingOption

            val model = TextChoiceModel(
                list,
                defaultChoiceList,
                isSingleChoice,
                canScroll,
                item.question,
                item
            )
            // The item and the model now refer to each other.
            item.model = model
            return model
        }
    }
}
