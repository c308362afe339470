package com.calterio.aichat.xm.common.stylepaser

/***
 * style 建立数据的关联关系
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
internal annotation class StyleClazzMap(val styleClazz: Array<StyleClazzItem>)
