/*
 * Builds one shared Gson whose last type adapter factory is replaced, through reflection, with
 * MfwReflectiveTypeAdapterFactory, and routes every helper below through that instance. Objects
 * become JSON trees or strings with toJson and toJsonString, and strings or JsonElements become
 * models with toModel. The string path always turns a JsonSyntaxException into null. The
 * JsonElement path rethrows it in debug builds.
 */
package com.calterio.aichat.xm.common.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.Excluder
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory
import com.google.gson.internal.bind.MfwReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import java.util.Collections

/**
 * Reads the private Gson fields factories, constructorConstructor and jsonAdapterFactory by name,
 * so if they are renamed, getDeclaredField throws NoSuchFieldException while this file is being
 * initialised.
 */
private val GSON:Gson = Gson().also {
            //用 MfwReflectiveTypeAdapterFactory 替换默认 factories 中的最后一个
            val factoryField = Gson::class.java.getDeclaredField("factories")
            factoryField.isAccessible = true
            val factories = factoryField[it] as List<TypeAdapterFactory>
            val copyFactories: MutableList<TypeAdapterFactory> = ArrayList(factories)
            val constructorConstructor = Gson::class.java.getDeclaredField("constructorConstructor")
            constructorConstructor.isAccessible = true
            val constructorFactory = constructorConstructor[it] as ConstructorConstructor
            val jsonAdapterFactory = Gson::class.java.getDeclaredField("jsonAdapterFactory")
            jsonAdapterFactory.isAccessible = true
            val jsonAdapterAnnotationTypeAdapterFactory = jsonAdapterFactory[it] as JsonAdapterAnnotationTypeAdapterFactory
            // Drops the final factory and appends the replacement, which reuses this Gson's own
            // ConstructorConstructor and JsonAdapter factory with IDENTITY field naming and
            // Excluder.DEFAULT.
            copyFactories.removeAt(copyFactories.size - 1)
            copyFactories.add(
                MfwReflectiveTypeAdapterFactory(
                    constructorFactory,
                    FieldNamingPolicy.IDENTITY,
                    Excluder.DEFAULT,
                    jsonAdapterAnnotationTypeAdapterFactory
                )
            )
            val finalField = Gson::class.java.getDeclaredField("factories")
            finalField.isAccessible = true
            finalField[it] = Collections.unmodifiableList(copyFactories)
    }

/**
 * The anonymous TypeToken subclass keeps the full reified type, such as List<Foo>, so generic
 * targets deserialize correctly. Only JsonSyntaxException is caught; other exceptions still
 * propagate.
 */
inline fun <reified T> Gson.fromJson(json: String): T?{
    return try {
        this.fromJson(json, object : TypeToken<T>() {}.type)
    } catch (ex : JsonSyntaxException){
        ex.printStackTrace()
        null
    }
}

@JvmName("getGSON")
fun getGSON() = GSON

fun Any.toJson(): JsonElement = GSON.toJsonTree(this)

fun Any.toJsonString(): String = GSON.toJson(this)

/**
 * Goes through getGSON because a public inline function cannot reference the private GSON.
 */
inline fun <reified T> String.toModel(): T? = getGSON().fromJson(this)


inline fun <reified T> Gson.fromJson(jsonObject: JsonElement): T? {
    return try {
        this.fromJson(jsonObject, object : TypeToken<T>() {}.type)
    }catch (ex : JsonSyntaxException) {
        // In debug builds a malformed element throws immediately, while release builds log it and
        // return null.
        if (CommonParamsGlobal.isDebug) {
            throw ex //测试环境直接扔出去
        }
        ex.printStackTrace()
        null
    }
}

inline fun <reified T> JsonElement.toModel(): T?  = getGSON().fromJson(this)
