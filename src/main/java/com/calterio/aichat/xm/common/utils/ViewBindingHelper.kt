/*
 * Reified shortcuts that hand the binding class of T, with the receiver, to the matching
 * ViewGroup, Fragment or Activity binding delegate.
 */
package com.calterio.aichat.xm.common.utils

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> ViewGroup.viewBinding() = ViewBindingDelegate(T::class.java, this)
inline fun <reified T : ViewBinding> Fragment.viewBinding() = FragmentViewBindingDelegate(T::class.java, this)
inline fun <reified T : ViewBinding> Activity.viewBinding() = ActivityViewBindingDelegate(T::class.java, this)
