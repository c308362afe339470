/*
 * Fetches ViewModels scoped to a FragmentActivity or a Fragment through ViewModelProviders. The
 * Class-taking overloads serve Java callers, and the reified ones serve Kotlin. The Context
 * overloads first require the context to be a FragmentActivity.
 */
package com.calterio.aichat.xm.common.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

fun checkFragmentActivity(context: Context) {
    // Checking before the cast replaces a bare ClassCastException with a message naming the
    // context.
    if (context !is FragmentActivity) {
        throw IllegalStateException("$context 不是 FragmentActivity 子类, 无法使用 ViewModel")
    }
}

@Deprecated("兼容 Java", ReplaceWith("getViewModel()"))
fun <T : ViewModel> Context.getViewModel(clazz: Class<T>) : T {
    checkFragmentActivity(this)
    return ViewModelProviders.of(this as FragmentActivity).get(clazz)
}

@Deprecated("兼容 Java", ReplaceWith("getViewModel()"))
fun <T : ViewModel> Fragment.getViewModel(clazz: Class<T>) : T {
    return ViewModelProviders.of(this).get(clazz)
}

inline fun <reified T : ViewModel> Context.getViewModel() : T {
    checkFragmentActivity(this)
    return ViewModelProviders.of(this as FragmentActivity).get(T::class.java)
}

inline fun <reified T : ViewModel> Fragment.getViewModel() : T {
    return ViewModelProviders.of(this).get(T::class.java)
}
