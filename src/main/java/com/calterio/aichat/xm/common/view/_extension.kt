/*
 * Small helpers for reading intent extras, registering binders keyed by type, and giving a
 * RecyclerView a linear layout.
 */
package com.calterio.aichat.xm.common.view

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.ItemViewBinder

/**
 * T is reified, so the cast is checked: a missing extra throws unless T is nullable, and a value
 * of another type throws too.
 */
inline fun <reified T> Intent.getKSerializableExtra(name: String): T {
    return getSerializableExtra(name) as T
}

/**
 * Uses the class of T as the registration key.
 */
inline fun <reified T> MultiTypeAdapter.register(binder: ItemViewBinder<T, *>) {
    register(T::class.java, binder)
}

/**
 * Items are never laid out in reverse order.
 */
fun RecyclerView.setLinearLayoutManager(isVertical: Boolean = true) {
    layoutManager = LinearLayoutManager(
        context,
        if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
        false
    )
}

fun RecyclerView.setVerticalLinearLayoutManager() {
    setLinearLayoutManager(true)
}

fun RecyclerView.setHorizontalLinearLayoutManager() {
    setLinearLayoutManager(false)
}
