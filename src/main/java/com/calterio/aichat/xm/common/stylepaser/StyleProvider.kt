/*
 * Wraps one type's style-to-class map; findClazz returns null for styles that are not in it.
 */
package com.calterio.aichat.xm.common.stylepaser

import java.lang.reflect.Type

/**
 * 保存 type 和 styleClassMap 的映射关系
 */
class StyleProvider(val type: Type, map: Map<String, Class<*>>) {
    val clazzMap = map

    fun findClazz(style: String): Class<*>? {
        return clazzMap[style]
    }
}
