/*
 * Exposes a form item's answer for the finished card and prefers the model already attached to the
 * item. If none is attached, init attaches one built from finishTextList, with each text paired
 * with the item's unit or an empty string, so later readers of item.model get the same result.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.IFormModel

data class FormFinishModel(
    val item: FormItem
) : IFormModel{
    init {
        // Items without their own model report their finish texts as the result
        if (item.model == null) {
            item.model = object : IFormModel {
                override val name: String get() {
                    return item.name
                }

                override val resultMap: Map<String, List<Pair<String, String>>> get() {
                    val key = item.name
                    val values = item.finishTextList.map {
                        Pair(it, item.unit ?: "")
                    }
                    return mapOf(Pair(key, values))
                }

            }
        }
    }

    override val name: String get() {
        return item.model?.name ?: item.name
    }

    override val resultMap: Map<String, List<Pair<String, String>>> get() {
        // Reached only if item.model is set back to null after init.
        return item.model?.resultMap ?: run {
            val key = item.name
            val values = item.finishTextList.map {
                Pair(it, item.unit ?: "")
            }
            mapOf(Pair(key, values))
        }
    }
}
