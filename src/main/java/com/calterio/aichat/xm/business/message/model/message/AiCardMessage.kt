package com.calterio.aichat.xm.business.message.model.message

import com.google.gson.JsonObject
import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.common.utils.toJson
import log.Logger

class AiCardMessage(requestId: String? = null) : ChatModel(requestId) {

    private var isCleared: Int = 0

    var cardFinish: Boolean = false

    var resNumber: String = ""

    var cardForms: List<InvokeForm> = arrayListOf()

    override fun getIsShowHistoryText(): Boolean {
        // Only the value 1 counts as cleared. Any other value hides the history text.
        return isCleared == 1
    }

    override fun isSend(): Boolean {
        return false
    }

    /**
     * Builds {formName: {key: [first of each value pair]}}. For example, resultMap a ->
     * [(x,1),(y,2)] keeps x and y under "a". Gson's add replaces a repeated key, so the last item
     * or form with that name wins.
     */
    fun toJsonObject(): JsonObject {
        val jsonObject = JsonObject()

        // 遍历 forms 列表，将每个 form 的 name 和 resultMap 数据转为 JsonObject
        cardForms.forEach { form ->
            val formJsonObject = JsonObject()
            form.formItemList.forEach {
                val model = it.model
                // 将 resultMap 的 Key-Value 数据放入 formJsonObject 中
                model?.resultMap?.forEach { (key, values) ->
                    formJsonObject.add(key, values.map { it.first }.toJson())
                }
            }
            // 将 form 的 name 和 formData 放入 jsonObject 中
            if (formJsonObject.size() > 0) {
                // 只有 formJsonObject 不为空时才将数据放入 jsonObject 中
                jsonObject.add(form.name, formJsonObject)
            }
        }

        return jsonObject
    }

    init {
        Logger.e("zjw", "AiCardMessage init")
    }
}
