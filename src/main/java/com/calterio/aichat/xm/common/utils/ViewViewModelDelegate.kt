/*
 * Property delegate that lazily resolves an activity-scoped ViewModel from the context of the
 * given view, then caches it.
 */
package com.calterio.aichat.xm.common.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 只支持用于 Activity
 * @property bindingClass Class<T>
 * @property view View
 * @property viewModel T?
 */
class ViewViewModelDelegate<T : ViewModel>(private val bindingClass: Class<T>, val view: View) :ReadOnlyProperty<View,T?> {
    /**
     * Cached after the first successful lookup, so later reads skip the provider.
     */
    private var viewModel: T? = null

    override fun getValue(thisRef: View, property: KProperty<*>): T? {
        val context = view.context
        // When the context is not a FragmentActivity, nothing is cached and null is returned, and
        // the lookup is retried on every read. The thisRef argument is ignored in favour of the
        // constructor's view.
        if (viewModel == null && context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(bindingClass)
        }
        return viewModel
    }


}
