/*
 * Creates an activity's ViewBinding lazily on the first property read. It reflectively calls the
 * binding class's static inflate(LayoutInflater) and sets the binding's root as the content view.
 * The binding is cached, so later reads return the same instance without inflating again.
 */
package com.calterio.aichat.xm.common.utils

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T:ViewBinding>(private val bindingClass:Class<T>, val activity: Activity): ReadOnlyProperty<Activity,T> {
    private var binding:T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        if (binding!= null) return binding!!

        val inflateMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        binding = inflateMethod.invoke(null,thisRef.layoutInflater) as T
        thisRef.setContentView(binding!!.root)
        return binding!!
    }
}
