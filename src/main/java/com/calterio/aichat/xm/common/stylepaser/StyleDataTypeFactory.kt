/*
 * Gson factory that decodes StyleData subclasses in two passes. The delegate adapter first reads
 * every field except data. The decoded style then picks the class for data from the subclass's
 * StyleClazzMap annotation. Style maps are built once per raw type and cached, and writing goes
 * straight to the delegate.
 */
package com.calterio.aichat.xm.common.stylepaser

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import log.Logger
import util.isEmptyOrNull
import java.io.StringReader
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class StyleDataTypeFactory : TypeAdapterFactory {

    /**
     * Per-raw-type cache; if two threads miss at once, each builds an equal provider and the last
     * put wins.
     */
    private val provider: MutableMap<Type, StyleProvider> = ConcurrentHashMap()

    private fun registerProvider(styleProvider: StyleProvider) {
        provider[styleProvider.type] = styleProvider
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson fall through to its other factories for types that are not
        // StyleData.
        if (!StyleData::class.java.isAssignableFrom(type.rawType)) return null
        val styleProvider = provider[type.rawType] ?: let {
            val styleClassMap = type.rawType.getAnnotation(StyleClazzMap::class.java)
                ?: throw IllegalStateException(type.rawType.toString() + "没有定义" + StyleClazzMap::class.java.toString())
            val clazzMap = mutableMapOf<String, Class<*>>()
            // If a style string appears twice, the later item overwrites the earlier one.
            styleClassMap.styleClazz.forEach {
                clazzMap[it.style] = it.clazz.java
            }
            StyleProvider(type.rawType, clazzMap).also {
                registerProvider(it)
            }
        }


        // Gets the next adapter after this factory, so delegate parsing does not loop back into
        // this one.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val adapter = object : TypeAdapter<T>() {
            override fun write(jsonWriter: JsonWriter?, value: T) {
                delegateAdapter.write(jsonWriter, value)
            }

            override fun read(jsonReader: JsonReader?): T {
                val json = Streams.parse(jsonReader)
                // 先把 data 字段取出来
                val dataField = json.asJsonObject.remove("data")
                val result = delegateAdapter.fromJsonTree(json)

                if (result is StyleData<*>) {
                    result as StyleData<Any?>
                    // A missing style aborts the whole parse with an exception, while data
                    // failures below are only logged.
                    if (result.style.isEmptyOrNull()) {
                        throw IllegalStateException("style 数据没有定义 style 类型：$json")
                    }

                    val clazz = styleProvider.findClazz(result.style ?: "")
                    if (clazz == null) {
                        if (Logger.enabled) {
                            """
                                |无法获取 $type style:${result.style} 对应的数据类型，
                                |请确认 $type 的 ${StyleClazzMap::class.java.simpleName} 定义了 ${result.style}
                            """.trimMargin().let {
                                Logger.e(this@StyleDataTypeFactory::class.java.simpleName, it)
                                toast(type.rawType.simpleName + " 没有定义 ${result.style}")
                            }
                        }
                    } else {
                        try {
                            // The data element is turned back into text and parsed as the class
                            // mapped to the style; on any exception, data stays null.
                            val data = gson.fromJson<Any>(ArrayErrorLenientJsonReader(StringReader(dataField.toString())), clazz)
                            result.data = data
                        }catch (ex:Exception){
                            if (Logger.enabled) {
                                Logger.e(this@StyleDataTypeFactory::class.java.simpleName, "json 解析错误：${ex.stackTraceToString()}")
                                toast(clazz.simpleName + " gson 解析错误，请使用日志查看具体原因")
                            }
                        }

                    }


                }
                // The result is returned even when data could not be filled.
                return result
            }
        }
        return adapter
    }
}
