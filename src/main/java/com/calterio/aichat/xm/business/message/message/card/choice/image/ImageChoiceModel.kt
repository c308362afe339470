/*
 * Turns a FormItem into an image choice model that pairs each text option with the image URL at
 * the same index. from() builds the items, wraps them with the single-choice flag and question,
 * and stores the model back on the FormItem. resultMap reports the selected items' text in the
 * same shape as the text choice form.
 */
package com.calterio.aichat.xm.business.message.message.card.choice.image

import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.FormRadioItemModel
import com.calterio.aichat.xm.business.message.model.message.IFormModel

data class ImageChoiceModel(
    val itemList: List<ItemModel>,
    val isSingleChoice: Boolean,
    val title: String,
    private val item: FormItem,
) : IFormModel {
    /**
     * Adds an image URL to a radio option, with a mutable selection state that starts unselected.
     */
    data class ItemModel(
        val imgUrl: String = "",
        override val content: String,
        override var isSelected: Boolean = false,
    ) : FormRadioItemModel(content, isSelected)

    override val name: String get() {
        return item.name
    }

    override val resultMap: Map<String, List<Pair<String, String>>> get() {
        return mapOf(name to itemList.filter { it.isSelected }.map { it.content to "" })
    }

    companion object {
        fun from(data: FormItem): ImageChoiceModel {
            // The text list sets the item count. With two texts and three images, the third image
            // is dropped.
            val imgList = data.optionImageList
            // An option without a matching image gets an empty url
            val itemList = data.optionTextList.mapIndexed { i, s ->
                ItemModel(imgList.getOrElse(i) { "" }, s, false)
            }
            val model = ImageChoiceModel(itemList, data.isSingleChoice, data.question, data)
            // The item and the model now refer to each other.
            model.item.model = model
            return model
        }
    }
}
