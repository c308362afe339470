/*
 * Holds a form's name and items, read by Gson from the JSON key "items", plus local confirm,
 * cancel and partial-prefill flags. Both lookups scan the item list linearly.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.google.gson.annotations.SerializedName

data class InvokeForm(val name: String = "",
                      @SerializedName("items")
                  val formItemList: ArrayList<FormItem> = ArrayList()) {
    
    // 表单状态标记
    var isConfirmed = false // 是不是已经确认
    var isCanceled = false // 是不是已经取消
    var isHalfPrefill = false // 是否部分预填
    
    /**
     * Returns true at the first item whose name matches exactly, and false for an empty list.
     */
    fun containsItemName(name: String): Boolean {
        for (item in formItemList) {
            if (item.name == name) {
                return true
            }
        }
        return false
    }
    
    fun isFormResultEmpty(): Boolean {
        for (item in formItemList) {
            val resultMap = item.model?.resultMap
            // An item counts as filled only if its resultMap has a non-empty value. A null model
            // or map is skipped.
            if (resultMap?.filterValues { value -> value.isNotEmpty() }?.isNotEmpty() == true) {
                return false
            }
        }
        return true
    }
}
