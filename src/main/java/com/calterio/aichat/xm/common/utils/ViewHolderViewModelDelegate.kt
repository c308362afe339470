/*
 * Returns a view model of the given class scoped to the activity behind the holder's item view. It
 * creates the view model through ViewModelProvider on the first successful read and caches it in
 * this delegate.
 */
package com.calterio.aichat.xm.common.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewHolderViewModelDelegate<T : ViewModel>(
    private val bindingClass: Class<T>,
    val holder: RecyclerView.ViewHolder
) : ReadOnlyProperty<RecyclerView.ViewHolder, T?> {

    private var viewModel: T? = null

    override fun getValue(thisRef: RecyclerView.ViewHolder, property: KProperty<*>): T? {
        val context = holder.itemView.context

        // If the item view's context is not itself a FragmentActivity, such as a wrapped context,
        // the read returns null and retries on the next access.
        if (viewModel == null && context is FragmentActivity) {
            viewModel = ViewModelProvider(context).get(bindingClass)
        }
        return viewModel
    }
}
