/*
 * Reified shortcuts that pass T's class, with the receiver, to ViewModel delegates for a
 * ViewHolder (activity or fragment scope) or for a plain View.
 */
package com.calterio.aichat.xm.common.utils

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

inline fun <reified T : ViewModel> RecyclerView.ViewHolder.activityViewModel() = ViewHolderViewModelDelegate(T::class.java, this)
inline fun <reified T : ViewModel> RecyclerView.ViewHolder.fragmentViewModel() = ViewHolderFragmentViewModelDelegate(T::class.java, this)
inline fun <reified T : ViewModel> View.activityViewModel() = ViewViewModelDelegate(T::class.java, this)
