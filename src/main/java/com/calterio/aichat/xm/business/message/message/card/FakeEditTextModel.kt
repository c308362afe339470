/*
 * Wraps a form item as a text-entry model whose entered answers live in resultList, copying the
 * prompt, suggestion and bound fields from the item when built. from() also stores the new model
 * on item.model, which is how the finish and result binders later reach its resultMap.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.IFormModel

data class FakeEditTextModel(
    val text: String,
    val title : String,
    val suggestType : String,
    val defaultList : ArrayList<String>,
    val suggestTips : String,
    val placeholder : String,
    val min : Int?,
    val max : Int  ?,

    private val item: FormItem,
) : IFormModel{
     fun getDisplayText() : String {
        // With nothing entered, the text field (the item's placeholder when built by from()) is
        // shown. Otherwise entries are joined with a full-width comma, e.g. [a, b] gives a，b.
        return if (resultList.isEmpty()) {
            text
        } else {
            val string = StringBuilder()
            val size = resultList.size
            resultList.forEachIndexed { index, s ->
                string.append(s)
                if(index < size -1){
                    string.append("，")
                }
            }
            string.toString()
        }
     }
    /**
     * Declared in the body, so it is left out of the data class equals, hashCode and copy, and a
     * copy starts empty.
     */
    val resultList : ArrayList<String> = arrayListOf()
    override val name: String get() {
        return item.name
    }

    override val resultMap: Map<String, List<Pair<String, String>>> get() {
        val key = name
        // Each entry pairs with an empty second part, since this model has no unit.
        val values = resultList.map {
            Pair(it, "")
        }
        return mapOf(Pair(key,values))
    }


    companion object{
        fun from(item: FormItem): FakeEditTextModel {
            return FakeEditTextModel(
                item.placeholder,item.question,item.suggestType,
                ArrayList(item.optionTextList),item.suggestTips,item.suggestPlaceholder,item.min,item.max,
                item
            ).apply {
                item.model = this
            }
        }

    }


}
