/*
 * Inflates a view binding once, when the delegate is constructed, by reflectively calling the
 * binding class's static inflate. It passes the view's own inflater and the view itself as parent,
 * and every read returns that same instance.
 */
package com.calterio.aichat.xm.common.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : ViewBinding>(bindingClass: Class<T>, view: ViewGroup) :
    ReadOnlyProperty<ViewGroup, T> {
    private val binding: T = try {
        bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(view.context), view, true) as T
    } catch (e: NoSuchMethodException) {
        // When no three-argument inflate exists, the two-argument form is tried instead, and it
        // also attaches to the view.
        bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java
        ).invoke(null, LayoutInflater.from(view.context), view) as T
    }

    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T {
        return binding
    }
}
