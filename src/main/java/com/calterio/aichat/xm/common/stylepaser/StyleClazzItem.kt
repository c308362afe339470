/*
 * Runtime annotation pairing one style string with the class its data is decoded into.
 */
package com.calterio.aichat.xm.common.stylepaser

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
internal annotation class StyleClazzItem(val clazz: KClass<*>, val style: String)
