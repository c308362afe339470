/*
 * Creates conversation needs with a POST built from a ChatDetailModel. addParams first copies the
 * assistant id and conversation id when each is set. It then flattens the needs form JSON into the
 * same sorted map, so the server gets one flat map with dotted keys instead of nested JSON.
 */
package com.calterio.aichat.xm.net.request

import com.google.gson.JsonObject
import com.calterio.aichat.xm.net.model.ChatDetailModel
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

/** 创建会话交互内容 */
class CreateConversationNeedsRequest(private val chatDetailModel: ChatDetailModel) : SimpleBodyRequest() {


    override fun requestPath(): String {
        return "/chatRecord/createConversationNeeds"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        chatDetailModel.assistantId?.let {
            params.put("assistantId", it)
        }
        chatDetailModel.conversationId?.let {
            params.put("conversationId", it)
        }
        // Form entries are written after the two ids, so a top-level form key named assistantId or
        // conversationId replaces the value put above.
        chatDetailModel.needsFormData?.let { needsFormData ->
            flattenJsonObject(needsFormData, params)
        }

        return params
    }

    /**
     * Walks the entries recursively. parentKey starts empty, so top-level keys stay bare; for
     * example, {"trip":{"days":3}} gives the key "trip.days" with the number 3.
     */
    private fun flattenJsonObject(jsonObject: JsonObject, params: TreeMap<String, Any?>, parentKey: String = "") {
        jsonObject.entrySet().forEach { (key, value) ->
            val newKey = if (parentKey.isEmpty()) key else "$parentKey.$key"
            when {
                // 如果value是JsonObject类型，递归处理
                value.isJsonObject -> {
                    flattenJsonObject(value.asJsonObject, params, newKey)
                }
                // 如果value是数组类型
                value.isJsonArray -> {
                    val jsonArray = value.asJsonArray
                    // 检查数组元素类型
                    if (jsonArray.all { it.isJsonPrimitive }) {
                        // 数组元素是基本类型，转换为List<String>
                        val stringList = jsonArray.map { it.asString }
                        params.put(newKey, stringList)
                    } else {
                        // 数组元素是对象类型，保持为JsonArray
                        params.put(newKey, jsonArray)
                    }
                }
                // 如果value是基本类型
                value.isJsonPrimitive -> {
                    val primitive = value.asJsonPrimitive
                    params[newKey] = when {
                        primitive.isNumber -> primitive.asNumber
                        primitive.isBoolean -> primitive.asBoolean
                        primitive.isString -> primitive.asString
                        else -> primitive.toString()
                    }
                }
                // 空值
                value.isJsonNull -> {
                    // A JSON null keeps its key with a null value instead of dropping it.
                    params.put(newKey, null)
                }
            }
        }
    }
}
