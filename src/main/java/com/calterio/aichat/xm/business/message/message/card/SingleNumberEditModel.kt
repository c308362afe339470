/*
 * Wraps a FormItem as a single numeric form field whose answer starts from the item's first
 * default value, or empty when there is none. from() builds the model and stores it back on the
 * item, and resultMap reports the current result under the item's name.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.IFormModel

data class SingleNumberEditModel(
    val min: Int?,
    val max: Int?,
    val default: String?,
    val unit: String?,
    val question: String,
    val tips: String,
    private val item: FormItem
) : IFormModel {

    var result = default ?: ""

    override val name: String
        get() {
            return item.name
        }

    override val resultMap: Map<String, List<Pair<String, String>>>
        get() {
            // An empty result gives an empty list; otherwise it gives one pair holding the value
            // and an empty second string.
            return if (result != "") mapOf(name to listOf(result to "")) else mapOf(name to emptyList())
        }

    companion object {
        fun from(item: FormItem): SingleNumberEditModel {
            val info = SingleNumberEditModel(
                item.min,
                item.max,
                item.defaultValue.firstOrNull(),
                item.unit,
                item.question,
                item.tips,
                item
            )
            item.model = info
            return info
        }
    }
}
