/*
 * Looks up the fragment hosting the holder's item view on each read. The first time a fragment is
 * found, it fetches a view model of the given class scoped to that fragment and caches it for
 * later reads.
 */
package com.calterio.aichat.xm.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewHolderFragmentViewModelDelegate<T : ViewModel>(
    private val bindingClass: Class<T>,
    val holder: RecyclerView.ViewHolder
) :
    ReadOnlyProperty<RecyclerView.ViewHolder, T?> {

    private var viewModel: T? = null

    override fun getValue(thisRef: RecyclerView.ViewHolder, property: KProperty<*>): T? {
        val fragment = try {
            holder.itemView.findFragment<Fragment>()
        } catch (e: Exception) {
            null
        }
        if (viewModel == null && fragment != null) {
            viewModel = ViewModelProvider(fragment).get(bindingClass)
        }
        return viewModel
    }
}
